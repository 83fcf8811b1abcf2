package app.dalvefen.free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round skip/close button of the full-screen native ad: a filled circle with centered text, or a
 * cross when the text is empty.
 */
public class NetCloseView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public NetCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the circle fits a non-square view.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        if (text.isEmpty()) {
            // A cross a third of the diameter wide on each arm.
            float arm = radius / 3f;
            // E.g. radius 60 px: the arms reach 20 px from the centre, with a 10 px stroke.
            textPaint.setStrokeWidth(radius / 6f);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, textPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, textPaint);
        } else {
            // Text height tracks the radius.
            textPaint.setTextSize(radius);
            // Ascent is negative, so this centres the glyph box on cy: ascent -40 and descent 10
            // give baseline cy + 15.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
