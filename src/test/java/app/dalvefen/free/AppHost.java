package app.dalvefen.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The host's part, as a device would do it: the server stand-in up, the manifest's launcher
 * activity started, activities that the app starts brought up, and the main looper run while the
 * app waits on its servers. The app's own classes do the rest.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void startServers() {
        StubServer.start();
        // Points the app's media host at the stub server. This must happen before any activity
        // starts.
        app.dalvefen.free.utils.App.gl = StubServer.MEDIA_HOST;
    }

    /**
     * FileProvider keeps the roots it read first in a static map, while Robolectric gives every
     * test its own files and cache folders: drop them, as a new process would.
     */
    public static void forgetFileProviderRoots() {
        try {
            // sCache is a private field of FileProvider. If a library version renames it, this
            // fails with IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon does. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; start then fails on it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts the app from its launcher icon and waits for the splash to open the main screen. */
    public static ActivityMain launchMain() {
        return (ActivityMain) next(launch(), 20000);
    }

    /** Brings up an activity for an intent, as the system does for startActivity. */
    public static Activity start(Intent intent) {
        try {
            // Needs an explicit component. For an implicit intent getComponent() is null and this
            // throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity from create through resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (its clock too) until the condition holds; false after timeoutMillis. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is wall-clock time. The looper clock moves 100 ms per round, much faster, so
        // the app's timed waits pass quickly.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Gives background threads, such as the stub server's responses, real time to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Waits for the activity to start another one, and brings that one up. */
    public static Activity next(Activity from, long timeoutMillis) {
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // here. The array lets the lambda store it.
        Intent[] started = new Intent[1];
        if (!runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis))
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        return start(started[0]);
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE) on the test class). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before the first layout pass, width or height is 0 and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
