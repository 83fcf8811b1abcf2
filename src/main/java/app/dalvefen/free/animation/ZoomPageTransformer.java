/*
 * Zooms out the pages beside the centre one through BasePageTransformer's split. Both visible
 * sides share handler, which scales the page down to at least mMinScale, shifts it back toward the
 * centre, and maps scale linearly onto alpha. When alpha is on, pages beyond one width get alpha
 * 0.
 */
package app.dalvefen.free.animation;

import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer {

    private float mMinScale = 0.85f;
    private float mMinAlpha = 0.65f;
    private boolean isShowAlpha = true;

    public ZoomPageTransformer() {

    }

    /**
     * Arguments are alpha first, then scale.
     */
    public ZoomPageTransformer(float minAlpha, float minScale) {
        setMinAlpha(minAlpha);
        setMinScale(minScale);
    }

    /**
     * With false, alpha is never set, so pages keep whatever alpha they already have.
     */
    public ZoomPageTransformer(boolean showAlpha) {
        isShowAlpha = showAlpha;
    }

    @Override
    public void handleInvisiblePage(View page, float position) {
        if (isShowAlpha) {
            page.setAlpha(0);
        }
    }

    @Override
    public void handleLeftPage(View page, float position) {
        handler(page, position);
    }

    @Override
    public void handleRightPage(View page, float pos) {
        handler(page, pos);
    }

    private void handler(View page, float pos) {

        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        float scaleFactor = Math.max(mMinScale, 1 - Math.abs(pos));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        // For width 1000, height 600 and pos 0.5 with the defaults, scaleFactor is 0.85,
        // vertMargin 45 and horzMargin 75. The right-hand page then moves -75 + 22.5 = -52.5.
        if (pos < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        if (isShowAlpha) {
            // Maps the scale range mMinScale..1 onto alpha mMinAlpha..1, so 0.85 gives 0.65 and 1
            // gives 1. A min scale of 1 makes the divisor zero.
            page.setAlpha(mMinAlpha + (scaleFactor - mMinScale) / (1 - mMinScale) * (1 - mMinAlpha));
        }
    }

    public void setMinAlpha(float minAlpha) {
        this.mMinAlpha = minAlpha;
    }

    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }
}
