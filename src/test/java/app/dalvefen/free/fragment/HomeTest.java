package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.all;
import static app.dalvefen.free.fragment.Taps.item;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.moreOf;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.row;
import static app.dalvefen.free.fragment.Taps.shown;
import static app.dalvefen.free.fragment.Taps.tap;
import static app.dalvefen.free.fragment.Taps.texts;
import static app.dalvefen.free.fragment.Taps.title;
import static app.dalvefen.free.fragment.Taps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void movieHomeShowsItsBlocksAndEachKindOfTapOpensItsScreen() {
        ActivityMain main = launch(false);
        View home = top(main).getView();
        shown(main, "New movies");
        List<String> texts = texts(home);
        assertTrue(texts.containsAll(Arrays.asList("Action", "Sci-Fi", "Dubbed", "Animation", "Iron Harbor", "Little Comet")));

        // big banners link pages 1, 4 and 6; the medium ones 3 and 5; the small one 7
        View big = all(home, HorizontalInfiniteCycleViewPager.class).get(0).getChildAt(0);
        FragmentBase page = open(main, big, null);
        assertTrue(page instanceof FragmentMoviePage);
        assertTrue(Arrays.asList("New movies", "Animation", "Documentaries").contains(title(main)));
        main.onBackPressed();

        // The first medium banner may likewise open either of its two pages.
        View medium = all(home, LoopingViewPager.class).get(0).getChildAt(0).findViewById(R.id.image);
        open(main, medium, null);
        assertTrue(Arrays.asList("Dubbed", "Collections").contains(title(main)));
        main.onBackPressed();

        open(main, item(main, false), "Top rated");
        main.onBackPressed();

        assertTrue(open(main, row(shown(main, "Comedy")), "Comedy") instanceof FragmentMoviePage);
        // Category lists show the global filter button.
        assertEquals(View.VISIBLE, main.filterGlobalButton.getVisibility());
        main.onBackPressed();

        // moreOf opens the full list behind a home block.
        open(main, moreOf(home, "New movies"), "New movies");
        main.onBackPressed();

        assertTrue(open(main, row(shown(main, "Iron Harbor")), "Iron Harbor") instanceof FragmentMovie);
    }

    @Test
    public void seriesAndTvHomesShowTheirBlocksAndOpenTheirScreens() {
        ActivityMain main = launch(false);
        tap(main.findViewById(R.id.nav_series));
        View series = top(main).getView();
        assertTrue(top(main) instanceof FragmentHomeSeries);
        shown(main, "Top series");
        assertTrue(open(main, row(shown(main, "Harbor Lights")), "Harbor Lights") instanceof FragmentSeries);
        main.onBackPressed();
        open(main, moreOf(series, "Top series"), "Top series");

        tap(main.findViewById(R.id.nav_tv));
        View tv = top(main).getView();
        assertTrue(top(main) instanceof FragmentHomeTv);
        shown(main, "News channels");
        // without lo the lo-only networks (IRINN, Varzesh, Radio Avaa) are not sent
        List<String> texts = texts(tv);
        assertTrue(texts.containsAll(Arrays.asList("World News 24", "Sport Arena", "Jazz FM", "Talk Radio One")));
        // IRINN is one of the lo-only networks, so it must be absent here.
        assertTrue(!texts.contains("IRINN"));
        // More on a network block opens a network list, not a movie list.
        assertTrue(open(main, moreOf(tv, "News channels"), "News channels") instanceof FragmentNetworkPage);
        main.onBackPressed();
        assertTrue(open(main, row(shown(main, "Sport Arena")), "Sport Arena") instanceof FragmentNetwork);
    }
}
