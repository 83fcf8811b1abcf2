/*
 * Holds shared timing, animation, search and paging numbers. Most are mutable statics, so any code
 * can change them at run time; only the two animation durations are final.
 */
package app.dalvefen.free.data;

public class Constant {


    public static long DELAY_TIME = 250L;
    public static long DELAY_TIME_MEDIUM = 500L;
    public static long DELAY_TIME_LONG = 1000L;

    public static long DELAY_TIME_SPLASH = 1500L;


    public static final int ANIM_DURATION_TOOLBAR = 300;
    public static final int ANIM_DURATION_FAB = 400;

    public static int MAX_SEARCH_RESULT = 20;

    public static int POST_PER_REQUEST = 10;


}
