/*
 * Uncaught-exception handler that writes the full stack trace to the error log under the class's
 * simple name and then ends the app's own process.
 */
package app.dalvefen.free;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String LOG_TAG = ExceptionHandler.class.getSimpleName();
    private final String LINE_SEPARATOR = "\n";

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Renders the stack trace into a string through a StringWriter so it can be logged as a
        // single entry.
        exception.printStackTrace(printWriter);

        String stacktrace = result.toString();

        Log.e(LOG_TAG, "" + stacktrace);

        killApp();
    }

    private void killApp() {
        // Kills the current process; System.exit with status 10 follows as a second way to end it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
