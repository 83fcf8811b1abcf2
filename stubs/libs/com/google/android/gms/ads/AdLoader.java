/*
 * Stand-in for the Mobile Ads SDK's native AdLoader: only the members this app calls. loadAd posts
 * its result on the main looper: onAdFailedToLoad with no fill, or, while MobileAds test fill is
 * on, a test NativeAd to the OnNativeAdLoadedListener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.isTestFill()) {
                nativeAdListener.onNativeAdLoaded(new NativeAd("Test ad", "Test ad body", "Open",
                        new ColorDrawable(Color.BLUE), new MediaContent(new ColorDrawable(Color.GRAY))));
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here; the SDK sends its requests for that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
