/*
 * Scales and fades pages by distance from centre, with floors of 0.65 scale and 0.3 alpha; pages
 * more than one width away are made fully transparent.
 */
package app.dalvefen.free.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.3f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) {
            // At position 0.5 the scale is max(0.65, 0.5) = 0.65 and alpha is max(0.3, 0.5) = 0.5.
            // Off-screen pages get only their alpha set, not their scale.
            page.setScaleX(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
        } else {
            page.setAlpha(0);
        }
    }
}
