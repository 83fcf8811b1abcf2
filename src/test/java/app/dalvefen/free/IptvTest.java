package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.model.FavoriteModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.ObjectBox;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * Each test runs in a new sandbox, so state the app keeps in statics is reset by hand in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class IptvTest {

    @Before
    public void setUp() {
        // The servers must be up before anything below talks to them.
        AppHost.startServers();
        // lo is switched on in the stub before launchMain, since the app only turns lo on from the
        // token it gets at launch.
        StubServer.setLo(true);
        AppHost.launchMain();
        AppHost.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        StubServer.setLo(false);
        // App.setToken never clears lo; the next test's app is a new process.
        App.lo = false;
    }

    /** Starts the live TV screen for a network as the network lists do when lo is on. */
    private static ActivityIptv open(int networkId) {
        // The intent is built on the application context, the same way the network lists start
        // this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIptv.class);
        intent.putExtra("id", networkId);
        // The artwork URL points at the media host, so loading the image goes to the stub and not
        // off the machine.
        intent.putExtra("artwork", "https://" + StubServer.MEDIA_HOST + "/img/n.png");
        return (ActivityIptv) AppHost.start(intent);
    }

    private static Player player(Activity iptv) {
        return ((PlayerView) iptv.findViewById(R.id.video_view)).getPlayer();
    }

    /** Waits until the player is ready and returns the URI it plays. */
    private static String playing(Activity iptv) {
        // Both checks are needed: the player is null until the activity builds it, and a player
        // that is not yet ready has no item to read. The budget is 15 s.
        assertTrue("player not ready", AppHost.runUntil(() -> player(iptv) != null
                && player(iptv).getPlaybackState() == Player.STATE_READY, 15000));
        return player(iptv).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void networkPlaysItsFirstStreamThroughSprAndTheServerPickerSwitches() {
        ActivityIptv iptv = open(501);

        // Network 501 must start on its first stream, at exactly this URL.
        assertEquals("https://" + StubServer.MEDIA_HOST + "/hls/sepehr-1001-hls/index.m3u8", playing(iptv));
        assertTrue(AppHost.runUntil(() -> iptv.findViewById(R.id.playCover).getVisibility() == View.GONE, 5000));
        View server = iptv.findViewById(R.id.server);
        assertEquals(View.VISIBLE, server.getVisibility());
        // Network 501 has two streams, so the picker opens with two rows.
        server.performClick();
        ViewGroup servers = iptv.findViewById(R.id.serverSelector);
        assertEquals(View.VISIBLE, servers.getVisibility());
        assertEquals(2, servers.getChildCount());

        // Wait for the new URI before calling playing(). Right after the click the player may
        // still report the old item as ready, and playing() would return the first stream.
        servers.getChildAt(1).performClick();
        assertTrue(AppHost.runUntil(() -> player(iptv).getCurrentMediaItem().playbackProperties.uri.toString().contains("/hls/irinn/"), 5000));
        assertTrue(playing(iptv).endsWith("/hls/irinn/index.m3u8"));
        // The button label follows the chosen row, and only that row is marked selected.
        assertEquals("سرور ۲", ((TextView) server.findViewById(R.id.serverText)).getText().toString());
        assertTrue(servers.getChildAt(1).findViewById(R.id.selected).isSelected());
        assertFalse(servers.getChildAt(0).findViewById(R.id.selected).isSelected());

        // the same screen given a channel with one stream: no server list, and its own favourite state
        Box<FavoriteModel> box = ObjectBox.get().boxFor(FavoriteModel.class);
        // The favourite is stored under the network id that is playing.
        iptv.findViewById(R.id.favorite).performClick();
        assertNotNull(box.query().equal(FavoriteModel_.mainId, 501).build().findFirst());
        // The server list is left open here, so the checks after the new intent show that a
        // one-stream channel hides it.
        server.performClick();
        // onNewIntent reuses this activity, so the server and servers views taken above are still
        // the ones on screen.
        iptv.onNewIntent(new Intent(iptv, ActivityIptv.class).putExtra("id", 503));
        assertTrue(playing(iptv).endsWith("/hls/wn24/index.m3u8"));
        assertEquals(View.GONE, server.getVisibility());
        assertEquals(View.GONE, servers.getVisibility());
        // The favourite for 503 is its own row and does not depend on the one for 501.
        iptv.findViewById(R.id.favorite).performClick();
        assertNotNull(box.query().equal(FavoriteModel_.mainId, 503).build().findFirst());
    }

    @Test
    public void directHlsDashProgressiveAndGlStreamsPlay() {
        // Each id gives a different kind of stream: HLS, DASH, a progressive MP3, and, for 502, an
        // HLS URL that must match exactly.
        assertTrue(playing(open(503)).endsWith("/hls/wn24/index.m3u8"));
        assertTrue(playing(open(508)).endsWith("/dash/arena/manifest.mpd"));
        assertTrue(playing(open(506)).endsWith("/media/jazzfm.mp3"));
        assertEquals("https://" + StubServer.MEDIA_HOST + "/hls/gl-varzesh/index.m3u8", playing(open(502)));
    }

    @Test
    public void qualityPickerListsTheVideoTracksAndClosesTheServerList() {
        ActivityIptv iptv = open(504);
        playing(iptv);
        // The server list is opened first, so the quality click can be seen to close it.
        iptv.findViewById(R.id.server).performClick();

        iptv.findViewById(R.id.quality).performClick();

        ViewGroup qualities = iptv.findViewById(R.id.qualitySelector);
        assertEquals(View.VISIBLE, qualities.getVisibility());
        assertEquals(View.GONE, iptv.findViewById(R.id.serverSelector).getVisibility());
        // The stand-in's streams carry audio only: the video renderer has no track to list.
        int videoTracks = 0;
        // A track group counts as video when its first format has a height. The count is compared,
        // not hard-coded, so the check stays right if the streams gain video.
        for (int i = 0; i < player(iptv).getCurrentTrackGroups().length; i++)
            if (player(iptv).getCurrentTrackGroups().get(i).getFormat(0).height > 0) videoTracks++;
        assertEquals(videoTracks, qualities.getChildCount());
    }

    @Test
    public void favouriteIsStoredShownInMyDalvefenAndRemovedAgain() {
        Box<FavoriteModel> box = ObjectBox.get().boxFor(FavoriteModel.class);
        ActivityIptv iptv = open(503);
        playing(iptv);

        iptv.findViewById(R.id.favorite).performClick();
        // The click stores a row at once; there is nothing to wait for.
        FavoriteModel stored = box.query().equal(FavoriteModel_.mainId, 503).build().findFirst();
        assertNotNull(stored);

        // The main screen is started from the player's context while the player activity stays
        // alive for the second click below.
        ActivityMain main = (ActivityMain) AppHost.start(new Intent(iptv, ActivityMain.class));
        main.displayFragment(R.id.nav_my_dalvefen, main.getString(R.string.title_nav_my_dalvefen), 0);
        assertTrue(AppHost.runUntil(() -> favouriteRow(main.findViewById(R.id.main_content)) != null, 5000));
        RecyclerView row = favouriteRow(main.findViewById(R.id.main_content));
        // The list shows every stored favourite, not just 503, so it is compared with the whole
        // box.
        assertEquals(box.count(), row.getAdapter().getItemCount());

        // A second click on the same screen removes the row again.
        iptv.findViewById(R.id.favorite).performClick();
        assertNull(box.query().equal(FavoriteModel_.mainId, 503).build().findFirst());
    }

    /** The horizontal list that follows the favourite networks' header. */
    private static RecyclerView favouriteRow(View view) {
        // Search depth first. A header is a group with exactly two children whose second is a
        // TextView starting with the favourite-networks text. The view right after it must be a
        // RecyclerView. Returns null when there is no such header.
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        // The loop stops one short so that i + 1 is always a valid child.
        for (int i = 0; i < group.getChildCount() - 1; i++) {
            View header = group.getChildAt(i);
            if (header instanceof ViewGroup && ((ViewGroup) header).getChildCount() == 2
                    && ((ViewGroup) header).getChildAt(1) instanceof TextView
                    && ((TextView) ((ViewGroup) header).getChildAt(1)).getText().toString()
                    .startsWith(view.getContext().getString(R.string.favorite_networks))
                    && group.getChildAt(i + 1) instanceof RecyclerView)
                return (RecyclerView) group.getChildAt(i + 1);
        }
        // No header at this level, so each child is searched in turn.
        for (int i = 0; i < group.getChildCount(); i++) {
            RecyclerView found = favouriteRow(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void shareSendsTheNetworkNameAndStoreLink() {
        ActivityIptv iptv = open(503);
        playing(iptv);

        iptv.findViewById(R.id.share).performClick();

        // Share goes through a chooser; the real send intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(iptv).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("World News 24"));
        // The text must end with the store's details link for this package.
        assertTrue(text, text.endsWith("details?id=" + iptv.getPackageName()));
    }

    @Test
    public void failingStreamMovesToTheNextServerAndTheLastOneShowsItsMessageAndReports() {
        // The stub's report list lives across tests, so only entries after before belong to this
        // test.
        int before = StubServer.networkReports().size();
        ActivityIptv iptv = open(509);

        View card = iptv.findViewById(R.id.messageCard);
        TextView message = iptv.findViewById(R.id.message);
        // The first failure is reported, and the screen moves on to the second server.
        assertTrue(AppHost.runUntil(() -> StubServer.networkReports().size() >= before + 1, 15000));
        assertEquals("سرور ۲", ((TextView) iptv.findViewById(R.id.serverText)).getText().toString());

        // The second and last server also fails and is reported; only then does the message show.
        assertTrue(AppHost.runUntil(() -> StubServer.networkReports().size() >= before + 2, 15000));
        assertTrue(AppHost.runUntil(() -> message.getText().toString().startsWith("در بارگذاری خطایی رخ داده است"), 5000));
        assertEquals(View.VISIBLE, card.getVisibility());
        // The slice is copied, because a subList view fails if the list changes while it is read.
        List<Map<String, String>> reports = new ArrayList<>(StubServer.networkReports().subList(before, before + 2));
        assertEquals("509", reports.get(0).get("networkId"));
        // Each report names the stream that failed, in the order they were tried.
        assertTrue(reports.get(0).get("error"), reports.get(0).get("error").endsWith("/down/first.m3u8"));
        assertTrue(reports.get(1).get("error"), reports.get(1).get("error").endsWith("/down/second.m3u8"));
    }

    @Test
    public void aFailingDirectLinkShowsTheMessageButSendsNoReport() {
        int before = StubServer.networkReports().size();
        // A url extra with no id is a direct link. It has no network to report against, so no
        // report is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIptv.class);
        intent.putExtra("url", "https://" + StubServer.MEDIA_HOST + "/down/link.m3u8");
        // Built through a controller, so the same screen can be recreated from saved state below.
        ActivityController<ActivityIptv> controller = Robolectric.buildActivity(ActivityIptv.class, intent).setup();
        ActivityIptv iptv = controller.get();

        TextView message = iptv.findViewById(R.id.message);
        assertTrue(AppHost.runUntil(() -> message.getText().toString().startsWith("در بارگذاری خطایی رخ داده است"), 15000));
        assertEquals(View.VISIBLE, iptv.findViewById(R.id.messageCard).getVisibility());
        // The stub's report count must be unchanged.
        assertEquals(before, StubServer.networkReports().size());

        // made again from its saved state, the screen still knows its one server when playback fails
        TextView again = controller.recreate().get().findViewById(R.id.message);
        assertTrue(AppHost.runUntil(() -> again.getText().toString().startsWith("در بارگذاری خطایی رخ داده است"), 15000));
    }
}
