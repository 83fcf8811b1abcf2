package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndLanguageTest {

    private Locale locale;

    @Before
    public void setUp() {
        // LocaleHelper changes the process-wide default locale, so it is saved here and restored
        // in tearDown.
        locale = Locale.getDefault();
        AppHost.startServers();
    }

    @After
    public void tearDown() {
        // lo lives on both the stub server and App, and both are static, so each is reset.
        StubServer.setLo(false);
        App.lo = false;
        Locale.setDefault(locale);
    }

    @Test
    public void galleryShowsEachImageWithAThumbnailFromTheServer() {
        String host = "https://" + StubServer.MEDIA_HOST + "/img/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(host + "s1.png", host + "s2.png", host + "s3.png")));

        Activity gallery = AppHost.start(intent);

        ViewGroup view = gallery.findViewById(R.id.scroll_gallery_view);
        // By index, child 0 of the gallery is the pager and child 1 the thumbnail strip.
        ViewGroup thumbnails = (ViewGroup) ((HorizontalScrollView) view.getChildAt(1)).getChildAt(0);
        assertEquals(3, thumbnails.getChildCount());
        // Thumbnails are laid out 100 px wide.
        assertEquals(100, thumbnails.getChildAt(0).getLayoutParams().width);
        // Checking the first and last thumbnails covers both ends of the strip.
        assertTrue(AppHost.runUntil(() -> loaded(thumbnails, 0) && loaded(thumbnails, 2), 10000));
        assertEquals(3, ((ViewPager) view.getChildAt(0)).getAdapter().getCount());
        assertTrue(AppHost.runUntil(() -> findLoadedPage(view), 10000));
    }

    /** A thumbnail holds the server's 16x16 image, not the placeholder. */
    private static boolean loaded(ViewGroup thumbnails, int i) {
        ImageView image = (ImageView) thumbnails.getChildAt(i);
        return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 16;
    }

    /** The first page's progress bar is gone once its full-size image is in. */
    private static boolean findLoadedPage(ViewGroup gallery) {
        ViewPager pager = (ViewPager) gallery.getChildAt(0);
        if (pager.getChildCount() == 0) return false;
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        return page.getChildAt(1).getVisibility() == View.GONE;
    }

    @Test
    public void registerScreenOpensItsLayout() {
        Activity register = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        assertNotNull(((ViewGroup) register.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(register.isFinishing());
    }

    @Test
    public void mainScreenSwitchesToPersianWhenLoIsOnAndBackToEnglishWhenOff() {
        StubServer.setLo(true);
        ActivityMain first = AppHost.launchMain();

        // With lo on, the first main screen stores "fa" and finishes so it can restart in that
        // language.
        assertTrue(App.lo);
        assertEquals("fa", LocaleHelper.getLanguage(first));
        assertTrue(first.isFinishing());
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
        Activity persian = AppHost.start(restart);
        assertFalse(persian.isFinishing());
        // The restarted activity carries the stored language in its own resources.
        assertEquals("fa", persian.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // a category list has the filter button, right to left
        ((ActivityMain) persian).displayMoviePageFragment("درام", FragmentMoviePage.PageSource.Category, 2);
        assertEquals(View.VISIBLE, persian.findViewById(R.id.filter_global_button).getVisibility());
        ScreensTest.assertToolbarInOrder((ActivityMain) persian);

        // App.setToken never clears lo: a later start is a new process, and registers afresh.
        StubServer.setLo(false);
        App.lo = false;
        // Clearing registered makes the next launch register again and read lo from the server.
        // commit() writes synchronously, so the launch sees the cleared flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("registered", false).commit();
        ActivityMain english = AppHost.launchMain();

        assertFalse(App.lo);
        assertEquals("en", LocaleHelper.getLanguage(english));
        assertTrue(english.isFinishing());
        Activity restarted = AppHost.start(shadowOf(english).getNextStartedActivity());
        assertFalse(restarted.isFinishing());
        assertEquals("en", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
