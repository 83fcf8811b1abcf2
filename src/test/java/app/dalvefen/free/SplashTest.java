package app.dalvefen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.requests.LoginRequest;
import app.dalvefen.free.api.responses.LoginResponse;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.SharedPref;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        // The servers run before each test, since each test launches the app itself.
        AppHost.startServers();
    }

    @Test
    public void firstStartRegistersAGuestAndOpensTheMovieHome() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof ActivitySplash);

        // next waits up to 20 s for the activity the splash starts.
        Activity main = AppHost.next(splash, 20000);
        assertTrue(main instanceof ActivityMain);
        SharedPref pref = new SharedPref(main);
        assertTrue(pref.isRegister());
        // The stub must have recorded the same password the app stored for the guest.
        assertEquals(pref.getPassword(), StubServer.users().get(pref.getUsername()));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.nav_movie, nav.getSelectedItemId());
        assertEquals(main.getString(R.string.title_nav_movie), ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unreachableServersEndInRetryAndTheButtonRunsTheFlowAgain() {
        // Server ids past the stand-in's names resolve nowhere, as when every server is down.
        SharedPref.setCurrentServer(100);
        // The client is rebuilt so that it uses the server id set just above.
        ApiClient.initClient();
        Activity splash = AppHost.launch();
        View button = splash.findViewById(R.id.button);
        assertTrue(AppHost.runUntil(() -> button.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.text).getVisibility());
        // Nothing is registered and no activity is started while the servers are unreachable.
        assertFalse(new SharedPref(splash).isRegister());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The server is set to 4 before the retry, so the retried flow reaches a server that
        // answers.
        SharedPref.setCurrentServer(4);
        button.performClick();
        assertTrue(AppHost.next(splash, 20000) instanceof ActivityMain);
    }

    @Test
    public void aLaterStartStopsAtTheGenuinePackageKey() {
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        // A stored guest makes launch take the login path, not registration.
        pref.registerGuest("someone", "secret");
        // The login key is made from the signing certificate of the genuine package, which is not
        // installed here: the key cannot be made and no login is sent.
        try {
            // Launch must throw StringIndexOutOfBoundsException while making the key. Returning
            // normally fails the test.
            AppHost.launch();
            throw new AssertionError("a login was attempted without the genuine package");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void loginBehindTheKeyChecksTheStoredCredentialsAndAsksOldVersionsToUpdate() throws Exception {
        Activity main = AppHost.launchMain();
        SharedPref pref = new SharedPref(main);

        LoginResponse ok = ApiClient.user().postLogin(App.ApiKey(), login(pref.getUsername(), pref.getPassword()),
                String.valueOf(BuildConfig.VERSION_CODE)).execute().body();
        assertTrue(ok.isSuccessful());
        assertEquals(4, ok.getServerId());
        assertFalse(ApiClient.user().postLogin(App.ApiKey(), login(pref.getUsername(), "wrong"),
                String.valueOf(BuildConfig.VERSION_CODE)).execute().isSuccessful());

        int[] code = new int[1];
        String[] message = new String[1];
        // The version code "10" is old enough that the server answers 426 and sends a message.
        ApiClient.user().postLogin(App.ApiKey(), login(pref.getUsername(), pref.getPassword()), "10")
                .enqueue(new CallBack<LoginResponse>() {
                    @Override
                    public void onRequestSuccess(Response<LoginResponse> response) {
                    }

                    @Override
                    public void onRequestNotSuccess(int statusCode, String text) {
                        code[0] = statusCode;
                        message[0] = text;
                    }

                    @Override
                    public void onRequestFail(Throwable throwable) {
                    }
                });
        // The call is asynchronous. The arrays let the callback write results, and a status of 0
        // means it has not run yet.
        assertTrue(AppHost.runUntil(() -> code[0] != 0, 10000));
        assertEquals(426, code[0]);
        assertFalse(message[0].isEmpty());
    }

    private static LoginRequest login(String username, String password) {
        LoginRequest request = new LoginRequest();
        request.setUsername(username);
        request.setPassword(password);
        // Empty key and lists are enough, since the stub checks only the name and password here.
        request.setKey("");
        request.setKss(new ArrayList<>());
        request.setRts(new ArrayList<>());
        return request;
    }
}
