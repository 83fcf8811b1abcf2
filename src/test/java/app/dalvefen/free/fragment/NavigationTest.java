package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.all;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.row;
import static app.dalvefen.free.fragment.Taps.shown;
import static app.dalvefen.free.fragment.Taps.title;
import static app.dalvefen.free.fragment.Taps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.R;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void privacyPolicyLoadsThePageOfTheCurrentServer() {
        ActivityMain main = launch(false);
        main.displayFragment(R.id.privacy_policy, "privacy policy", 0);
        AppHost.runUntil(() -> top(main).getView() != null, 5000);
        WebView web = all(top(main).getView(), WebView.class).get(0);
        // The last address the web view loaded must use https, point at one of StubServer's API
        // hosts and end in the fixed policy path.
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("https", page.getScheme());
        assertTrue(StubServer.apiHosts().contains(page.getHost()));
        assertEquals("/privacy_policy.html", page.getPath());
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void backPopsOneScreenAndItsToolbarThenAsksAgainThenOffersTheRatingThenExits() {
        ActivityMain main = launch(false);
        open(main, row(shown(main, "Night Runner")), "Night Runner");
        // The movie page shows share; the person page pushed on top of it hides share.
        assertEquals(View.VISIBLE, main.share.getVisibility());
        open(main, row(shown(main, "Peter Holm")), "Peter Holm");
        assertEquals(View.GONE, main.share.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());

        main.onBackPressed();
        assertEquals("Night Runner", title(main));
        assertTrue(top(main) instanceof FragmentMovie);
        assertEquals(View.VISIBLE, main.share.getVisibility());
        // The toolbar back button pops a screen the same way the system back does.
        main.findViewById(R.id.back).performClick();
        assertEquals(main.getString(R.string.title_nav_movie), title(main));
        assertEquals(View.GONE, main.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, main.share.getVisibility());
        assertEquals(View.VISIBLE, main.searchGlobalButton.getVisibility());

        ViewGroup content = main.findViewById(R.id.main_content);
        // Counted first so the rating view, which is added to main_content, shows up as one child
        // more.
        int children = content.getChildCount();
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // this is the first open (1 of every 5), so the second press offers the rating instead
        main.onBackPressed();
        assertEquals(children + 1, content.getChildCount());
        assertFalse(main.isFinishing());
        // Back closes the rating view first. Only the press after that finishes the activity.
        main.onBackPressed();
        assertEquals(children, content.getChildCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void episodesAreNamedByTheirOrdinalInEitherLanguage() {
        // App.lo is static, so it is restored in finally for the tests that run later in the same
        // process.
        boolean lo = App.lo;
        try {
            App.lo = false;
            assertEquals("twenty-first", Helper.generateNumericalName("21"));
            assertEquals("twenty-second", Helper.generateNumericalName("22"));
            // Three digits give no name, only an empty string.
            assertEquals("", Helper.generateNumericalName("222"));
            App.lo = true;
            assertEquals("بیست و دوم", Helper.generateNumericalName("22"));
        } finally {
            App.lo = lo;
        }
    }
}
