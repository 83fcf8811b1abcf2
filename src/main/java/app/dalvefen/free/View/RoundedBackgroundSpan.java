package app.dalvefen.free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import app.dalvefen.free.utils.App;

/**
 * Draws the spanned text on a light grey rounded rectangle, with horizontal padding on both sides.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor = Color.parseColor("#EEEEEE");
    private final float cornerRadius;
    private final float padding;

    public RoundedBackgroundSpan(Context context) {
        cornerRadius = App.dpPx(4, context);
        // Converted to px once, for this context's density.
        padding = App.dpPx(6, context);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A replacement span sets the line metrics itself; these keep the text's own line height.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // Text plus padding on both sides, e.g. 50 px of text and 12 px padding give 74.
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + 2 * padding, bottom);
        // The paint is shared with the text, so its colour is swapped for the fill and then
        // restored.
        int textColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        // Shifted by the left padding to sit inside the rectangle.
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
