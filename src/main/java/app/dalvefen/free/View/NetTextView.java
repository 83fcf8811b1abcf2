package app.dalvefen.free.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the call to action of the full-screen native ad.
 */
public class NetTextView extends AppCompatTextView {

    /**
     * Only the layout-inflation constructor exists, so it is created from XML.
     */
    public NetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
