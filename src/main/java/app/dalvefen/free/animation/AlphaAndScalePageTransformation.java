/*
 * Shrinks and fades ViewPager pages by how far they sit from the centre, pivoting each page on the
 * edge nearest the centre. At position 0 scale and alpha are both 1.
 */
package app.dalvefen.free.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaAndScalePageTransformation implements ViewPager.PageTransformer {

    private final float SCALE_MAX = 0.8f;
    private final float ALPHA_MAX = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        float alpha;
        if (position < 0.0f) {
            // Both sides are symmetric. At position -1, scale is 1 - (-0.2)(-1) = 0.8 and alpha is
            // 1 - (-0.5)(-1) = 0.5, and position 1 gives the same values.
            scale = 1 - (SCALE_MAX - 1) * position;
            alpha = 1 - (ALPHA_MAX - 1) * position;
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() >> 1);
        } else {
            scale = 1.0f + (SCALE_MAX - 1) * position;
            alpha = 1.0f + (ALPHA_MAX - 1.0f) * position;
            page.setPivotX(0);
            page.setPivotY(page.getHeight() >> 1);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Math.abs keeps alpha non-negative far off screen; position 3 gives -0.5, which becomes
        // 0.5.
        page.setAlpha(Math.abs(alpha));
    }
}
