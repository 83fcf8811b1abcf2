/*
 * Wraps an AdMob native ad view: the constructor inflates item_google_native_ad, registers the
 * media, icon, headline and call-to-action views with the NativeAdView, and attaches the layout to
 * the given parent at once. InitAd later fills those views from a loaded NativeAd and makes the
 * layout visible. It does this only when the ad has an icon.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.dalvefen.free.R;
import app.dalvefen.free.utils.GlideApp;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdGoogle {
    private final Context context;
    private final View rootView;
    private final NativeAdView nativeAdView;
    private final ImageView icon;
    private final TextView title;
    private final AppCompatButton action;

    /**
     * The asset views are registered here, before InitAd calls setNativeAd, which is the order the
     * Google Mobile Ads SDK expects.
     */
    public NativeAdGoogle(Context context, ViewGroup root) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_google_native_ad, root, false);
        this.nativeAdView = rootView.findViewById(R.id.nativeAdView);
        MediaView media = nativeAdView.findViewById(R.id.image);
        // MediaView adds its own children when an ad is bound, so the listener adjusts each
        // ImageView as it is inserted.
        media.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView)child).setAdjustViewBounds(true); // to force image view to keep aspect ratio
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        this.icon = nativeAdView.findViewById(R.id.icon);
        this.title = nativeAdView.findViewById(R.id.title);
        this.action = nativeAdView.findViewById(R.id.action);
        nativeAdView.setMediaView(media);
        nativeAdView.setIconView(icon);
        nativeAdView.setHeadlineView(title);
        nativeAdView.setCallToActionView(action);
        // The layout is added to root immediately, before any ad exists; only InitAd sets it
        // VISIBLE.
        root.addView(rootView);
    }

    public void InitAd(NativeAd nativeAd) {
        // An ad without an icon is skipped entirely: nothing is loaded, setNativeAd is not called
        // and visibility is left unchanged. Headline and call-to-action are set only when
        // non-null.
        if (nativeAd.getIcon() != null) {
            GlideApp.with(context).load(nativeAd.getIcon().getDrawable()).into(icon);
            nativeAdView.setNativeAd(nativeAd);
            if(nativeAd.getHeadline() != null)
                title.setText(nativeAd.getHeadline());
            if(nativeAd.getCallToAction() != null)
                action.setText(nativeAd.getCallToAction());
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
