/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd: only the members this app calls. load posts
 * onAdFailedToLoad (no fill) on the main looper, or, while MobileAds test fill is on, onAdLoaded.
 * show posts onAdShowedFullScreenContent and then onAdDismissedFullScreenContent, as if the user
 * closed the ad at once; the callback is read when they run, so one set just after show is used.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.isTestFill()) callback.onAdLoaded(new InterstitialAd());
            else callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Shows as often as called; the SDK fails a second show with
     * onAdFailedToShowFullScreenContent.
     */
    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
            handler.post(() -> {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            });
        });
    }
}
