package app.dalvefen.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/**
 * The part of the device's Play services that Firebase messaging talks to: the package with the
 * permission to send, and answers to its registration requests (a token, topics included).
 */
public final class PlayServices {

    /**
     * Kept across calls so that no request gets a second reply. Intent does not override equals,
     * so the set compares by identity.
     */
    private static final Set<Intent> answered = new HashSet<>();

    private PlayServices() {
    }

    public static void install() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Firebase only talks to a Play services package that holds the granted send permission.
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(gms);
        // Firebase keeps its apps in a static map, so an earlier test's app (and its messaging,
        // still waiting to retry without Play services) would answer; start it as a new process would.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    /** Answers each registration request sent so far; returns how many it answered. */
    public static int answer() {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        // Firebase sends from its own threads: walk the list by index, as it may grow meanwhile.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < sent.size(); i++) {
            Intent request = sent.get(i);
            // Skips nulls, other broadcasts, and requests already in answered, since add returns
            // false for those.
            if (request == null || !"com.google.iid.TOKEN_REQUEST".equals(request.getAction()) || !answered.add(request)) continue;
            Message reply = Message.obtain();
            // The token joins kid, "token-" and the topic. For example, kid "k1" and topic "news"
            // give "k1token-news"; a missing extra shows as "null".
            reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                    .putExtra("registration_id", request.getStringExtra("kid") + "token-" + request.getStringExtra("gcm.topic"));
            try {
                ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
            } catch (RemoteException e) {
                // RemoteException is checked, so it is wrapped to fail the test at once.
                throw new IllegalStateException(e);
            }
            n++;
        }
        return n;
    }
}
