/*
 * Stand-in for the Mobile Ads SDK's banner view: only the members this app calls. It stays an
 * empty FrameLayout: loadAd never fills, and the app sets no listener on it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Never throws when the size or unit id is unset, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
