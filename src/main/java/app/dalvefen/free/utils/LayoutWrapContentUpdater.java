package app.dalvefen.free.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutWrapContentUpdater {

    /**
     * Measures the layout again at its current width with an unbounded height, and sets its height
     * back to wrap_content, so it grows or shrinks to the children it holds now. The new layout
     * params request a fresh layout pass.
     */
    public static void wrapContentAgain(LinearLayout layout) {
        // Uses the width of the last layout pass. Before the first pass getWidth() is 0, so the
        // children measure against zero width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(widthSpec, heightSpec);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);
    }
}
