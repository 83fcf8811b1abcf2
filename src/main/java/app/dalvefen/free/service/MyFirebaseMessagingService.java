/*
 * Turns Firebase Cloud Messaging events into system notifications and reports refreshed push
 * tokens to the app's server. A data message is routed on its "type" field to one of three
 * builders: open the app on a given screen, open a Play Store listing, or open a custom URI. Each
 * builder logs a "notification_received" analytics event, wraps its target intent in a one-shot
 * immutable PendingIntent, and posts at once or after Glide loads a remote large icon. Those three
 * paths share NotificationBuilder and Send. A message's notification payload is handled separately
 * by sendNotification, so a message carrying both kinds of payload yields two notifications.
 */
package app.dalvefen.free.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.dalvefen.free.ActivitySplash;
import app.dalvefen.free.R;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.SharedPref;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Uploads the new token along with App.token through ApiClient; both callbacks are empty, so
     * the outcome of the upload is ignored and nothing else is done here.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        ApiClient.user().sendFcmToken(App.token, refreshedToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });

    }


    /**
     * Data and notification payloads are checked independently, so both blocks can run for one
     * message. A "type" other than "m", "o" or "u" matches no case and posts nothing from the data
     * block.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0){
            // String.valueOf turns a missing "type" into the text "null", which avoids the
            // NullPointerException a switch on a null String would throw and simply falls through
            // every case.
            String type = String.valueOf(remoteMessage.getData().get("type"));
            switch (type) {
                // "m" sends the user to a Play Store listing named by the "packageName" field.
                case "m" :
                    sendOpenMarketNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"), remoteMessage.getData().get("packageName"));
                    break;
                // "o" opens the app; the target screen is read from the JSON text in "extras".
                case "o" :
                    sendOpenAppNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"), remoteMessage.getData().get("extras"));
                    break;
                // "u" is posted only when a "uri" field is present; without it this message type
                // shows nothing.
                case "u" :
                    Map<String, String> data = remoteMessage.getData();
                    String customUrl = data.get("uri");
                    if (customUrl != null) {
                        sendCustomUrlNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"), customUrl);
                    }
                    break;
            }
            handleNow();
        }

        // The whole data map is passed along so that an optional "url" entry can reach the
        // launched activity.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }
    }

    /**
     * Parses extrasJson and walks the id/name pairs in a fixed order (page, movie, category,
     * country, actor, director). The first pair with both keys present is copied into the intent
     * and logged, so later pairs are ignored. For example, {"movieId":42,"movieName":"X"} adds
     * movieId=42 and movieName="X" and logs ITEM_ID "m_42" with source "movie". With no matching
     * pair the intent opens the splash screen with no target and logs the main page.
     */
    private void sendOpenAppNotification(String title, String message, String icon, String smallIcon, String extrasJson) {
        JSONObject extras = null;
        try {
            // A null extrasJson becomes the text "null". That does not parse as a JSON object, so
            // the JSONException handler below runs and no notification is posted.
            extras = new JSONObject(String.valueOf(extrasJson));
            Intent intent = new Intent(getApplicationContext(), ActivitySplash.class);
            intent.putExtra("fromNotification", true);

            // getInt throws JSONException when the value cannot be read as a number. That skips
            // the rest of the method, including the analytics event and the notification.
            if (extras.has("pageId") && extras.has("pageName")) {
                intent.putExtra("pageId", extras.getInt("pageId"));
                intent.putExtra("pageName", extras.getString("pageName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                // The ITEM_ID prefix ("p_", "m_", "ca_", "co_", "a_", "d_") tells the screen kinds
                // apart in analytics even when numeric ids repeat across kinds.
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "p_" + extras.getInt("pageId"));
                params.putString("source", "page");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("pageName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else if (extras.has("movieId") && extras.has("movieName")) {
                intent.putExtra("movieId", extras.getInt("movieId"));
                intent.putExtra("movieName", extras.getString("movieName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "m_" + extras.getInt("movieId"));
                params.putString("source", "movie");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("movieName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else if (extras.has("categoryId") && extras.has("categoryName")) {
                intent.putExtra("categoryId", extras.getInt("categoryId"));
                intent.putExtra("categoryName", extras.getString("categoryName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "ca_" + extras.getInt("categoryId"));
                params.putString("source", "category");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("categoryName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else if (extras.has("countryId") && extras.has("countryName")) {
                intent.putExtra("countryId", extras.getInt("countryId"));
                intent.putExtra("countryName", extras.getString("countryName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "co_" + extras.getInt("countryId"));
                params.putString("source", "country");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("countryName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else if (extras.has("actorId") && extras.has("actorName")) {
                intent.putExtra("actorId", extras.getInt("actorId"));
                intent.putExtra("actorName", extras.getString("actorName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "a_" + extras.getInt("actorId"));
                params.putString("source", "actor");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("actorName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else if (extras.has("directorId") && extras.has("directorName")) {
                intent.putExtra("directorId", extras.getInt("directorId"));
                intent.putExtra("directorName", extras.getString("directorName"));

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "d_" + extras.getInt("directorId"));
                params.putString("source", "director");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, extras.getString("directorName"));
                firebaseAnalytics.logEvent("notification_received", params);
            } else {
                // With no recognised pair, analytics records the main page under the fixed ITEM_ID
                // "m".
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "m");
                params.putString("source", "main");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "mainPage");
                firebaseAnalytics.logEvent("notification_received", params);
            }

            // The intents differ only in their extras, which PendingIntent matching ignores: the
            // request code follows the extras, so each target keeps its own PendingIntent.
            // FLAG_ONE_SHOT lets it fire only once.
            final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), extrasJson.hashCode(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // All paths in this class post to the same channel id, read from a string resource.
            final String channelId = getString(R.string.default_notification_channel_id);

            if (icon != null && !icon.equals("")) {
                // The notification is posted from onResourceReady, or without the large icon from
                // onLoadFailed when the image cannot be loaded.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(icon)
                        .into(new CustomTarget<Bitmap>() {
                            // These callbacks run after this method has returned, which is why
                            // pendingIntent and channelId are final locals captured by the
                            // anonymous target.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, resource, smallIcon);
                                Send(channelId, builder);
                            }

                            // The loaded bitmap is used only inside onResourceReady to build the
                            // notification, so nothing needs releasing when the load is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
                                Send(channelId, builder);
                            }
                        });
            } else {
                NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
                Send(channelId, builder);
            }
        } catch (JSONException e) {
            // Any parse or lookup failure ends here with only a stack trace. The user sees
            // nothing, and the analytics event is also missing if the failure came before
            // logEvent.
            e.printStackTrace();
        }
    }

    /**
     * Builds a Play Store web link for packageName. String concatenation turns a null packageName
     * into "id=null" instead of failing.
     */
    private void sendOpenMarketNotification(String title, String message, String icon, String smallIcon, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        // The "gp_" prefix keeps Play Store promotions apart from the in-app targets in the same
        // analytics event.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "gp_" + packageName);
        params.putString("source", "google_play");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, packageName);
        firebaseAnalytics.logEvent("notification_received", params);

        // The request code is fixed at 0, but the intent's data URI carries the package name, so
        // listings for different packages still get separate PendingIntents.
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final String channelId = getString(R.string.default_notification_channel_id);

        // A null or empty icon skips Glide and posts immediately. A failed load posts the same
        // notification without a large icon.
        if (icon != null && !icon.equals("")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(icon)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, resource, smallIcon);
                            Send(channelId, builder);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
                            Send(channelId, builder);
                        }
                    });
        } else {
            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
            Send(channelId, builder);
        }
    }

    /**
     * A uri containing "tel:" anywhere opens the dialer with the number filled in (ACTION_DIAL
     * does not place the call). Any other uri goes to ACTION_VIEW, and the system picks the
     * handling app.
     */
    private void sendCustomUrlNotification(String title, String message, String icon, String smallIcon, String uri) {
        Intent intent;
        if (uri.contains("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        if (uri.contains("t.me") || uri.contains("telegram.org") || uri.contains("tg://")) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "u_telegram");
            params.putString("source", "custom_uri");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "telegram");
        } else if (uri.contains("https://") || uri.contains("http")) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "u_website");
            params.putString("source", "custom_uri");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "website");
        } else if (uri.contains("tel:")) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "u_tel");
            params.putString("source", "custom_uri");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "tel");
        } else {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "u_not_set");
            params.putString("source", "custom_uri");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "not_set");
        }
        firebaseAnalytics.logEvent("notification_received", params);

        // As for market links, the request code is 0, and the data URI keeps PendingIntents for
        // different uris apart.
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final String channelId = getString(R.string.default_notification_channel_id);

        if (icon != null && !icon.equals("")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(icon)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, resource, smallIcon);
                            Send(channelId, builder);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
                            Send(channelId, builder);
                        }
                    });
        } else {
            NotificationCompat.Builder builder = NotificationBuilder(pendingIntent, channelId, title, message, null, smallIcon);
            Send(channelId, builder);
        }
    }

    /**
     * Handles the notification part of a message. It opens the splash screen with
     * "fromNotification" set and forwards an optional "url". Unlike the data paths, it uses the
     * launcher icon, no expanded text style, no analytics and the fixed notification id 0.
     */
    private void sendNotification(String title, String body, Map<String, String> data) {
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.putExtra("fromNotification", true);
        // When "url" is absent no extra is set, and the request code below hashes the text "null",
        // so every url-less notification shares one request code.
        if (data.get("url") != null) {
            intent.putExtra("url", data.get("url"));
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivitySplash in the task to the front and
        // finishes the activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // As for "o" messages, the request code follows the extra, so a new url is not lost to
        // the PendingIntent made for an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, String.valueOf(data.get("url")).hashCode(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Send registers this same channel id under the name "Channel". Re-creating an
            // existing channel only updates its name, so the label shown in system settings
            // follows whichever path ran last.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // Id 0 is fixed, so each new notification-payload message replaces the previous one
            // from this path instead of adding another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    private void handleNow() {
    }

    /**
     * Shared by the market, open-app and custom-uri paths. BigTextStyle lets a long message expand
     * to full length. The large icon is set only when Glide delivered a bitmap. The smallIcon name
     * picks a bundled drawable.
     */
    private NotificationCompat.Builder NotificationBuilder(@NonNull PendingIntent pendingIntent, @NonNull String channelId, String title, String message, Bitmap resource, String smallIcon) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        if (resource != null) {
            notificationBuilder.setLargeIcon(resource);
        }

        // The match is exact and case-sensitive: "film" selects ic_icon_film, but "Film", an
        // unknown name, an empty string or null all fall back to ic_icon_notification.
        if (smallIcon != null && !smallIcon.equals("")) {
            switch (smallIcon) {
                case "dollar":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_dollar);
                    break;
                case "game":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_game);
                    break;
                case "earth":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_earth);
                    break;
                case "film":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_film);
                    break;
                case "movie":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_movie);
                    break;
                case "video":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_video);
                    break;
                case "vpnkey":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_vpnkey);
                    break;
                case "euro":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_euro);
                    break;
                case "message":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_message);
                    break;
                case "love":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_love);
                    break;
                case "music":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_music);
                    break;
                case "car":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_car);
                    break;
                case "weather":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_weather);
                    break;
                case "battery":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_battery);
                    break;
                case "tv":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_tv);
                    break;
                case "update":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_update);
                    break;
                case "vpn":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_vpn);
                    break;
                case "net":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_net);
                    break;
                default:
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_notification);
                    break;
            }
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_icon_notification);
        }

        return notificationBuilder;
    }

    /**
     * Ensures the channel exists on Android O and later, then posts the notification. It builds a
     * new SharedPref for each call.
     */
    private void Send(@NonNull String channelId, @NonNull NotificationCompat.Builder notificationBuilder) {
        SharedPref pref = new SharedPref(getApplicationContext());
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id is already registered does not reset it, so calling this
            // before every post is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,"Channel", NotificationManager.IMPORTANCE_DEFAULT);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // Unlike the fixed id 0 in sendNotification, each post here takes an id from
            // SharedPref.getNewNotificationId. If the system service is unavailable, nothing is
            // shown.
            notificationManager.notify(pref.getNewNotificationId(), notificationBuilder.build());
        }
    }
}
