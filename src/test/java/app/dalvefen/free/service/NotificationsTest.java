package app.dalvefen.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.ActivitySplash;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.R;
import app.dalvefen.free.fragment.FragmentBase;
import app.dalvefen.free.fragment.FragmentMovie;
import app.dalvefen.free.fragment.FragmentMoviePage;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppHost.startServers();
        AppHost.forgetFileProviderRoots();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Posted notifications are read from the shadow of the app's notification manager.
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A later start would log in, which the stand-in cannot sign for: start as a fresh install. */
    private static void forgetRegistration() {
        // commit writes at once, so the flag is in place before the next activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("registered", false).commit();
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments go in key, value pairs. An odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Delivers a data message as Firebase does and returns the tap intent of the notification it posts. */
    private Intent receive(Map<String, String> data) {
        // Counted first so the wait needs a new notification. The newest one is last in the list.
        int before = notifications.size();
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        assertTrue("no notification", AppHost.runUntil(() -> notifications.size() > before, 5000));
        return tapIntent(notifications.getAllNotifications().get(notifications.size() - 1));
    }

    private static Intent tapIntent(Notification notification) {
        // Returns the intent that the notification's PendingIntent was built with.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewTokenIsSentToTheServer() {
        AppHost.launchMain();
        // Tokens sent earlier are counted out, so only a new one passes.
        int before = StubServer.fcmTokens().size();

        service.onNewToken("fcm-token-9");

        assertTrue(AppHost.runUntil(() -> StubServer.fcmTokens().size() > before, 5000));
        assertEquals("fcm-token-9", StubServer.fcmTokens().get(StubServer.fcmTokens().size() - 1));
    }

    @Test
    public void openAppMessageTapOpensTheMoviePage() {
        Intent tap = receive(data("type", "o", "title", "New film", "message", "Watch it now",
                "icon", "https://" + StubServer.MEDIA_HOST + "/img/n.png",
                "extras", "{\"movieId\": 101, \"movieName\": \"The Long Road\"}"));
        Notification posted = notifications.getAllNotifications().get(notifications.size() - 1);
        assertEquals("New film", posted.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(posted.getLargeIcon() != null);
        // The tap goes through the splash screen, which then starts the main activity.
        assertEquals(ActivitySplash.class.getName(), tap.getComponent().getClassName());

        // Waits up to 20 s for the activity the splash starts next.
        Activity main = AppHost.next(AppHost.start(tap), 20000);

        assertTrue(main instanceof ActivityMain);
        FragmentBase shown = ((ActivityMain) main).fragments.get(((ActivityMain) main).fragments.size() - 1).getFragment();
        assertTrue(shown instanceof FragmentMovie);
        assertEquals("The Long Road", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // the page's answer and its cover come in within this test, not in the next one's start
        assertTrue(AppHost.runUntil(() -> shown.getView() != null
                && ((ImageView) shown.getView().findViewById(R.id.cover)).getDrawable() != null, 10000));
    }

    @Test
    public void everyKindOfOpenAppExtrasReachesItsScreen() {
        // Each row holds the title, the id key, the name key, the id and the name. The first row
        // builds the extras {"pageId": 3, "pageName": "Dubbed"}.
        String[][] kinds = {{"page", "pageId", "pageName", "3", "Dubbed"}, {"category", "categoryId", "categoryName", "1", "Action"},
                {"country", "countryId", "countryName", "403", "Japan"}, {"actor", "actorId", "actorName", "301", "Lena Marsh"},
                {"director", "directorId", "directorName", "352", "Peter Holm"}};
        for (String[] kind : kinds) {
            Intent tap = receive(data("type", "o", "title", kind[0], "extras",
                    "{\"" + kind[1] + "\": " + kind[3] + ", \"" + kind[2] + "\": \"" + kind[4] + "\"}"));
            assertTrue(tap.getBooleanExtra("fromNotification", false));
            // The id reaches the tap intent as an int under its own key.
            assertEquals(Integer.parseInt(kind[3]), tap.getIntExtra(kind[1], 0));

            forgetRegistration();
            ActivityMain main = (ActivityMain) AppHost.next(AppHost.start(tap), 20000);

            // The type passes through the splash onto the main activity's intent.
            assertEquals(kind[0], main.getIntent().getStringExtra("type"));
            assertTrue(kind[0], main.fragments.get(main.fragments.size() - 1).getFragment() instanceof FragmentMoviePage);
            assertEquals(kind[4], ((TextView) main.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void storeLinkAndCustomUriMessagesOpenTheirTargets() {
        Intent store = receive(data("type", "m", "title", "Try this", "packageName", "com.example.pocketreader",
                "icon", "https://" + StubServer.MEDIA_HOST + "/img/m.png"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A package name becomes its Play Store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketreader", store.getDataString());

        Intent web = receive(data("type", "u", "title", "Join", "uri", "https://t.me/dalvefen"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://t.me/dalvefen", web.getDataString());

        Intent dial = receive(data("type", "u", "title", "Call", "uri", "tel:+981234"));
        // A tel: uri opens the dialer rather than a view.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // Counted first: a link message without its uri and an open-app message without extras
        // must post nothing.
        int before = notifications.size();
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data("type", "u", "title", "No uri")).build());
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data("type", "o", "title", "No extras")).build());
        // The condition never holds, so the full 500 ms pass and a late notification would still
        // be counted.
        AppHost.runUntil(() -> false, 500);
        assertEquals(before, notifications.size());
    }

    @Test
    public void aMessageWhoseIconCannotBeLoadedIsPostedWithoutIt() {
        // An icon at this path cannot be loaded.
        String missing = "https://" + StubServer.MEDIA_HOST + "/none/icon.png";
        Intent tap = receive(data("type", "o", "title", "No icon", "icon", missing,
                "extras", "{\"movieId\": 101, \"movieName\": \"The Long Road\"}"));
        assertEquals(101, tap.getIntExtra("movieId", 0));
        assertNull(notifications.getAllNotifications().get(notifications.size() - 1).getLargeIcon());
        // The other kinds also post when the icon fails, since receive asserts that a notification
        // appears.
        receive(data("type", "m", "title", "No icon", "packageName", "com.example.pocketreader", "icon", missing));
        receive(data("type", "u", "title", "No icon", "uri", "https://t.me/dalvefen", "icon", missing));
    }

    @Test
    public void notificationPayloadOpensTheSplashWithItsUrl() {
        // The title and body go in under Firebase's gcm.n. keys, while url is an ordinary data
        // entry.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Live now");
        bundle.putString("gcm.n.body", "The match has started");
        bundle.putString("url", "https://" + StubServer.MEDIA_HOST + "/hls/arena/index.m3u8");

        service.onMessageReceived(new RemoteMessage(bundle));

        // Read without waiting, so this kind must be posted within onMessageReceived. Index 0
        // works because the manager starts empty in each test.
        Notification posted = notifications.getNotification(0);
        assertEquals("Live now", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tapIntent(posted);
        assertEquals(ActivitySplash.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromNotification", false));
        assertEquals("https://" + StubServer.MEDIA_HOST + "/hls/arena/index.m3u8", tap.getStringExtra("url"));
        assertTrue(AppHost.next(AppHost.start(tap), 20000) instanceof ActivityMain);
    }
}
