/*
 * Stand-in for the Mobile Ads SDK's AdSize: only the members this app calls. -1 means full width
 * and -2 an automatic height, as in the SDK.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
