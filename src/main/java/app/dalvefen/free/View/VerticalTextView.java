package app.dalvefen.free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text runs top to bottom, turned 90 degrees clockwise. Width and height are
 * swapped when measuring, so wrap_content fits the turned text.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with swapped specs, so the text wraps to the height it will run along.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Then swapped back to the real width and height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // Lets a state-dependent text colour follow the view's state.
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // Origin moved to the top right, then turned, so lines run downward and stack leftward.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        // Padding is applied in the turned frame.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
