package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.dalvefen.free.fragment.FragmentBase;
import app.dalvefen.free.fragment.FragmentMovie;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.SharedPref;
import app.dalvefen.free.utils.VideoAds;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityMain main;

    @Before
    public void setUp() {
        AppHost.startServers();
        main = AppHost.launchMain();
        AppHost.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        // Fill is a static switch, so it is reset here and later tests start with no fill.
        MobileAds.setTestFill(false);
    }

    private static FragmentBase top(ActivityMain main) {
        // The last entry of fragments is the screen on top.
        return main.fragments.get(main.fragments.size() - 1).getFragment();
    }

    /** Opens movie pages until the next one reaches the movie-page cap, which the token sets. */
    private void openMoviePagesUpToTheCap() {
        SharedPref pref = new SharedPref(main);
        // Opens pages until the next open lands on a multiple of the cap. With cap 3 and count 4,
        // one page is opened, so the next open is the 6th. This relies on each open raising the
        // count; with cap 1 no page is opened.
        while ((pref.getOpenMoviePageCount() + 1) % App.interstitialCapMoviePage != 0) {
            main.displayFragment(R.id.video, "The Long Road", 101);
            // The condition is never true, so this just runs the looper for 200 ms.
            AppHost.runUntil(() -> false, 200);
        }
    }

    @Test
    public void withNoFillEveryScreenGoesOnAsIfNoAdCame() {
        // The rest of the test assumes the token sets a native ad for movie pages and an
        // interstitial for main screens.
        assertEquals(App.AdType.nativeAd, App.typeMoviePage);
        assertEquals(App.AdType.interstitialAd, App.typeMain);
        openMoviePagesUpToTheCap();
        int pages = main.fragments.size();

        main.displayFragment(R.id.video, "Night Runner", 102);
        assertTrue(AppHost.runUntil(() -> main.fragments.size() == pages + 1, 5000));
        assertTrue(top(main) instanceof FragmentMovie);
        // With no fill, the full-screen native holder never shows.
        assertEquals(View.GONE, main.findViewById(R.id.nativeFullAdHolder).getVisibility());

        // The main cap holds each tab switch until the interstitial has failed its three tries.
        String[] tabs = {main.getString(R.string.title_nav_series), main.getString(R.string.title_nav_tv)};
        SharedPref pref = new SharedPref(main);
        for (int i = 0; i < App.interstitialCapMain; i++) {
            // Alternates between two tabs so no call reselects the tab already on top.
            String tab = tabs[i % 2];
            main.displayFragment(i % 2 == 0 ? R.id.nav_series : R.id.nav_tv, tab, 0);
            assertTrue(tab, AppHost.runUntil(() -> tab.equals(main.fragments.get(main.fragments.size() - 1).getTitle()), 5000));
        }
        assertTrue(pref.getRedirectCount() >= App.interstitialCapMain);
    }

    @Test
    public void fullScreenNativeAdCountsDownThenSkipOpensTheMoviePage() {
        openMoviePagesUpToTheCap();
        int pages = main.fragments.size();
        // Fill is turned on only now, for the open that hits the cap.
        MobileAds.setTestFill(true);

        main.displayFragment(R.id.video, "Night Runner", 102);

        ViewGroup holder = main.findViewById(R.id.nativeFullAdHolder);
        assertTrue(AppHost.runUntil(() -> holder.getVisibility() == View.VISIBLE && holder.getChildCount() > 0, 5000));
        View skip = holder.findViewById(R.id.skip);
        // While the countdown runs, skip stays disabled and the movie page is not added yet.
        assertFalse(skip.isEnabled());
        assertEquals(pages, main.fragments.size());
        assertTrue(AppHost.runUntil(skip::isEnabled, 8000));

        skip.performClick();

        assertEquals(View.GONE, holder.getVisibility());
        assertTrue(AppHost.runUntil(() -> main.fragments.size() == pages + 1, 5000));
        assertTrue(top(main) instanceof FragmentMovie);
    }

    @Test
    public void openAppNativeAdThatWaitsForTheMainScreenLetsItLoadWhenSkipped() {
        // The App settings are static and outlive this test, so they are saved here and restored
        // in finally.
        boolean soa = App.soa;
        boolean lo = App.lo;
        App.AdType type = App.typeOpenApp;
        int cap = App.interstitialCapOpenApp;
        try {
            App.soa = true;
            App.lo = false;
            App.typeOpenApp = App.AdType.nativeAd;
            // A cap of 1 makes this very start a capped one.
            App.interstitialCapOpenApp = 1;
            MobileAds.setTestFill(true);

            ActivityMain opened = (ActivityMain) AppHost.start(new Intent(main, ActivityMain.class));

            View nav = opened.findViewById(R.id.bottomNavigationView);
            View holder = opened.findViewById(R.id.nativeFullAdHolder);
            assertTrue(AppHost.runUntil(() -> holder.getVisibility() == View.VISIBLE, 5000));
            // The main screen adds no fragment while the ad covers it.
            assertEquals(0, opened.fragments.size());
            View skip = holder.findViewById(R.id.skip);
            assertTrue(AppHost.runUntil(skip::isEnabled, 8000));

            skip.performClick();

            assertTrue(AppHost.runUntil(() -> opened.fragments.size() == 1, 5000));
            assertEquals(View.VISIBLE, nav.getVisibility());
        } finally {
            App.soa = soa;
            App.lo = lo;
            App.typeOpenApp = type;
            App.interstitialCapOpenApp = cap;
        }
    }

    @Test
    public void playerInterstitialShownAndClosedLetsLiveTvPlay() {
        MobileAds.setTestFill(true);
        Intent intent = new Intent(main, ActivityIptv.class).putExtra("id", 503);

        ActivityIptv iptv = (ActivityIptv) AppHost.start(intent);

        assertTrue(AppHost.runUntil(() -> ((PlayerView) iptv.findViewById(R.id.video_view)).getPlayer() != null
                && ((PlayerView) iptv.findViewById(R.id.video_view)).getPlayer().isPlaying(), 15000));
        // This flag turns true only after the interstitial has been shown and closed.
        assertTrue(iptv.startAdShowed);
        assertEquals(View.GONE, iptv.findViewById(R.id.playCover).getVisibility());
    }

    @Test
    public void anAdLoadThatFailsAfterTheWaitIsOverNeitherRetriesNorResumesAgain() {
        ActivityIptv iptv = (ActivityIptv) AppHost.start(new Intent(main, ActivityIptv.class).putExtra("id", 503));
        PlayerView view = iptv.findViewById(R.id.video_view);
        assertTrue(AppHost.runUntil(() -> view.getPlayer() != null && view.getPlayer().isPlaying(), 15000));
        Player player = view.getPlayer();
        int wait = App.timeWaitForAds;
        try {
            // as a new channel starts: the wait ends before the load that it waits for has answered
            App.timeWaitForAds = 0;
            iptv.startAdShowed = false;
            VideoAds.loadInterstitialAd(iptv);
            // Restored before the looper runs, so only the wait begun by the call above is 0.
            App.timeWaitForAds = wait;
            while (!iptv.startAdShowed) shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(player.getPlayWhenReady());
            player.setPlayWhenReady(false); // the user pauses

            // Gives a late failure or retry 500 ms to resume playback; the assertion below
            // requires that none does.
            AppHost.runUntil(() -> false, 500);

            assertFalse(player.getPlayWhenReady());
        } finally {
            App.timeWaitForAds = wait;
        }
    }
}
