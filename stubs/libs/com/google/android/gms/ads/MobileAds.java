/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves here: only the members this app
 * calls. No request ever reaches a network. By default no request fills, so every load posts its
 * failure callback (a LoadAdError with code 3, "No fill.") on the main looper and the app goes on.
 * Only a test may turn fill on, with MobileAds.setTestFill(true): then interstitial loads deliver
 * an InterstitialAd whose show(Activity) reports "showed" and at once "dismissed", and native loads
 * deliver a NativeAd with a headline, body, call to action, icon and an image (no video).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean testFill;

    public static void initialize(Context context) {
    }

    /**
     * Ignored; the SDK applies this configuration to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /**
     * For tests only: true makes every later load deliver a test ad; false (the default) makes
     * every load fail with no fill.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }
}
