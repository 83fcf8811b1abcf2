/*
 * Loads Google Mobile Ads interstitials for four placements (movie page, search, app open and
 * main) and shows each one as soon as it loads, as long as Application reports the app is in the
 * foreground. Each placement has its own static ad slot and retry counter, which every caller in
 * the process shares. Three of the loaders can also drive navigation: when waitForAd is true, they
 * open an ActivityMain screen from the load callback, either right after show is requested or once
 * the retries run out. Each ad unit id is App.preUnitId followed by a placement suffix that
 * App.setToken fills. setToken must run first, or Java string concatenation turns the null suffix
 * into the text "null".
 */
package app.dalvefen.free.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.fragment.FragmentBase;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Ads {
    /**
     * The last ad loaded for each placement. A load sets it, and it goes back to null when the ad
     * is shown, dismissed or fails to show, or when a load fails.
     */
    private static InterstitialAd mMoviePageInterstitialAd;
    private static InterstitialAd mSearchInterstitialAd;
    private static InterstitialAd mOpenAppInterstitialAd;
    private static InterstitialAd mMainInterstitialAd;

    /**
     * Counts load failures per placement and is compared against retryLimit. The failure callbacks
     * reset it to zero only once the limit is reached.
     */
    private static int mMoviePageInterstitialRetry;
    private static int mSearchInterstitialRetry;
    private static int mOpenAppInterstitialRetry;
    private static int mMainInterstitialRetry;

    /**
     * With a limit of 3, one set of attempts makes at most three loads: the first and second
     * failures each start a reload, and the third resets the counter and gives up.
     */
    private static final int retryLimit = 3;

    /**
     * Loads the movie-page interstitial using the application context. The fragment arguments are
     * used only by ActivityMain.LoadFragment when waitForAd is true, so a caller can hold off
     * opening the page until the ad has either loaded or failed for good.
     */
    public static void loadMoviePageInterstitialAd(ActivityMain activityMain, boolean waitForAd, FragmentBase fragmentBase, String title, boolean isSearchEnabled, boolean isDownloadEnabled, boolean isShareEnabled, boolean isVoteEnable, boolean isCategories) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(Application.getInstance(), App.preUnitId + App.interstitialMoviePage, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mMoviePageInterstitialAd = interstitialAd;
                        // The ad is shown only while the app is in the foreground. Otherwise it
                        // stays in the slot unshown, because none of the content callbacks that
                        // clear the slot fire.
                        if (Application.isInForeground()) mMoviePageInterstitialAd.show(activityMain);
                        // Navigation runs straight after show is requested and does not wait for
                        // the ad to be dismissed, so the fragment loads behind the full-screen ad.
                        if (waitForAd)
                            activityMain.LoadFragment(fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnabled, isVoteEnable, isCategories);
                        // All three outcomes clear the slot, so the same ad object is never shown
                        // twice and the next call must load a fresh one.
                        mMoviePageInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mMoviePageInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mMoviePageInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mMoviePageInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad to keep, so the slot is cleared before
                        // deciding whether to retry.
                        mMoviePageInterstitialAd = null;
                        mMoviePageInterstitialRetry++;
                        // A retry calls this method again with the same arguments. For example,
                        // starting from a counter of 0, the first and second failures each trigger
                        // a reload, and the third failure goes to the else branch.
                        if (mMoviePageInterstitialRetry < retryLimit)
                            loadMoviePageInterstitialAd(activityMain, waitForAd, fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnabled, isVoteEnable, isCategories);
                        else {
                            // Resetting the counter lets a later call start a new set of attempts.
                            // Loading the fragment here means a waiting caller still gets the page
                            // when no ad arrives.
                            mMoviePageInterstitialRetry = 0;
                            if (waitForAd)
                                activityMain.LoadFragment(fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnabled, isVoteEnable, isCategories);
                        }
                    }
                });
    }

    /**
     * Loads the search interstitial, using the given activity both as the load context and as the
     * target for show. There is no navigation step, so after the retry limit it simply stops.
     */
    public static void loadSearchInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, App.preUnitId + App.interstitialSearch, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mSearchInterstitialAd = interstitialAd;
                        if (Application.isInForeground()) mSearchInterstitialAd.show(activity);
                        mSearchInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mSearchInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mSearchInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mSearchInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mSearchInterstitialAd = null;
                        mSearchInterstitialRetry++;
                        if (mSearchInterstitialRetry < retryLimit)
                            loadSearchInterstitialAd(activity);
                        else mSearchInterstitialRetry = 0;
                    }
                });
    }

    /**
     * Loads the app-open interstitial. With waitForAd true, ActivityMain.LoadMain runs either
     * after show is requested or after the last failed attempt, so the main screen opens in both
     * cases.
     */
    public static void loadOpenAppInterstitialAd(ActivityMain activityMain, boolean waitForAd) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(Application.getInstance(), App.preUnitId + App.interstitialOpenApp, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mOpenAppInterstitialAd = interstitialAd;
                        if (Application.isInForeground()) mOpenAppInterstitialAd.show(activityMain);
                        if (waitForAd) activityMain.LoadMain();
                        mOpenAppInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mOpenAppInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mOpenAppInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mOpenAppInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mOpenAppInterstitialAd = null;
                        mOpenAppInterstitialRetry++;
                        if (mOpenAppInterstitialRetry < retryLimit)
                            loadOpenAppInterstitialAd(activityMain, waitForAd);
                        else {
                            mOpenAppInterstitialRetry = 0;
                            if (waitForAd) activityMain.LoadMain();
                        }
                    }
                });
    }

    /**
     * Follows the same flow as the movie-page loader, but for the main placement. It has its own
     * slot and retry counter, so the two placements do not affect each other.
     */
    public static void loadMainInterstitialAd(ActivityMain activityMain, boolean waitForAd, FragmentBase fragmentBase, String title, boolean isSearchEnabled, boolean isDownloadEnabled, boolean isShareEnable, boolean isVoteEnable, boolean isCategory) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(Application.getInstance(), App.preUnitId + App.interstitialMain, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mMainInterstitialAd = interstitialAd;
                        if (Application.isInForeground()) mMainInterstitialAd.show(activityMain);
                        if (waitForAd)
                            activityMain.LoadFragment(fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnable, isVoteEnable, isCategory);
                        mMainInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mMainInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mMainInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mMainInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mMainInterstitialAd = null;
                        mMainInterstitialRetry++;
                        if (mMainInterstitialRetry < retryLimit)
                            loadMainInterstitialAd(activityMain, waitForAd, fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnable, isVoteEnable, isCategory);
                        else {
                            mMainInterstitialRetry = 0;
                            if (waitForAd)
                                activityMain.LoadFragment(fragmentBase, title, isSearchEnabled, isDownloadEnabled, isShareEnable, isVoteEnable, isCategory);
                        }
                    }
                });
    }
}
