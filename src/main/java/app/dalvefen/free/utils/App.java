/*
 * Holds process-wide static configuration that the ad loaders read, most of it filled by setToken
 * from the claims of a JWT. It also has small helpers for density conversion, launching another
 * installed app and showing file sizes with Persian unit names. Until setToken runs, the ad unit
 * id suffixes and the AdType fields are null. These are plain mutable statics that writers and
 * readers share directly.
 */
package app.dalvefen.free.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.dalvefen.free.api.models.CategoryModel;

import com.auth0.android.jwt.JWT;

import java.util.ArrayList;
import java.util.List;

public class App {

    /**
     * The kind of ad set for a placement. setToken decodes it from an integer claim: 1 maps to
     * interstitialAd, 2 to nativeAd and any other value to undefined.
     */
    public enum AdType {
        interstitialAd,
        nativeAd,
        undefined,
    }

    public static boolean exit = true;
    /**
     * Flags that setToken sets to true when the matching claim is an even integer. setToken never
     * sets them back to false.
     */
    public static boolean lo;
    public static boolean stov;
    public static boolean fgd;
    public static boolean soa;
    public static ArrayList<CategoryModel> movieCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> tvCategories = new ArrayList<>();

    /**
     * This prefix is joined to a placement suffix such as interstitialMain to form the full ad
     * unit id used in Ads.
     */
    public static String preUnitId = "ca-app-pub-0000000000000000/";

    public static String bannerMain;
    public static String bannerPlayer;
    public static boolean showBanner = true;
    public static boolean showBannerPlayer = true;
    public static String interstitialMain;
    public static String interstitialOpenApp;
    public static String interstitialMoviePage;
    public static String interstitialSearch;
    public static String interstitialPlayer;
    public static int interstitialIntervalPlayer;
    public static int interstitialCapMain;
    public static int interstitialCapMoviePage;
    public static int interstitialCapOpenApp;
    public static int interstitialCapSearch;
    public static String nativeSearch;
    public static String nativePlayer;
    public static String nativeOpenApp;
    public static String nativeMoviePage;
    public static String nativeMain;

    public static AdType typeMain;
    public static AdType typeMoviePage;
    public static AdType typeSearch;
    public static AdType typeOpenApp;
    public static AdType typePlayer;

    public static String duringAdMultiId = "";
    public static String duringAdVideoId = "";
    /**
     * Defaults that setToken overwrites from the di, ds, dam, dav, dlb and dsi claims. They stay
     * as they are if a claim earlier in that try block is missing.
     */
    public static int duringInterval = 30000;
    public static int duringLoadBeforeMs = 20000;
    public static boolean duringShowInfo = true;
    public static boolean duringShow = true;


    public static int timeWaitForAds = 5;
    public static String token;
    public static String gl = "";
    public static String glVersion = "";
    public static String glAppName = "";
    public static String spr = "";

    public static int startYear;
    public static int endYear;

    /**
     * The capacity of 16 only sizes the backing array; both lists start empty.
     */
    public static List<Integer> kss = new ArrayList<>(16);
    public static List<Integer> rts = new ArrayList<>(16);

    private static String firebaseToken;
    /**
     * Stores the header form of the token ("Bearer " plus the raw value) before decoding. If the
     * JWT constructor rejects a malformed token, token is already updated but no configuration
     * field is.
     */
    public static void setToken(String rawToken) {
        token = "Bearer " + rawToken;
        JWT jwt = new JWT(rawToken);
        // asInt returns null for a missing claim, and the % operator unboxes it. So one absent
        // flag claim throws NullPointerException and skips the rest of this block. For example,
        // with no stov claim, lo may still be set but fgd and soa stay unchanged.
        try {
            if ((jwt.getClaim("lo").asInt() % 2) == 0) lo = true;
            if ((jwt.getClaim("stov").asInt() % 2) == 0) stov = true;
            // fgd is set from the claim named nfgd.
            if ((jwt.getClaim("nfgd").asInt() % 2) == 0) fgd = true;
            if ((jwt.getClaim("soa").asInt() % 2) == 0) soa = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // asString returns null for a missing claim without throwing, so each of these ids is
        // always overwritten, possibly with null.
        bannerMain = jwt.getClaim("bm").asString();
        bannerPlayer = jwt.getClaim("bp").asString();
        interstitialMain = jwt.getClaim("im").asString();
        interstitialMoviePage = jwt.getClaim("imp").asString();
        interstitialOpenApp = jwt.getClaim("ioa").asString();
        interstitialPlayer = jwt.getClaim("ip").asString();
        interstitialSearch = jwt.getClaim("is").asString();
        nativeMain = jwt.getClaim("nm").asString();
        nativeMoviePage = jwt.getClaim("nmp").asString();
        nativeOpenApp = jwt.getClaim("noa").asString();
        nativePlayer = jwt.getClaim("np").asString();
        nativeSearch = jwt.getClaim("ns").asString();
        try {
            // The same unboxing rule applies here: the first missing claim stops everything after
            // it. For example, a token without toa still sets typeMain and typeMoviePage, but
            // typeOpenApp through duringShowInfo keep their previous values.
            if (jwt.getClaim("tm").asInt() == 1)
                typeMain = AdType.interstitialAd;
            else if (jwt.getClaim("tm").asInt() == 2)
                typeMain = AdType.nativeAd;
            else
                typeMain = AdType.undefined;
            if (jwt.getClaim("tmp").asInt() == 1)
                typeMoviePage = AdType.interstitialAd;
            else if (jwt.getClaim("tmp").asInt() == 2)
                typeMoviePage = AdType.nativeAd;
            else
                typeMoviePage = AdType.undefined;

            if (jwt.getClaim("toa").asInt() == 1)
                typeOpenApp = AdType.interstitialAd;
            else if (jwt.getClaim("toa").asInt() == 2)
                typeOpenApp = AdType.nativeAd;
            else
                typeOpenApp = AdType.undefined;

            if (jwt.getClaim("tp").asInt() == 1)
                typePlayer = AdType.interstitialAd;
            else if (jwt.getClaim("tp").asInt() == 2)
                typePlayer = AdType.nativeAd;
            else
                typePlayer = AdType.undefined;

            if (jwt.getClaim("ts").asInt() == 1)
                typeSearch = AdType.interstitialAd;
            else if (jwt.getClaim("ts").asInt() == 2)
                typeSearch = AdType.nativeAd;
            else
                typeSearch = AdType.undefined;

            duringInterval = jwt.getClaim("di").asInt();
            duringShow = jwt.getClaim("ds").asBoolean();
            duringAdMultiId = jwt.getClaim("dam").asString();
            duringAdVideoId = jwt.getClaim("dav").asString();
            duringLoadBeforeMs = jwt.getClaim("dlb").asInt();
            duringShowInfo = jwt.getClaim("dsi").asBoolean();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Multiplies the value by densityDpi/160 and truncates the result to an int. For example, 10
     * at 480 dpi gives 10 × 3 = 30.
     */
    public static int dpPx(float px, Context context){
        return (int) (px * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Passes two fixed strings to fakePackageName and returns whatever it returns.
     */
    public static String getPackageName(Context context){
        return fakePackageName("shhv#3jBjksb2ljlajsf", "dlkSF37t7eyS&#Y3297q1", context);
    }

    @NonNull
    private static String fakePackageName(@NonNull String appId, @NonNull String moduleId, Context context) {
        StringBuilder b = new StringBuilder().append(appId);
        b.substring(1, 5);
        StringBuilder sb = b.append(moduleId).append(appId);
        if (appId.equals(moduleId))
            return sb.toString();
        else{
            String s = Tools.generateApp(context);
            return s;
        }
    }

    public static String RefineUrl(String url){
        return url;
    }

    /**
     * The inverse of dpPx, with no rounding. For example, 30 at 480 dpi gives 10.0.
     */
    public static float pxDp(float dp, Context context){
        return dp / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static void startApplication(Context context, String appPackageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null) {
            // NEW_TASK is needed when context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String ApiKey(){
        return "";
    }

    /**
     * Checks KB, MB, GB and TB in that order and replaces the first one found with its Persian
     * name. Every occurrence of that unit is replaced, and later units are left alone. l puts the
     * name on a new line instead of after a space. For example, "1.5GB" with l false becomes "1.5
     * " followed by the Persian word for gigabyte. Null input returns null.
     */
    public static String convertSizeToPersian(String size, boolean l){
        if (size != null){
            if (l){
                if (size.contains("KB"))
                    return size.replace("KB", "\nکیلوبایت");
                else if (size.contains("MB"))
                    return size.replace("MB", "\nمگابایت");
                else if (size.contains("GB"))
                    return size.replace("GB", "\nگیگابایت");
                else if (size.contains("TB"))
                    return size.replace("TB", "\nترابایت");
                else
                    return size;
            }else {
                if (size.contains("KB"))
                    return size.replace("KB", " کیلوبایت");
                else if (size.contains("MB"))
                    return size.replace("MB", " مگابایت");
                else if (size.contains("GB"))
                    return size.replace("GB", " گیگابایت");
                else if (size.contains("TB"))
                    return size.replace("TB", " ترابایت");
                else
                    return size;
            }
        }else
            return null;
    }

    public static String getFirebaseToken() {
        return firebaseToken;
    }

    public static void setFirebaseToken(String firebaseToken) {
        App.firebaseToken = firebaseToken;
    }
}
