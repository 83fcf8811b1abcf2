/*
 * Stand-in for the Mobile Ads SDK's RequestConfiguration: only the members this app calls. The
 * stand-in serves no real ads, so test device ids change nothing.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
