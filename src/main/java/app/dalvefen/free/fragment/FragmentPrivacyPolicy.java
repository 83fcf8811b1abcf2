/*
 * Shows the privacy policy page in a full-size WebView inside a FrameLayout. The page address is
 * built at creation time from the host returned by Security. Without a context, no view is built.
 */
package app.dalvefen.free.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.dalvefen.free.api.Security;

public class FragmentPrivacyPolicy extends FragmentBase {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        if(context != null) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Security security = new Security();
            WebView  webView  = new WebView(context);
            // Joins https, the host from coreUrl and the fixed policy path into one address.
            webView.loadUrl("https://" + security.coreUrl() + "/privacy_policy.html");
            frameLayout.addView(webView);
            return frameLayout;
        }
        return null;
    }
}
