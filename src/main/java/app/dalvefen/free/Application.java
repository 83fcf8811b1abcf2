/*
 * Runs process-wide setup once at launch. attachBaseContext applies the saved locale and installs
 * MultiDex, and onCreate initializes Firebase, loads the two fonts into statics, stores the
 * instance, and initializes ApiClient, ObjectBox and Mobile Ads with a test device list. Static
 * helpers expose a media cache built on first use and a foreground flag that other code sets
 * through onResume and onPause.
 */
package app.dalvefen.free;

import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.utils.LocaleHelper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Tools;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Application extends MultiDexApplication {

    public static Typeface typeface_bold, typeface;
    public static SimpleCache simpleCache;
    private static Application mInstance;
    private static boolean inForeground;

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        typeface_bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/iran_sans_bold.ttf");
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/iran_sans_mobile_light.ttf");

        // getInstance and getSimpleCache both read this field, so they only work after onCreate
        // has assigned it.
        mInstance = this;
        ApiClient.initClient();
        ObjectBox.init(this);

        MobileAds.initialize(this);
        List<String> list = new ArrayList<>();
        list.add("35A47C646DC13D3D2D6F8BB93A45A265");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(list).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Start time in whole seconds since the epoch.
        Tools.time = System.currentTimeMillis() / 1000;
    }

    /**
     * Creates the cache on the first call and reuses it afterwards; it lives in cacheDir/media,
     * and the least recently used entries are evicted above 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public static SimpleCache getSimpleCache() {
        if (simpleCache == null) {
            File file = new File(mInstance.getCacheDir(), "media");
            LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024);
            ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(mInstance);
            simpleCache = new SimpleCache(file, leastRecentlyUsedCacheEvictor, databaseProvider);
        }
        return simpleCache;
    }

    /**
     * The flag changes only through these static calls, not through this class's own lifecycle.
     */
    public static void onResume() {
        inForeground = true;
    }

    public static void onPause() {
        inForeground = false;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale before MultiDex is installed.
        super.attachBaseContext(LocaleHelper.onAttach(base));
        MultiDex.install(this);
    }

    public static synchronized Application getInstance() {
        return mInstance;
    }
}
