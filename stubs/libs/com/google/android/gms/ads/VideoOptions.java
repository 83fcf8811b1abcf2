/*
 * Stand-in for the Mobile Ads SDK's VideoOptions: only the members this app calls. The stand-in
 * serves no video, so the options change nothing.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
