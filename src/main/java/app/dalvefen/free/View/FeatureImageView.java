/*
 * Shape-masked image view whose height is always derived from its own measured width, so it keeps
 * one aspect ratio whatever height the layout asks for.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class FeatureImageView extends PorterShapeImageView {

    public FeatureImageView(Context context) {
        super(context);
    }

    public FeatureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The int cast truncates: a width of 1024 gives 500, and 1080 gives 527 (from 527.34).
        setMeasuredDimension(width, (int) (width * .48828125f));
    }
}
