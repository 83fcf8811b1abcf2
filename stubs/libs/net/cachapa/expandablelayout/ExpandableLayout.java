/*
 * Stand-in for the ExpandableLayout library, which no registry serves here: only the members this
 * app calls. It starts collapsed; expanding shows it (VISIBLE) and collapsing hides it (GONE),
 * without the library's height animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}
