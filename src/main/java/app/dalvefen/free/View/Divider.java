/*
 * Appends a grey divider line to the given parent as soon as it is built. The line fills the
 * parent's width, gets a height of App.dpPx(1, context) and margins of App.dpPx(16, context) on
 * both sides, and its visibility can be changed and read afterwards.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dalvefen.free.R;
import app.dalvefen.free.utils.App;

public class Divider {

    private View divider;

    public Divider(Context context, ViewGroup parent) {
        divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.grey_divider));
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.dpPx(1, context));
        lps.setMargins(App.dpPx(16, context), 0, App.dpPx(16, context), 0);
        divider.setLayoutParams(lps);
        parent.addView(divider);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, as View.setVisibility does.
     */
    public void changeVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public int getVisibility() {
        return divider.getVisibility();
    }
}
