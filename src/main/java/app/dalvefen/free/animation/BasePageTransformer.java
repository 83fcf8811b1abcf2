/*
 * Splits transformPage by position into three abstract hooks that subclasses supply. Positions in
 * [-1, 0] go to the left-page hook, (0, 1] to the right-page hook, and anything beyond to the
 * invisible-page hook.
 */
package app.dalvefen.free.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        // The centred page at position 0 is handled as a left page.
        if (position < -1) {
            handleInvisiblePage(page, position);
        } else if (position <= 0) {
            handleLeftPage(page, position);
        } else if (position <= 1) {
            handleRightPage(page, position);
        } else { // (1,+Infinity]
            handleInvisiblePage(page, position);
        }
    }

    public abstract void handleInvisiblePage(View page, float position);

    public abstract void handleLeftPage(View page, float position);

    public abstract void handleRightPage(View page, float position);
}
