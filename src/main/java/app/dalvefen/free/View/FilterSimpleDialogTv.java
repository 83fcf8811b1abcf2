/*
 * TV and radio filter with just two checkboxes and a done button. onCreate inflates
 * dialog_filter_simple_tv and binds them, so setShowTv, setShowRadio, the getters and
 * setPositiveClick work only after the first show creates the dialog. The two checkbox listeners
 * keep at least one source checked, and the show field, which isShow reports, is set in show and
 * cleared by a dismiss listener.
 */
package app.dalvefen.free.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.dalvefen.free.R;

public class FilterSimpleDialogTv extends Dialog {

    public Context context;
    private Dialog dialog;
    /**
     * Stored so that onCreate can apply it again once the window exists.
     */
    private boolean cancelable = true;
    private boolean show;
    private AppCompatCheckBox showTv, showRadio;
    private AppCompatButton done;

    public FilterSimpleDialogTv(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
    }

    public void setShowTv(Boolean on){
        showTv.setChecked(on);
    }
    public void setShowRadio(Boolean on){
        showRadio.setChecked(on);
    }

    public Boolean getShowTv(){
        return showTv.isChecked();
    }
    public Boolean getShowRadio(){
        return showRadio.isChecked();
    }

    public void setPositiveClick(View.OnClickListener click) {
        // Has no effect before onCreate binds done, or when click is null.
        if(click!=null && done!=null)
            this.done.setOnClickListener(click);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_simple_tv);

        this.showTv = findViewById(R.id.showTv);
        this.showRadio = findViewById(R.id.showRadio);
        done = findViewById(R.id.done);

        showTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking TV while radio is off turns radio back on, and the radio listener mirrors
            // this, so both can never end up unchecked.
            if(!isChecked && !showRadio.isChecked())
                showRadio.setChecked(true);
        });
        showRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!isChecked && !showTv.isChecked())
                showTv.setChecked(true);
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setCancelable(cancelable);

        this.setOnDismissListener(dialogInterface -> show = false);
    }

    @Override
    public void show() {
        super.show();
        show = true;
    }

    public boolean isShow() {
        return show;
    }
}
