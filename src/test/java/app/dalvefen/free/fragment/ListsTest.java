package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.all;
import static app.dalvefen.free.fragment.Taps.removeChip;
import static app.dalvefen.free.fragment.Taps.filter;
import static app.dalvefen.free.fragment.Taps.chips;
import static app.dalvefen.free.fragment.Taps.count;
import static app.dalvefen.free.fragment.Taps.rows;
import static app.dalvefen.free.fragment.Taps.item;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.row;
import static app.dalvefen.free.fragment.Taps.shown;
import static app.dalvefen.free.fragment.Taps.tap;
import static app.dalvefen.free.fragment.Taps.text;
import static app.dalvefen.free.fragment.Taps.texts;
import static app.dalvefen.free.fragment.Taps.top;
import static app.dalvefen.free.fragment.Taps.waitCount;
import static app.dalvefen.free.fragment.Taps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void categoryListFiltersWithChipsThatAreAddedReplacedAndRemoved() {
        ActivityMain main = launch(false);
        FragmentMoviePage page = (FragmentMoviePage) open(main, row(shown(main, "Drama")), "Drama");
        // drama: The Long Road, Iron Harbor, Two Cups of Tea, Border Line and the series Harbor Lights
        waitCount(main, 5);
        RecyclerView chips = chips(main);
        // No chips are shown before any filter is set.
        assertEquals(View.GONE, chips.getVisibility());

        // Each id is set to the boolean that follows it: series off and dubbed on.
        filter(main.filterGlobalButton, R.id.showSeries, false, R.id.dubbed, true);
        assertFalse(page.showSeries);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertTrue(texts(chips).containsAll(Arrays.asList(main.getString(R.string.movie), main.getString(R.string.dubbed))));
        waitCount(main, 1); // Border Line

        filter(main.filterGlobalButton, R.id.dubbed, false, R.id.subtitled, true);
        // Swapping dubbed for subtitled replaces its chip, so there are still two chips.
        assertEquals(2, chips.getAdapter().getItemCount());
        assertFalse(texts(chips).contains(main.getString(R.string.dubbed)));
        waitCount(main, 3); // The Long Road, Iron Harbor, Border Line

        removeChip(main, main.getString(R.string.movie));
        // Removing the movie chip turns both showMovie and showSeries back on.
        assertTrue(page.showMovie && page.showSeries);
        waitCount(main, 4); // and Harbor Lights
        removeChip(main, main.getString(R.string.subtitled));
        assertFalse(page.subtitled);
        // Removing the last chip hides the chip list again.
        assertEquals(View.GONE, chips.getVisibility());
        waitCount(main, 5);
    }

    @Test
    public void pagesByIdListTenAtATimeAndBlockPagesShowTheirBlocks() {
        ActivityMain main = launch(false);
        open(main, item(main, false), "Top rated");
        // all fifteen titles: ten, then the last five when the list is scrolled to its end
        waitFor(() -> count(main) >= 10);
        waitFor(() -> {
            // Scrolling to the last row loads the next page. This is retried until all fifteen
            // titles are in.
            rows(main).scrollToPosition(count(main) - 1);
            return count(main) == 15;
        });
        // the page's view made again, as when it comes back: its list comes back with it
        FragmentBase list = top(main);
        // Detaching and then attaching the fragment rebuilds its view in place.
        main.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        waitFor(() -> !all(list.getView(), RecyclerView.class).isEmpty());
        // After the rebuild, the list shows ten rows, one page's worth.
        waitCount(main, 10);

        // These extras open ActivityMain straight onto page 5, a page of blocks.
        Intent intent = new Intent(main, ActivityMain.class).putExtra("id", 5).putExtra("type", "page").putExtra("name", "Collections");
        ActivityMain opened = (ActivityMain) AppHost.start(intent);
        assertTrue(top(opened) instanceof FragmentMoviePage);
        shown(opened, "Animation");
        assertTrue(texts(top(opened).getView()).contains("Dubbed"));
        // each block's row reads left to right, though its block is laid out right to left
        for (RecyclerView row : all(top(opened).getView(), RecyclerView.class))
            assertEquals(View.LAYOUT_DIRECTION_LTR, row.getLayoutDirection());

        // a page the server does not know offers a retry
        ActivityMain missing = (ActivityMain) AppHost.start(new Intent(intent).putExtra("id", 99).putExtra("name", "Gone"));
        // Waits until the retry button appears on the screen of the unknown page.
        waitFor(() -> top(missing).getView() != null && top(missing).getView().findViewById(R.id.retry) != null);
    }

    @Test
    public void directorAndCountryOpenTheirLists() {
        ActivityMain main = launch(false);
        open(main, row(shown(main, "Night Runner")), "Night Runner");
        open(main, row(shown(main, "Peter Holm")), "Peter Holm");
        // Night Runner, Paper Moon Club, Iron Harbor, The Last Signal and Harbor Lights
        waitCount(main, 5);
        main.onBackPressed();
        // The country screen's title is not checked; only its row count is.
        open(main, row(shown(main, "USA")), null);
        // Night Runner, Iron Harbor, The Last Signal and Harbor Lights
        waitCount(main, 4);
    }

    @Test
    public void categoryTabsOpenMovieListsAndNetworkListsWithTheirFilter() {
        ActivityMain main = launch(false);
        tap(main.findViewById(R.id.nav_category));
        assertTrue(top(main) instanceof FragmentCategory);
        assertTrue(open(main, row(shown(main, "Comedy")), "Comedy") instanceof FragmentMoviePage);
        waitCount(main, 3); // Paper Moon Club, Little Comet, Two Cups of Tea
        main.onBackPressed();

        ViewPager pager = all(top(main).getView(), ViewPager.class).get(0);
        assertEquals(3, pager.getAdapter().getCount()); // movies, Television, Radio
        // Index 2 is the Radio tab.
        pager.setCurrentItem(2);
        FragmentBase radio = open(main, row(shown(main, "Music")), "Music");
        assertTrue(radio instanceof FragmentNetworkPage);
        waitCount(main, 1); // Jazz FM (Radio Avaa needs lo)
        assertEquals(View.VISIBLE, main.filterGlobalButton.getVisibility());

        // With showRadio off, the Music list empties and a TV chip appears. Removing that chip
        // brings Jazz FM back.
        filter(main.filterGlobalButton, R.id.showRadio, false);
        assertTrue(texts(chips(main)).contains(main.getString(R.string.tv)));
        waitCount(main, 0);
        removeChip(main, main.getString(R.string.tv));
        assertEquals(View.GONE, chips(main).getVisibility());
        waitCount(main, 1);
    }
}
