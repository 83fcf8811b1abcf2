package app.dalvefen.free.fragment;

import static app.dalvefen.free.fragment.Taps.all;
import static app.dalvefen.free.fragment.Taps.item;
import static app.dalvefen.free.fragment.Taps.launch;
import static app.dalvefen.free.fragment.Taps.open;
import static app.dalvefen.free.fragment.Taps.row;
import static app.dalvefen.free.fragment.Taps.shown;
import static app.dalvefen.free.fragment.Taps.tap;
import static app.dalvefen.free.fragment.Taps.text;
import static app.dalvefen.free.fragment.Taps.texts;
import static app.dalvefen.free.fragment.Taps.title;
import static app.dalvefen.free.fragment.Taps.top;
import static app.dalvefen.free.fragment.Taps.waitCount;
import static app.dalvefen.free.fragment.Taps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.PlayServices;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.api.models.SeriesModel;
import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.model.FavoriteModel_;
import app.dalvefen.free.model.FollowModel;
import app.dalvefen.free.model.FollowModel_;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchLaterModel_;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.ObjectBox;

import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void movieDetailsInEnglishShowTheTitleAndTurnWatchLaterOnAndOffThenShareAndOpenImdb() {
        ActivityMain main = launch(false);
        open(main, row(shown(main, "Night Runner")), "Night Runner");
        View page = top(main).getView();
        shown(main, "A courier runs through a city without lights.");
        assertTrue(texts(page).containsAll(Arrays.asList("Night Runner", "6.8", "2022", "+17", "Action", "Sci-Fi", "USA",
                "Carlos Rivera", "Sam Okafor", "Peter Holm", "Quiet Orbit")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.age).getVisibility());
        // The report button stays hidden on this English movie page; the Persian page below shows
        // it.
        assertEquals(View.GONE, page.findViewById(R.id.report).getVisibility());

        Box<WatchLaterModel> later = ObjectBox.get().boxFor(WatchLaterModel.class);
        TextView add = page.findViewById(R.id.addToWatchList);
        tap(add);
        // One tap stores exactly one watch-later entry for id 102 and flips the label. A second
        // tap removes the entry and restores the label.
        assertEquals(1, later.query().equal(WatchLaterModel_.mainId, 102).build().find().size());
        assertEquals(main.getString(R.string.remove_from_watchlist), add.getText().toString());
        // The watch-later tab must list the movie. Going back returns to the same details page, so
        // add still points at a live view.
        tap(main.findViewById(R.id.nav_my_dalvefen));
        shown(main, "Night Runner"); // on the watch-later list
        main.onBackPressed();
        tap(add);
        assertEquals(0, later.query().equal(WatchLaterModel_.mainId, 102).build().find().size());
        assertEquals(main.getString(R.string.add_to_watchlist), add.getText().toString());

        // For this movie, play starts an IMDb view intent built from its title field, not the
        // in-app player.
        tap(page.findViewById(R.id.play));
        Intent imdb = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, imdb.getAction());
        assertEquals("https://www.imdb.com/title/tt9000102", imdb.getDataString());

        // Sharing waits for the cover to load because the share intent carries an image stream.
        // Clicking is retried until an activity actually starts.
        waitFor(() -> ((ImageView) page.findViewById(R.id.cover)).getDrawable() != null);
        assertEquals(View.VISIBLE, main.share.getVisibility());
        Intent[] share = new Intent[1];
        waitFor(() -> {
            main.share.performClick();
            return (share[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        // Sharing goes through a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent sent = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Night Runner"));
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void movieDetailsInPersianReportThroughTheDialogAndPlayInTheApp() {
        // The Persian description checked below shows that launch(true) starts the app in Persian.
        ActivityMain main = launch(true);
        open(main, item(main, true), "Iron Harbor");
        View page = top(main).getView();
        shown(main, "کارگران بندر در برابر قاچاقچیان.");

        tap(page.findViewById(R.id.report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no option chosen only shows a toast and leaves the dialog open.
        tap(dialog.findViewById(R.id.positive));
        assertEquals(main.getString(R.string.must_select_option_to_submit), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The count is taken before sending, so the wait below ends only when a new report
        // arrives.
        int before = StubServer.reports().size();
        ((RadioButton) dialog.findViewById(R.id.qualityProblem)).setChecked(true);
        tap(dialog.findViewById(R.id.positive));
        waitFor(() -> StubServer.reports().size() > before);
        Map<String, String> report = StubServer.reports().get(StubServer.reports().size() - 1);
        assertEquals("106", report.get("movieId"));
        // A quality problem is sent as problemId 2, and the movie goes by its id.
        assertEquals("2", report.get("problemId"));
        waitFor(() -> main.getString(R.string.thank_for_your_report).equals(ShadowToast.getTextOfLatestToast()));

        tap(page.findViewById(R.id.play));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(106, play.getIntExtra("id", 0));
        // Playing in the app also records exactly one watching entry for the movie.
        assertEquals(1, ObjectBox.get().boxFor(WatchingModel.class).query().equal(WatchingModel_.mainId, 106).build().find().size());

        tap(page.findViewById(R.id.report));
        Dialog again = ShadowDialog.getLatestDialog();
        ((RadioButton) again.findViewById(R.id.playProblem)).setChecked(true);
        sendAndLeave(main, again);
    }

    /** Sends the report dialog and leaves the page before the server answers; the thanks still show. */
    private static void sendAndLeave(ActivityMain main, Dialog dialog) {
        // Both counts are taken first, so the wait needs a new report and a new toast even though
        // the page has already been left.
        int reports = StubServer.reports().size(), toasts = ShadowToast.shownToastCount();
        // performClick returns true only when a click listener is attached, so a dead button fails
        // here.
        assertTrue(dialog.findViewById(R.id.positive).performClick());
        main.onBackPressed();
        // Idling the main looper completes the back navigation before the test waits on the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> StubServer.reports().size() > reports && ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void seriesDetailsExpandSeasonsAndKeepEpisodesForLater() {
        ActivityMain main = launch(true);
        tap(main.findViewById(R.id.nav_series));
        shown(main, "سریال های برتر");
        assertTrue(open(main, item(main, true), "Harbor Lights") instanceof FragmentSeries);
        View page = top(main).getView();
        shown(main, "طوفان");
        assertTrue(texts(page).containsAll(Arrays.asList("Harbor Lights", "فصل 1", "فصل 2", "ورود", "مه", "جزر و مد", "Lena Marsh")));

        List<ExpandableLayout> seasons = all(page, ExpandableLayout.class);
        assertEquals(2, seasons.size());
        // Only the last season starts expanded.
        assertTrue(!seasons.get(0).isExpanded() && seasons.get(1).isExpanded());
        tap(row(shown(main, "فصل 1")));
        assertTrue(seasons.get(0).isExpanded());

        Box<WatchLaterModel> later = ObjectBox.get().boxFor(WatchLaterModel.class);
        View episode = (View) shown(main, "ورود").getParent();
        while (episode.findViewById(R.id.addToWatchList) == null) episode = (View) episode.getParent();
        tap(episode.findViewById(R.id.addToWatchList));
        // The episode is stored under seriesId 20111. The second tap must remove it again.
        assertEquals(1, later.query().equal(WatchLaterModel_.seriesId, 20111).build().find().size());
        tap(episode.findViewById(R.id.addToWatchList));
        assertEquals(0, later.query().equal(WatchLaterModel_.seriesId, 20111).build().find().size());

        tap(page.findViewById(R.id.report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.subtitleProblem)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.description)).setText("no subtitles in part two");
        sendAndLeave(main, dialog);
        // A series report sends the series id, 201, as movieId.
        assertEquals("201", StubServer.reports().get(StubServer.reports().size() - 1).get("movieId"));
    }

    @Test
    public void seriesFollowIsStoredOnceMessagingTakesTheTopicAndUnfollowRemovesIt() {
        // PlayServices is installed before launch, so it is in place when the app starts.
        PlayServices.install();
        ActivityMain main = launch(false);
        tap(main.findViewById(R.id.nav_series));
        open(main, row(shown(main, "Harbor Lights")), "Harbor Lights");
        shown(main, "Lena Marsh");
        TextView follow = top(main).getView().findViewById(R.id.follow);
        assertEquals(main.getString(R.string.follow), follow.getText().toString());

        Box<FollowModel> followed = ObjectBox.get().boxFor(FollowModel.class);
        tap(follow);
        // Waits until PlayServices.answer() is non-negative and the label has flipped; only then
        // is the stored follow checked.
        waitFor(() -> PlayServices.answer() >= 0 && main.getString(R.string.unfollow).equals(follow.getText().toString()));
        assertEquals(1, followed.query().equal(FollowModel_.mainId, 201).build().find().size());
        tap(follow);
        waitFor(() -> PlayServices.answer() >= 0 && main.getString(R.string.follow).equals(follow.getText().toString()));
        assertEquals(0, followed.query().equal(FollowModel_.mainId, 201).build().find().size());
    }

    @Test
    public void castMoreOpensTheWholeCastAndAnActorOpensTheirMovies() {
        ActivityMain main = launch(false);
        open(main, row(shown(main, "Iron Harbor")), "Iron Harbor");
        shown(main, "Sam Okafor");
        // "More" opens the cast screen, titled with the movie name followed by the casts string.
        open(main, Taps.text(top(main).getView(), main.getString(R.string.more)), "Iron Harbor " + main.getString(R.string.casts));
        assertTrue(top(main) instanceof FragmentActor);
        // all five, where the details page had four
        waitCount(main, 5);
        open(main, row(shown(main, "Sam Okafor")), null);
        assertTrue(top(main) instanceof FragmentMoviePage);
        // These are the three movies that list Sam Okafor.
        waitCount(main, 3); // Night Runner, Iron Harbor, Border Line
    }

    @Test
    public void networkDetailsInEnglishShowTheInfoAndTurnFavouriteOnAndOffAndReport() {
        ActivityMain main = launch(false);
        tap(main.findViewById(R.id.nav_tv));
        assertTrue(open(main, row(shown(main, "World News 24")), "World News 24") instanceof FragmentNetwork);
        View page = top(main).getView();
        shown(main, "World news in English.");
        assertTrue(texts(page).containsAll(Arrays.asList("UK", "10971 H 29700", "wn24.example", "News")));

        Box<FavoriteModel> favourites = ObjectBox.get().boxFor(FavoriteModel.class);
        TextView favourite = page.findViewById(R.id.addToFavorite);
        tap(favourite);
        assertEquals(1, favourites.query().equal(FavoriteModel_.mainId, 503).build().find().size());
        tap(favourite);
        assertEquals(0, favourites.query().equal(FavoriteModel_.mainId, 503).build().find().size());

        tap(page.findViewById(R.id.report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.playProblem)).setChecked(true);
        sendAndLeave(main, dialog);
        // A network report also sends its id, 503, in the movieId field.
        assertEquals("503", StubServer.reports().get(StubServer.reports().size() - 1).get("movieId"));
    }

    @Test
    public void detailsMadeAgainByTheSystemShowTheSameTitles() {
        launch(false);
        // The activity that gets recreated is the one built here, not the one launch returns.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        main.displayFragment(R.id.video, "Night Runner", 102);
        main.displayFragment(R.id.series, "Harbor Lights", 201);
        main.displayFragment(R.id.more_actors, "Iron Harbor", 106);
        main.displayFragment(R.id.movie_page, "Dubbed", 3); // eight titles
        // The condition is never true, so this just runs for the full 300 to let every screen load
        // before recreating.
        AppHost.runUntil(() -> false, 300);

        ActivityMain again = controller.recreate().get();

        // Each screen must come back with its content. The detail screens need their titles, and
        // the lists need their full row counts.
        waitFor(() -> text(restored(again, FragmentMovie.class), "Night Runner") != null
                && text(restored(again, FragmentSeries.class), "Harbor Lights") != null
                && rows(restored(again, FragmentActor.class)) == 5 && rows(restored(again, FragmentMoviePage.class)) == 8);
    }

    /** The view of the screen of this kind that the system made again. */
    private static View restored(ActivityMain main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
        return null;
    }

    /** How many rows the list in this view holds, -1 before it has any. */
    private static int rows(View view) {
        List<RecyclerView> lists = all(view, RecyclerView.class);
        // Returns -1 while there is no list or adapter yet, so a list still loading is not
        // mistaken for an empty one.
        return lists.isEmpty() || lists.get(0).getAdapter() == null ? -1 : lists.get(0).getAdapter().getItemCount();
    }

    @Test
    public void detailsWithoutTheLanguageFlagsReadThemAsOff() {
        // JSON without the language flags must read them as false.
        MovieModel movie = new Gson().fromJson("{\"id\": 7, \"nameEn\": \"Quiet\"}", MovieModel.class);
        SeriesModel series = new Gson().fromJson("{\"id\": 8, \"nameEn\": \"Calm\"}", SeriesModel.class);
        assertFalse(movie.getDubbed() || movie.getSubtitled() || movie.getMulti_language());
        assertFalse(series.getDubbed() || series.getSubtitled() || series.getMulti_language());
    }
}
