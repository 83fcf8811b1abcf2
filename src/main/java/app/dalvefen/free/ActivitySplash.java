/*
 * Shows the splash screen while it signs the user in, then opens ActivityMain. onCreate adds
 * random values to the shared App.kss and App.rts lists, records any notification target from the
 * launch intent, reads the SIM carrier name and calls CheckRegisterState. That method either logs
 * in with stored credentials or registers a new guest with a generated password. A good reply
 * copies its settings into App statics and calls startNextActivity; empty bodies and network
 * failures switch ApiClient to the next server and try again up to retriesLimit, then show the
 * retry button. If the app is not in the foreground when sign-in ends, the done flag defers the
 * launch to onResume.
 */
package app.dalvefen.free;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.requests.GuestRegisterRequest;
import app.dalvefen.free.api.requests.LoginRequest;
import app.dalvefen.free.api.responses.GuestRegisterResponse;
import app.dalvefen.free.api.responses.LoginResponse;
import app.dalvefen.free.data.Constant;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.SharedPref;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    private SharedPref sharedPref;
    private ProgressBar progressBar;
    private TextView text;
    private AppCompatButton button;
    /**
     * SIM operator name sent with both the login and the guest request; stays null when no
     * TelephonyManager is available.
     */
    private String carrier;
    /**
     * Failed attempts from both request paths share this counter; with retriesLimit 10, failures 1
     * to 9 trigger another request, and on the tenth the check 10 < 10 fails and the retry button
     * is shown.
     */
    private int retries = 0;
    private final int retriesLimit = 10;
    /**
     * id, name and type hold the notification target and are forwarded to ActivityMain only when
     * fromNotification is true.
     */
    private int id;
    private String name;
    private String type;
    /**
     * Set only when one of the six recognised id extras is present in the launch intent.
     */
    private boolean fromNotification = false;
    /**
     * Set by startNextActivity when sign-in finishes while the app is not in the foreground, so
     * that onResume does the launch instead.
     */
    boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppCompatImageView logo = findViewById(R.id.animation_view);
        // Loads the animated drawable into the logo view through Glide.
        GlideApp.with(this).load(R.drawable.dalvefen_gif).into(logo);
        progressBar = findViewById(R.id.progressBar);
        text = findViewById(R.id.text);
        button = findViewById(R.id.button);

        // Adds 16 values to each shared list, kss values in 0..63 and rts values in 0..45622; both
        // lists are then sent with every login request.
        Random r = new Random();
        for (int i = 0; i < 16; i++) {
            App.kss.add(r.nextInt(64));
            App.rts.add(r.nextInt(45623));
        }

        Intent intent = getIntent();
        // Extras are checked in a fixed order (page, movie, category, country, actor, director)
        // and the first match wins; each match logs notification_opened with a prefixed ITEM_ID,
        // so movieId 42 gives "m_42", and getIntExtra falls back to 0.
        if (intent.hasExtra("fromNotification")) {
            if (intent.hasExtra("pageId")) {
                fromNotification = true;
                id = intent.getIntExtra("pageId", 0);
                name = intent.getStringExtra("pageName");
                type = "page";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "p_" + id);
                bundle.putString("source", "page");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else if (intent.hasExtra("movieId")) {
                fromNotification = true;
                id = intent.getIntExtra("movieId", 0);
                name = intent.getStringExtra("movieName");
                type = "movie";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "m_" + id);
                bundle.putString("source", "movie");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else if (intent.hasExtra("categoryId")) {
                fromNotification = true;
                id = intent.getIntExtra("categoryId", 0);
                name = intent.getStringExtra("categoryName");
                type = "category";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ca_" + id);
                bundle.putString("source", "category");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else if (intent.hasExtra("countryId")) {
                fromNotification = true;
                id = intent.getIntExtra("countryId", 0);
                name = intent.getStringExtra("countryName");
                type = "country";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "co_" + id);
                bundle.putString("source", "country");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else if (intent.hasExtra("actorId")) {
                fromNotification = true;
                id = intent.getIntExtra("actorId", 0);
                name = intent.getStringExtra("actorName");
                type = "actor";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "a_" + id);
                bundle.putString("source", "actor");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else if (intent.hasExtra("directorId")) {
                fromNotification = true;
                id = intent.getIntExtra("directorId", 0);
                name = intent.getStringExtra("directorName");
                type = "director";
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "d_" + id);
                bundle.putString("source", "director");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            } else {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "m");
                bundle.putString("source", "main");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mainPage");
                mFirebaseAnalytics.logEvent("notification_opened", bundle);
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            carrier = telephonyManager.getSimOperatorName();
        }

        // The retry button shows the progress bar again, rebuilds the API client and restarts the
        // whole sign-in; showUpdate replaces this listener.
        button.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            ApiClient.ResetClient();
            CheckRegisterState();
        });

        // sharedPref must exist before CheckRegisterState, which reads the stored registration and
        // credentials from it; the open-app count grows on every creation of this activity.
        sharedPref = new SharedPref(this);
        sharedPref.setOpenAppCount();

        CheckRegisterState();
    }

    /**
     * Picks login or guest registration from the stored registration flag. Each attempt sends the
     * build's VERSION_CODE as a string (e.g. "19"), and the callbacks either finish by calling
     * startNextActivity, call this method again after ApiClient.nextServer, or stop on showRetry
     * or showUpdate.
     */
    private void CheckRegisterState() {
        if (sharedPref.isRegister()) {
            LoginRequest request = new LoginRequest();
            request.setUsername(sharedPref.getUsername());
            request.setPassword(sharedPref.getPassword());
            // The vld value depends on checkPackageName; see generateVld.
            request.setVld(generateVld());
            request.setCarrier(carrier);
            request.setKss(App.kss);
            request.setRts(App.rts);
            request.setKey(Helper.keyMaker(this));

            ApiClient.user().postLogin(App.ApiKey(), request, String.valueOf(BuildConfig.VERSION_CODE)).enqueue(new CallBack<LoginResponse>() {
                @Override
                public void onRequestSuccess(Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    // A null body counts as a failure, just like a network error: it uses up a
                    // retry and moves to the next server.
                    if (loginResponse != null) {
                        App.setToken(loginResponse.getToken());
                        App.startYear = loginResponse.getStartYear();
                        App.endYear = loginResponse.getEndYear();
                        App.movieCategories = loginResponse.getMovieCategories();
                        App.tvCategories = loginResponse.getTvCategories();
                        App.exit = loginResponse.isExit();
                        // The server id from the reply becomes the current server for later API
                        // calls.
                        SharedPref.setCurrentServer(loginResponse.getServerId());
                        App.showBanner = loginResponse.isShowBanner();
                        App.showBannerPlayer = loginResponse.isShowBannerPlayer();
                        App.interstitialCapMain = loginResponse.getInterstitialCapMain();
                        App.interstitialCapMoviePage = loginResponse.getInterstitialCapMoviePage();
                        App.interstitialCapOpenApp = loginResponse.getInterstitialCapOpenApp();
                        App.interstitialCapSearch = loginResponse.getInterstitialCapSearch();
                        App.interstitialIntervalPlayer = loginResponse.getInterstitialIntervalPlayer();
                        startNextActivity();
                    } else {
                        retries++;
                        ApiClient.nextServer();
                        if (retries < retriesLimit) CheckRegisterState();
                        else showRetry();
                    }
                }

                @Override
                public void onRequestNotSuccess(int code, String message) {
                    // HTTP 426 shows an update prompt with the server's message; any other error
                    // code shows the retry button at once without using up a retry.
                    if (code == 426) {
                        showUpdate(message);
                    } else showRetry();
                }

                @Override
                public void onRequestFail(Throwable throwable) {
                    retries++;
                    ApiClient.nextServer();
                    if (retries < retriesLimit) CheckRegisterState();
                    else showRetry();
                }
            });
        } else {
            // The password is generated before the request so that the same value can be saved
            // with the returned username on success.
            String password = generatePassword();
            GuestRegisterRequest request = new GuestRegisterRequest();
            request.setPassword(password);
            request.setCarrier(carrier);

            ApiClient.user().postGuest(App.ApiKey(), request, String.valueOf(BuildConfig.VERSION_CODE)).enqueue(new CallBack<GuestRegisterResponse>() {
                @Override
                public void onRequestSuccess(Response<GuestRegisterResponse> response) {
                    // Unlike the login path, a non-successful response reaching this callback is
                    // treated as retryable and moves to the next server.
                    if (response.isSuccessful()) {
                        GuestRegisterResponse guestRegisterResponse = response.body();
                        if (guestRegisterResponse != null) {
                            App.setToken(guestRegisterResponse.getToken());
                            App.startYear = guestRegisterResponse.getStartYear();
                            App.endYear = guestRegisterResponse.getEndYear();
                            App.tvCategories = guestRegisterResponse.getTvCategories();
                            App.movieCategories = guestRegisterResponse.getMovieCategories();
                            App.exit = guestRegisterResponse.isExit();
                            SharedPref.setCurrentServer(guestRegisterResponse.getServerId());
                            App.showBanner = guestRegisterResponse.isShowBanner();
                            App.showBannerPlayer = guestRegisterResponse.isShowBannerPlayer();
                            App.interstitialCapMain = guestRegisterResponse.getInterstitialCapMain();
                            App.interstitialCapMoviePage = guestRegisterResponse.getInterstitialCapMoviePage();
                            App.interstitialCapOpenApp = guestRegisterResponse.getInterstitialCapOpenApp();
                            App.interstitialCapSearch = guestRegisterResponse.getInterstitialCapSearch();
                            App.interstitialIntervalPlayer = guestRegisterResponse.getInterstitialIntervalPlayer();

                            // Saves the server-assigned username together with the locally
                            // generated password; the password is kept only on this success path.
                            sharedPref.registerGuest(guestRegisterResponse.getUsername(), password);
                            startNextActivity();
                        } else {
                            retries++;
                            ApiClient.nextServer();
                            if (retries < retriesLimit) CheckRegisterState();
                            else showRetry();
                        }
                    } else {
                        retries++;
                        ApiClient.nextServer();
                        if (retries < retriesLimit) CheckRegisterState();
                        else showRetry();
                    }
                }

                @Override
                public void onRequestNotSuccess(int code, String message) {
                    // Guest registration shows the retry button for every error code, including
                    // 426.
                    showRetry();
                }

                @Override
                public void onRequestFail(Throwable throwable) {
                    retries++;
                    ApiClient.nextServer();
                    if (retries < retriesLimit) CheckRegisterState();
                    else showRetry();
                }
            });
        }
    }

    // A multiple of 17 marks the genuine package; otherwise a multiple of 16 that is not one of 17
    private int generateVld() {
        Random random = new Random();
        // nextInt(56541201) + 1 lies in 1..56541201, so the result lies in 17..961200417 and
        // cannot overflow an int.
        if (checkPackageName()) return 17 * (random.nextInt(56541201) + 1);
        else {
            // The result lies in 16..904659216.
            int vld = 16 * (random.nextInt(56541201) + 1);
            // A multiple of 272 is a multiple of both 16 and 17, e.g. 16 * 17 = 272, so such a
            // value is drawn again; about one draw in 17 is rejected.
            if (vld % 17 == 0) return generateVld();
            else return vld;
        }
    }

    /**
     * Compares the app's package name with a 16-character string assembled at runtime; the result
     * decides which kind of vld generateVld returns.
     */
    private boolean checkPackageName() {
        return App.getPackageName(ActivitySplash.this).equals(new Object() {
            int t;

            public String toString() {
                // Each byte keeps the low 8 bits of an unsigned right shift of its constant, and
                // new String(buf) decodes the array with the platform default charset.
                byte[] buf = new byte[16];
                t = 1838515312;
                buf[0] = (byte) (t >>> 10);
                t = -2129950784;
                buf[1] = (byte) (t >>> 11);
                t = 595983653;
                buf[2] = (byte) (t >>> 19);
                t = -1655022105;
                buf[3] = (byte) (t >>> 9);
                t = -1814665698;
                buf[4] = (byte) (t >>> 12);
                t = 757193695;
                buf[5] = (byte) (t >>> 21);
                t = -592759179;
                buf[6] = (byte) (t >>> 7);
                t = 917908245;
                buf[7] = (byte) (t >>> 23);
                t = 1139901625;
                buf[8] = (byte) (t >>> 10);
                t = 1712102710;
                buf[9] = (byte) (t >>> 6);
                t = -2051022571;
                buf[10] = (byte) (t >>> 18);
                t = -1098953805;
                buf[11] = (byte) (t >>> 6);
                t = 943404976;
                buf[12] = (byte) (t >>> 11);
                t = -537205437;
                buf[13] = (byte) (t >>> 9);
                t = -1530090281;
                buf[14] = (byte) (t >>> 13);
                t = 1705627053;
                buf[15] = (byte) (t >>> 24);
                return new String(buf);
            }
        }.toString());
    }

    /**
     * Builds a 10-character password by picking each character uniformly from
     * Constants.COMPLICATED_NUMERIC_ALPHABET with SecureRandom.
     */
    private String generatePassword() {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        int len = Constants.COMPLICATED_NUMERIC_ALPHABET.length();

        for (int i = 0; i < 10; i++)
            sb.append(Constants.COMPLICATED_NUMERIC_ALPHABET.charAt(random.nextInt(len)));

        return sb.toString();
    }

    /**
     * Counterpart of startNextActivity: when done was set while the app was in the background,
     * returning to it launches ActivityMain at once, with no splash delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (done) {
            finish();
            // Builds the same intent as startNextActivity, so any change to the forwarded extras
            // must be made in both places.
            Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
            if (fromNotification) {
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", type);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * In the foreground the launch waits Constant.DELAY_TIME_SPLASH through a Handler, and
     * finish() runs before ActivityMain starts so this activity is not left in the back stack; in
     * the background only done is set.
     */
    private void startNextActivity() {
        if (isAppOnForeground(this)) {
            new Handler().postDelayed(() -> {
                finish();
                Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                if (fromNotification) {
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }, Constant.DELAY_TIME_SPLASH);
        } else done = true;
    }

    /**
     * Shows the message and the button and hides the progress bar; whatever the button does
     * depends on whether showUpdate has replaced its listener.
     */
    private void showRetry() {
        text.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the server's message, relabels the button and points it at the store listing for a
     * package name built the same way as in checkPackageName, so pressing it no longer retries
     * sign-in.
     */
    private void showUpdate(String message) {
        text.setVisibility(View.VISIBLE);
        text.setText(message);
        button.setVisibility(View.VISIBLE);
        button.setText("به روز رسانی");
        button.setOnClickListener(view -> OpenGooglePlay(new Object() {
            int t;

            public String toString() {
                byte[] buf = new byte[16];
                t = 1838515312;
                buf[0] = (byte) (t >>> 10);
                t = -2129950784;
                buf[1] = (byte) (t >>> 11);
                t = 595983653;
                buf[2] = (byte) (t >>> 19);
                t = -1655022105;
                buf[3] = (byte) (t >>> 9);
                t = -1814665698;
                buf[4] = (byte) (t >>> 12);
                t = 757193695;
                buf[5] = (byte) (t >>> 21);
                t = -592759179;
                buf[6] = (byte) (t >>> 7);
                t = 917908245;
                buf[7] = (byte) (t >>> 23);
                t = 1139901625;
                buf[8] = (byte) (t >>> 10);
                t = 1712102710;
                buf[9] = (byte) (t >>> 6);
                t = -2051022571;
                buf[10] = (byte) (t >>> 18);
                t = -1098953805;
                buf[11] = (byte) (t >>> 6);
                t = 943404976;
                buf[12] = (byte) (t >>> 11);
                t = -537205437;
                buf[13] = (byte) (t >>> 9);
                t = -1530090281;
                buf[14] = (byte) (t >>> 13);
                t = 1705627053;
                buf[15] = (byte) (t >>> 24);
                return new String(buf);
            }
        }.toString()));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens the Play Store details page over https with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can handle the intent.
     */
    public void OpenGooglePlay(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * Returns true only when a running process named after this package has IMPORTANCE_FOREGROUND;
     * a missing ActivityManager or process list returns false, so startNextActivity then defers to
     * onResume.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
