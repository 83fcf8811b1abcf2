package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dalvefen.free.View.CustomDialog;
import app.dalvefen.free.View.FilterDialog;
import app.dalvefen.free.View.FilterDialogTv;
import app.dalvefen.free.View.FilterSimpleDialog;
import app.dalvefen.free.View.FilterSimpleDialogTv;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/** Native graphics for the screenshot; the whole class uses it so that it shares one sandbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Before
    public void setUp() {
        // forgetFileProviderRoots runs for each test, after the servers are started.
        AppHost.startServers();
        AppHost.forgetFileProviderRoots();
    }

    @Test
    public void everyScreenOpensAndShowsItsContent() {
        ActivityMain main = AppHost.launchMain();
        assertShows(main, "movie home");

        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // Tabs are visited in this order and end back on nav_movie. The resource name labels a
        // failing assertion.
        for (int tab : new int[]{R.id.nav_series, R.id.nav_tv, R.id.nav_category, R.id.nav_my_dalvefen, R.id.nav_movie}) {
            nav.setSelectedItemId(tab);
            assertShows(main, main.getResources().getResourceEntryName(tab));
        }
        main.findViewById(R.id.search_global_button).performClick();
        assertShows(main, "search");
        main.displayFragment(R.id.video, "The Long Road", 101);
        assertShows(main, "movie");
        // The toolbar is checked on the movie screen, where back, title and share can all show.
        assertToolbarInOrder(main);
        main.displayFragment(R.id.series, "Harbor Lights", 201);
        assertShows(main, "series");
        main.displayFragment(R.id.network_detail, "IRINN", 501);
        assertShows(main, "network");
        main.displayFragment(R.id.movie_page, "New movies", 1);
        assertShows(main, "movie list");

        // Each activity is opened on its own with the extras it reads, and then torn down.
        assertOpens(ActivityIptv.class, new Intent().putExtra("id", 501), R.id.video_view);
        assertOpens(ActivityVideo.class, new Intent().putExtra("source", "movie").putExtra("id", 101), R.id.video_view);
        assertOpens(ImageShowActivity.class, new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(
                "https://" + StubServer.MEDIA_HOST + "/img/a", "https://" + StubServer.MEDIA_HOST + "/img/b"))), R.id.scroll_gallery_view);
        assertOpens(RegisterActivity.class, new Intent(), android.R.id.content);
    }

    @Test
    public void dialogsKeepTheCancelableTheyAreGivenAndKnowWhenTheyAreShown() {
        ActivityMain main = AppHost.launchMain();
        CustomDialog rating = new CustomDialog(main);
        FilterDialog search = new FilterDialog(main);
        FilterDialogTv searchTv = new FilterDialogTv(main);
        FilterSimpleDialog moviePage = new FilterSimpleDialog(main);
        FilterSimpleDialogTv networkPage = new FilterSimpleDialogTv(main);
        for (Dialog dialog : new Dialog[]{rating, search, searchTv, moviePage, networkPage}) {
            // Each dialog is made not cancelable before it is shown; back must then leave it
            // showing and isShow true.
            dialog.setCancelable(false);
            dialog.show();
            dialog.onBackPressed();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
        }
        assertTrue(rating.isShow() && search.isShow() && searchTv.isShow() && moviePage.isShow() && networkPage.isShow());
    }

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        // RegisterActivity has the application's AppTheme.
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The inflater takes the activity's theme, so themed attributes in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // Only this module's own layouts are inflated, since R.layout also lists library layouts.
        // The path is relative, so the test must run from the module directory, or list() returns
        // null.
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        for (Field field : R.layout.class.getFields()) {
            if (!own.contains(field.getName() + ".xml")) continue;
            try {
                // Each layout is inflated into a fresh parent and attached, so its root layout
                // params are applied. Failures are collected, so one run lists them all.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // Comparing with an empty list prints every failure in the message.
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void movieHomeScreenshot() throws IOException {
        ActivityMain main = AppHost.launchMain();
        assertShows(main, "movie home");
        // Waits for the view with the close id to exist, then clicks it before the capture.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.close) != null, 5000));
        main.findViewById(R.id.close).performClick();
        // The condition is never true, so this just runs the loop for 1.5 s and lets images and
        // animations settle.
        AppHost.runUntil(() -> false, 1500);
        View decor = main.getWindow().getDecorView();
        // A fixed, exact 1080x1920 measure makes the image size independent of the sandbox's
        // display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/movie-home.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** The toolbar's shown views sit side by side, none over another, the title next to back and with room. */
    static void assertToolbarInOrder(ActivityMain main) {
        View back = main.findViewById(R.id.back), title = main.findViewById(R.id.title);
        // Positions are only valid after a layout pass, so the check waits until the title needs
        // none.
        assertTrue(AppHost.runUntil(() -> !title.isLayoutRequested(), 5000));
        List<View> shown = new ArrayList<>();
        for (int id : new int[]{R.id.back, R.id.title, R.id.share, R.id.filter_global_button, R.id.search_global_button})
            if (main.findViewById(id).getVisibility() == View.VISIBLE) shown.add(main.findViewById(id));
        // After sorting by left edge, each shown view must end at or before the next one starts.
        shown.sort(Comparator.comparingInt(View::getLeft));
        for (int i = 1; i < shown.size(); i++)
            assertTrue(shown.get(i - 1).getRight() + " > " + shown.get(i).getLeft(), shown.get(i - 1).getRight() <= shown.get(i).getLeft());
        assertTrue(title.getWidth() > 0 && shown.size() > 2);
        // With back on the left, the title must come right after it. Otherwise back must be last,
        // with the title just before it.
        assertTrue(shown.get(0) == back ? shown.get(1) == title : shown.get(shown.size() - 1) == back && shown.get(shown.size() - 2) == title);
    }

    private static void assertOpens(Class<? extends Activity> type, Intent intent, int mainView) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // Both the content root's first child and the given main view must be actually shown, not
        // just present.
        assertTrue(type.getSimpleName(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).isShown()
                && activity.findViewById(mainView).isShown());
        // The activity is torn down, so it does not stay alive into the next assertOpens.
        controller.pause().stop().destroy();
    }

    /** Waits until the top fragment's view is shown and holds some text loaded into it. */
    private static void assertShows(ActivityMain main, String screen) {
        assertTrue(screen, AppHost.runUntil(() -> {
            // main.fragments is used as a stack, and its last entry is the screen on top.
            Fragment top = main.fragments.get(main.fragments.size() - 1).getFragment();
            return top.getView() != null && top.getView().isShown() && hasText(top.getView());
        }, 10000));
    }

    private static boolean hasText(View view) {
        // Only a shown TextView with at least one character counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }
}
