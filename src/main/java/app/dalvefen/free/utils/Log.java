package app.dalvefen.free.utils;

public class Log {

    /**
     * Not read by either show method, so setting it changes nothing.
     */
    static boolean showLog;

    /**
     * Lower-case constant names are kept as they are because callers refer to them by these names.
     */
    public enum LogType {
        error, info, debug
    }

    // Logging is disabled in this build; calls are no-ops.
    public static void show(LogType logType, String tag, String text) {
    }


    public static void show(LogType logType, String text) {
    }
}
