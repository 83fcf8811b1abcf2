package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.ObjectBox;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private Box<WatchingModel> watching;

    @Before
    public void setUp() {
        AppHost.startServers();
        AppHost.forgetFileProviderRoots();
        // lo is on in the stub before any launch, as in IptvTest.
        StubServer.setLo(true);
        watching = ObjectBox.get().boxFor(WatchingModel.class);
    }

    @After
    public void tearDown() {
        StubServer.setLo(false);
        // Only a token turns lo on: a new process, as the next test is, starts with it off.
        App.lo = false;
    }

    @Test
    public void moviePlaysFromItsPlayButtonAndResumesWhereItWasLeft() {
        // Watching rows for this id are removed first, so the first play starts with no saved
        // position.
        for (WatchingModel row : watching.query().equal(WatchingModel_.mainId, 101).build().find())
            watching.remove(row);
        ActivityMain main = AppHost.launchMain();
        main.displayFragment(R.id.video, "The Long Road", 101);
        View play = top(main).findViewById(R.id.play);
        // The play button only gets a listener once the movie's details have loaded.
        assertTrue(AppHost.runUntil(play::hasOnClickListeners, 10000));

        play.performClick();
        ActivityController<ActivityVideo> first = nextVideo(main);
        Player player = playUntil(first.get(), 1000);
        // Pause and stop save the position; the row is read before destroy.
        first.pause().stop();
        WatchingModel row = watching.query().equal(WatchingModel_.mainId, 101).build().findFirst();
        // The saved position is at least the 1000 ms played and short of the end.
        assertTrue(row.lastTime >= 1000 && row.lastTime < row.totalTime);
        assertEquals(player.getDuration(), row.totalTime);
        first.destroy();

        play.performClick();
        ActivityController<ActivityVideo> again = nextVideo(main);
        PlayerView view = again.get().findViewById(R.id.video_view);
        assertTrue(AppHost.runUntil(() -> view.getPlayer() != null, 10000));
        // The second play must start at or after the saved position.
        assertTrue(view.getPlayer().getCurrentPosition() >= row.lastTime);
        again.pause().stop().destroy();
    }

    @Test
    public void aMovieWatchedToTheEndStartsAgainFromTheBeginning() {
        for (WatchingModel row : watching.query().equal(WatchingModel_.mainId, 102).build().find())
            watching.remove(row);
        ActivityMain main = AppHost.launchMain();
        main.displayFragment(R.id.video, "Night Runner", 102);
        View play = top(main).findViewById(R.id.play);
        assertTrue(AppHost.runUntil(play::hasOnClickListeners, 10000));

        play.performClick();
        ActivityController<ActivityVideo> first = nextVideo(main);
        Player player = playUntil(first.get(), 0);
        // The stream is played to STATE_ENDED, so the saved position reaches the total.
        assertTrue(AppHost.runUntil(() -> player.getPlaybackState() == Player.STATE_ENDED, 15000));
        first.pause().stop().destroy();
        WatchingModel row = watching.query().equal(WatchingModel_.mainId, 102).build().findFirst();
        assertTrue(row.totalTime > 0 && row.lastTime >= row.totalTime);

        play.performClick();
        ActivityController<ActivityVideo> again = nextVideo(main);
        PlayerView view = again.get().findViewById(R.id.video_view);
        assertTrue(AppHost.runUntil(() -> view.getPlayer() != null, 10000));
        // A start before half the length shows the player restarted rather than resuming at the
        // end.
        assertTrue(view.getPlayer().getCurrentPosition() < row.totalTime / 2);
        again.pause().stop().destroy();
    }

    @Test
    public void episodePlaysFromItsPlayButtonAndKeepsItsPosition() {
        for (WatchingModel row : watching.query().equal(WatchingModel_.mainId, 201).build().find())
            watching.remove(row);
        ActivityMain main = AppHost.launchMain();
        main.displayFragment(R.id.series, "Harbor Lights", 201);
        RecyclerView seasons = top(main).findViewById(R.id.seasons);
        List<View> plays = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            plays.clear();
            collect(seasons, R.id.play, plays);
            // The list is collected again on each poll until the seasons show four play buttons.
            return plays.size() == 4;
        }, 10000));

        // The last season starts expanded: its first episode's button is the first one shown.
        View play = plays.stream().filter(View::isShown).findFirst().get();
        play.performClick();
        ActivityController<ActivityVideo> video = nextVideo(main);
        // The button carries the episode id, not the series id.
        assertEquals(20121, video.get().getIntent().getIntExtra("id", 0));
        playUntil(video.get(), 500);
        video.pause().stop().destroy();
        // The row keeps the episode id in seriesId and the series id in mainId.
        WatchingModel row = watching.query().equal(WatchingModel_.seriesId, 20121).build().findFirst();
        assertEquals(201, row.mainId);
        assertTrue(row.lastTime >= 500 && row.lastTime < row.totalTime);
    }

    /** The view of the fragment on top of the main screen's stack, once it is created. */
    private static View top(ActivityMain main) {
        // Waits until the top fragment has created its view, for up to 5 s.
        assertTrue(AppHost.runUntil(() -> main.fragments.get(main.fragments.size() - 1).getFragment().getView() != null, 5000));
        return main.fragments.get(main.fragments.size() - 1).getFragment().getView();
    }

    /** Brings up the player that the activity started, keeping its controller to leave it later. */
    private static ActivityController<ActivityVideo> nextVideo(Activity from) {
        Intent[] started = new Intent[1];
        // The started intent is caught inside the lambda through a one-element array.
        assertTrue(AppHost.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        assertEquals(ActivityVideo.class.getName(), started[0].getComponent().getClassName());
        // The started intent is only recorded, so the player activity is built from it here.
        return Robolectric.buildActivity(ActivityVideo.class, started[0]).setup();
    }

    /** Waits for the stand-in's stream to be ready and to play past the position. */
    private static Player playUntil(ActivityVideo video, long positionMs) {
        PlayerView view = video.findViewById(R.id.video_view);
        assertTrue(AppHost.runUntil(() -> view.getPlayer() != null
                && view.getPlayer().getPlaybackState() == Player.STATE_READY, 15000));
        Player player = view.getPlayer();
        // The player must be streaming from the media host.
        assertEquals(StubServer.MEDIA_HOST, player.getCurrentMediaItem().playbackProperties.uri.getHost());
        assertTrue(AppHost.runUntil(() -> player.getCurrentPosition() >= positionMs, 15000));
        return player;
    }

    /**
     * The view itself is checked before its children, so matches come out in depth-first order.
     */
    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) into.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, into);
    }
}
