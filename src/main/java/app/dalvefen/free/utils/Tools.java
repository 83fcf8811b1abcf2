package app.dalvefen.free.utils;

import android.content.Context;

public class Tools {

    /**
     * App start time in seconds, set by Application.onCreate.
     */
    public static long time;

    /**
     * The package name the platform reports for this app.
     */
    public static String generateApp(Context context) {
        return context.getPackageName();
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds. For example, 3 dp at density 1.5 gives 4.5 + 0.5
        // = 5 px.
        return (int) (dp * scale + 0.5f);
    }
}
