package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.dalvefen.free.utils.SharedPref;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @Test
    public void firstStartRegistersAGuestAndOpensTheMovieHome() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof ActivitySplash);

        Activity main = AppHost.next(splash, 20000);
        assertTrue(main instanceof ActivityMain);
        SharedPref pref = new SharedPref(main);
        assertTrue(pref.isRegister());
        assertEquals(pref.getPassword(), StubServer.users().get(pref.getUsername()));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.nav_movie, nav.getSelectedItemId());
        assertEquals(main.getString(R.string.title_nav_movie), ((TextView) main.findViewById(R.id.title)).getText().toString());
    }
}
