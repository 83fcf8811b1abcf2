package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.chips;
import static app.dalvefen.free.fragment.Taps.count;
import static app.dalvefen.free.fragment.Taps.filter;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.removeChip;
import static app.dalvefen.free.fragment.Taps.rows;
import static app.dalvefen.free.fragment.Taps.tap;
import static app.dalvefen.free.fragment.Taps.texts;
import static app.dalvefen.free.fragment.Taps.top;
import static app.dalvefen.free.fragment.Taps.waitCount;
import static app.dalvefen.free.fragment.Taps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void moviesAndSeriesAreSearchedPagedAndNarrowedWithTheFilterDialog() {
        ActivityMain main = launch(false);
        FragmentSearch search = (FragmentSearch) open(main, main.searchGlobalButton, main.getString(R.string.search));
        assertEquals(View.VISIBLE, main.search.getVisibility());
        // from the movie home the search starts on movies only: twelve, ten a page
        tap(main.searchButton);
        // The first page holds ten. Scrolling to the last row asks for the rest, and only exactly
        // twelve passes.
        waitFor(() -> count(main) >= 10);
        waitFor(() -> {
            rows(main).scrollToPosition(count(main) - 1);
            return count(main) == 12;
        });

        tap(main.filterButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.showSeries)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.dubbed)).setChecked(true);
        ((Spinner) dialog.findViewById(R.id.category)).setSelection(3); // All, Action, Drama, Comedy
        ((Spinner) dialog.findViewById(R.id.year)).setSelection(App.endYear - 2019 + 1);
        // The year list counts down from App.endYear after one leading entry. With endYear 2024,
        // 2019 sits at position 6.
        tap(dialog.findViewById(R.id.done));
        assertEquals(3, search.category);
        assertEquals(2019, search.year);
        assertTrue(texts(chips(main)).containsAll(Arrays.asList(main.getString(R.string.dubbed), "Comedy", "2019")));
        waitCount(main, 1); // Paper Moon Club

        // the dialog opens on the filter in force
        tap(main.filterButton);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Comedy", ((Spinner) again.findViewById(R.id.category)).getSelectedItem());
        assertEquals("2019", ((Spinner) again.findViewById(R.id.year)).getSelectedItem());
        again.dismiss();

        removeChip(main, "Comedy");
        // Removing a chip clears its filter, and -1 means no category.
        assertEquals(-1, search.category);
        removeChip(main, "2019");
        waitCount(main, 8); // the dubbed titles, series too
    }

    @Test
    public void tvAndRadioAreSearchedAndNarrowedToOneKindAndACategory() {
        ActivityMain main = launch(false);
        tap(main.findViewById(R.id.nav_tv));
        FragmentSearch search = (FragmentSearch) open(main, main.searchGlobalButton, main.getString(R.string.search));
        main.search.setText("o");
        tap(main.searchButton);
        waitCount(main, 3); // World News 24, Talk Radio One, Sport Arena

        // the new first page is asked for once: each row comes once and none is taken for a loading row
        filter(main.filterButton, R.id.showRadio, false);
        // Turning radio off leaves TV only, which shows as a chip.
        assertTrue(texts(chips(main)).contains(main.getString(R.string.tv)));
        waitCount(main, 2); // World News 24, Sport Arena

        tap(main.filterButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.category)).setSelection(1); // All, Television - News, Television - Sports, ...
        tap(dialog.findViewById(R.id.done));
        // Position 1 in the list is stored as category id 51, so the search keeps the id, not the
        // position.
        assertEquals(51, search.category);
        assertTrue(texts(chips(main)).contains("News"));
        waitCount(main, 1); // World News 24

        tap(main.filterButton);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Television - News", ((Spinner) again.findViewById(R.id.category)).getSelectedItem());
        again.dismiss();

        removeChip(main, "News");
        assertEquals(-1, search.category);
        waitCount(main, 2);
        removeChip(main, main.getString(R.string.tv));
        // Removing the TV chip turns radio back on. With no filter left, the chip row is hidden.
        assertTrue(search.showRadio);
        assertEquals(View.GONE, chips(main).getVisibility());
        waitCount(main, 3);
    }

    @Test
    public void theDialogIsGivenACategorysPositionInItsListNotItsId() {
        // The category list is static, so it is swapped in here and restored in finally.
        ArrayList<CategoryModel> saved = App.movieCategories;
        App.movieCategories = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"id\": 7, \"nameFa\": \"a\", \"nameEn\": \"A\"},"
                + "{\"id\": 2, \"nameFa\": \"b\", \"nameEn\": \"B\"}]", CategoryModel[].class)));
        try {
            // the dialog lists "All" first
            assertEquals(2, Helper.findCategoryPosition(2));
            // Id 7 is first in the list, after "All", so it gets position 1. An id not in the list
            // gives -1.
            assertEquals(1, Helper.findCategoryPosition(7));
            assertEquals(-1, Helper.findCategoryPosition(3));
        } finally {
            App.movieCategories = saved;
        }
    }
}
