package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.all;
import static app.dalvefen.free.fragment.Taps.count;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.rows;
import static app.dalvefen.free.fragment.Taps.shown;
import static app.dalvefen.free.fragment.Taps.tap;
import static app.dalvefen.free.fragment.Taps.text;
import static app.dalvefen.free.fragment.Taps.texts;
import static app.dalvefen.free.fragment.Taps.top;
import static app.dalvefen.free.fragment.Taps.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.model.FollowModel;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.utils.ObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDalvefenTest {

    /**
     * Waits for the first page of ten rows, then keeps scrolling to the last row so the next page
     * is asked for. Only exactly 16 passes: a repeated row or a leftover loading row keeps the
     * count off and times out.
     */
    static void pageThroughSixteen(ActivityMain main) {
        waitFor(() -> count(main) >= 10);
        waitFor(() -> {
            rows(main).scrollToPosition(count(main) - 1);
            return count(main) == 16;
        });
    }

    /**
     * Empties the box so rows left by earlier tests do not change the counts below.
     */
    static <T> void clear(Class<T> type) {
        Box<T> box = ObjectBox.get().boxFor(type);
        for (T row : box.getAll()) box.remove(row);
    }

    @Test
    public void myListsShowWhatIsStoredWithProgressAndTheirMoreListsPage() {
        ActivityMain main = launch(true);
        // a device that has watched, kept and followed for a while: 16 is one more than a strip shows
        BoxStore store = ObjectBox.get();
        clear(WatchingModel.class);
        clear(WatchLaterModel.class);
        clear(FollowModel.class);
        clear(FavoriteModel.class);
        store.boxFor(WatchingModel.class).put(new WatchingModel(101, false, 0, "جاده طولانی", "The Long Road", "tt9000101", "", false, true, 7.4f, "2021", 1800, 5400));
        for (int i = 0; i < 16; i++) {
            // Ids repeat here: 101 to 112 for watch later and 201 to 203 for follows. Both lists
            // must still reach 16 rows.
            store.boxFor(WatchLaterModel.class).put(new WatchLaterModel(101 + i % 12, false, 0, "", "Later " + i, "", "", false, false, 7f, "2020"));
            store.boxFor(FollowModel.class).put(new FollowModel(201 + i % 3, true, 0, "", "Followed " + i, "", "", false, false, 7f, "2020"));
        }
        store.boxFor(FavoriteModel.class).put(new FavoriteModel(503, "World News 24", "", "wn24.example"));

        tap(main.findViewById(R.id.nav_my_dalvefen));
        assertTrue(top(main) instanceof FragmentMyDalvefen);
        View mine = top(main).getView();
        shown(main, "The Long Road");
        List<String> texts = texts(mine);
        assertTrue(texts.contains("Later 15") && texts.contains("Followed 15") && texts.contains("World News 24"));
        boolean third = false;
        // The watching row stands at 1800 of 5400, a third, which shows as 33.
        for (ProgressBar bar : all(mine, ProgressBar.class)) third |= bar.getProgress() == 33;
        assertTrue(third);

        List<TextView> more = new ArrayList<>();
        // In layout order, the first more link belongs to watch later and the second to followed
        // series.
        for (TextView t : all(mine, TextView.class)) if (t.getText().toString().equals(main.getString(R.string.more))) more.add(t);
        open(main, more.get(0), main.getString(R.string.watch_later_list));
        pageThroughSixteen(main);
        main.onBackPressed();
        open(main, more.get(1), main.getString(R.string.series_you_follow));
        pageThroughSixteen(main);
    }
}
