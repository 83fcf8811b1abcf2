/*
 * Loads a full-screen interstitial ad before playback in either ActivityVideo or ActivityIptv,
 * through two parallel overloads. Each load posts a timeout on a main-thread Handler, and
 * whichever comes first decides the outcome: the ad loading, the timeout firing, or the retries
 * running out. In every case playback resumes through the activity's playAfterShowAd, and
 * startAdShowed records that it has. The noNeedToShow flag, the handler and the retry counter are
 * static and shared by both overloads, so starting a new load cancels any timeout still pending
 * from the previous one.
 */
package app.dalvefen.free.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.dalvefen.free.ActivityIptv;
import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class VideoAds {

    /**
     * Set by cancelLoadingAd so that an ad loading after the timeout is not shown; cleared at the
     * start of every load.
     */
    static boolean noNeedToShow;
    private static Handler handler;
    /**
     * Allows one first attempt and two retries: failures raise retry to 1 and then 2, each time
     * reloading, and the third failure reaches 3 and resumes playback instead.
     */
    private static final int retryLimit = 3;
    private static int retry = 0;
    public ActivityVideo activity;

    public static void loadInterstitialAd(ActivityVideo activityVideo) {
        noNeedToShow = false;
        // Cancels an earlier load's pending timeout so it cannot resume playback during this one;
        // a fresh handler then takes its place.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        // Give up waiting for the ad after the configured timeout and resume playback
        handler.postDelayed(() -> cancelLoadingAd(activityVideo), App.timeWaitForAds * 1000L);
        // The ad unit id is the two App values joined together.
        String interstitialAdsKey = App.preUnitId + App.interstitialPlayer;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Application.getInstance(), interstitialAdsKey, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad arrived in time, so the timeout is cancelled and will not resume playback
                // behind it.
                handler.removeCallbacksAndMessages(null);
                retry = 0;
                // In the background the ad is not shown; the activity is marked as past its ad,
                // with afterAdSkip set. In the foreground the ad is also dropped when noNeedToShow
                // is set, because playback has already resumed.
                if (Application.isInForeground()) {
                    if (!noNeedToShow)
                        interstitialAd.show(activityVideo);
                } else {
                    activityVideo.startAdShowed = true;
                    activityVideo.afterAdSkip = true;
                }
                // Showing the ad mutes the player. Dismissal and a failure to show both resume
                // playback, but only dismissal unmutes.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        activityVideo.startAdShowed = true;
                        activityVideo.playAfterShowAd();
                        activityVideo.unmutePlayer();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        activityVideo.startAdShowed = true;
                        activityVideo.playAfterShowAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        if (activityVideo != null && !activityVideo.isDestroyed()) {
                            activityVideo.mutePlayer();
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Once the wait is over, playback has gone on: no retry and no second resume.
                if (activityVideo.startAdShowed) {
                    retry = 0;
                    return;
                }
                retry++;
                if (retry < retryLimit) {
                    // Each reload re-arms the timeout, so every attempt gets the full wait.
                    loadInterstitialAd(activityVideo);
                } else {
                    activityVideo.startAdShowed = true;
                    activityVideo.playAfterShowAd();
                    // Removes the pending timeout so that playAfterShowAd is not called a second
                    // time.
                    handler.removeCallbacksAndMessages(null);
                    retry = 0;
                }
            }
        });
    }

    /**
     * Mirrors the ActivityVideo overload but mutes and unmutes through muteIptv and unmuteIptv.
     */
    public static void loadInterstitialAd(ActivityIptv activityIptv) {
        noNeedToShow = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> cancelLoadingAd(activityIptv), App.timeWaitForAds * 1000L);
        String interstitialAdsKey = App.preUnitId + App.interstitialPlayer;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Application.getInstance(), interstitialAdsKey, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                handler.removeCallbacksAndMessages(null);
                retry = 0;
                if (Application.isInForeground()) {
                    if (!noNeedToShow)
                        interstitialAd.show(activityIptv);
                } else {
                    activityIptv.startAdShowed = true;
                    activityIptv.afterAdSkip = true;
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        activityIptv.startAdShowed = true;
                        activityIptv.playAfterShowAd();
                        activityIptv.unmuteIptv();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        activityIptv.startAdShowed = true;
                        activityIptv.playAfterShowAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        if (activityIptv != null && !activityIptv.isDestroyed()) {
                            activityIptv.muteIptv();
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (activityIptv.startAdShowed) {
                    retry = 0;
                    return;
                }
                retry++;
                if (retry < retryLimit) {
                    loadInterstitialAd(activityIptv);
                } else {
                    activityIptv.startAdShowed = true;
                    activityIptv.playAfterShowAd();
                    handler.removeCallbacksAndMessages(null);
                    retry = 0;
                }
            }
        });
    }

    /**
     * Runs when the wait expires and does nothing if the activity is gone. When App.lo is false it
     * sets noNeedToShow so a late ad is not shown; when App.lo is true, an ad that loads later can
     * still appear over playback. Either way playback resumes and the retry count resets.
     */
    private static void cancelLoadingAd(ActivityVideo activityVideo) {
        if (activityVideo == null || activityVideo.isDestroyed()) return;
        if (!App.lo)
            noNeedToShow = true;
        activityVideo.startAdShowed = true;
        activityVideo.playAfterShowAd();
        handler.removeCallbacksAndMessages(null);
        retry = 0;
    }

    /**
     * Same timeout handling as the ActivityVideo version, applied to ActivityIptv.
     */
    private static void cancelLoadingAd(ActivityIptv activityIptv) {
        if (activityIptv == null || activityIptv.isDestroyed()) return;
        if (!App.lo)
            noNeedToShow = true;
        activityIptv.startAdShowed = true;
        activityIptv.playAfterShowAd();
        handler.removeCallbacksAndMessages(null);
        retry = 0;
    }
}
