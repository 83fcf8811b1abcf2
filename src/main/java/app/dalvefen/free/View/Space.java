package app.dalvefen.free.View;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.dalvefen.free.utils.App;

/**
 * Adds an empty 8dp high, full width view to parent on construction, to keep the first block off
 * the top edge.
 */
public class Space {

    public Space(Context context, LinearLayout parent) {
        View space = new View(context);
        // Height is 8 dp in px; the object keeps no reference, and only the added view matters.
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.dpPx(8, context)));
        parent.addView(space);
    }
}
