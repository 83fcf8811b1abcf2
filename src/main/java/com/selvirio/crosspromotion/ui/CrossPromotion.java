/*
 * Builds a full-screen promotion view from a CrossPromotionResponse and adds it to adHolder,
 * keeping it invisible until Glide reports the image ready, so a failed image leaves it attached
 * but hidden. Tapping the card or action button opens the promoted package's store page,
 * preferring the Play Store app and falling back to the web page, while close and cancel_area
 * remove the view. Nothing is built once the Activity is destroyed.
 */
package com.selvirio.crosspromotion.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvirio.crosspromotion.R;
import com.selvirio.crosspromotion.api.responses.CrossPromotionResponse;

import java.util.List;

public class CrossPromotion {
    public static void showFullAd(final Context context, final ViewGroup adHolder, CrossPromotionResponse crossPromotionResponse) {

        // The context must be an Activity, because any other Context fails this cast. The
        // destroyed check keeps Glide.with, which throws for a destroyed Activity, and addView
        // away from it.
        if (!((Activity) context).isDestroyed()) {


            // Inflated with adHolder for layout params but not attached, so it only joins adHolder
            // at the final addView, after listeners and the image request are set.
            final View ad = LayoutInflater.from(context).inflate(R.layout.full_ad, adHolder, false);
            // stays hidden until the image has loaded
            ad.setVisibility(View.INVISIBLE);

            AppCompatTextView title = ad.findViewById(R.id.title);
            AppCompatTextView subtitle = ad.findViewById(R.id.subtitle);
            AppCompatTextView body = ad.findViewById(R.id.body);

            title.setText(crossPromotionResponse.getTitle());
            subtitle.setText(crossPromotionResponse.getSubtitle());
            body.setText(crossPromotionResponse.getBody());

            AppCompatButton action = ad.findViewById(R.id.action);
            action.setText(crossPromotionResponse.getAction());

            // One listener serves both card and action, so either tap opens the same store page.
            View.OnClickListener clickListener = view -> openGooglePlayFor(context, crossPromotionResponse.getPackageName());

            ad.findViewById(R.id.card).setOnClickListener(clickListener);
            ad.findViewById(R.id.action).setOnClickListener(clickListener);

            // Close and cancel_area each detach only this inflated view, leaving adHolder's other
            // children in place.
            ad.findViewById(R.id.close).setOnClickListener(view -> {
                adHolder.removeView(ad);
            });

            ad.findViewById(R.id.cancel_area).setOnClickListener(view -> {
                adHolder.removeView(ad);
            });


            Glide.with(context).load(crossPromotionResponse.getImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.i("promoLog", "onLoadFailed");
                    // Returning false lets Glide run its own error handling, and the ad stays
                    // INVISIBLE.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.i("promoLog", "onResourceReady");
                    ad.setVisibility(View.VISIBLE);
                    // Returning false still lets Glide set the drawable into the image view.
                    return false;
                }
            }).into(((AppCompatImageView) ad.findViewById(R.id.image)));


            // Added before the image arrives, so it holds its place in adHolder while invisible
            // until onResourceReady.
            adHolder.addView(ad);
        }
    }

    private static void openGooglePlayFor(final Context context, String packageName) {

        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
        boolean foundPlayStore = false;
        // find all applications able to handle the intent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // These flags make the store open in its own task instead of on this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                foundPlayStore = true;
                break;
            }
        }
        // if Google Play is not present on the device, open the web page
        if (!foundPlayStore) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Unlike the market intent, this one has no NEW_TASK flag, so it relies on context
            // being an Activity. It throws ActivityNotFoundException if nothing can open https
            // links.
            context.startActivity(webIntent);
        }
    }


}
