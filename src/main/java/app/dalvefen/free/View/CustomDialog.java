/*
 * Rating-and-comment dialog. The caller stores a rate, the "rated" flag, a click listener and the
 * cancelable flag in fields. onCreate, which Dialog runs on the first show, inflates
 * custom_dialog, binds the views and applies those fields. show then refreshes the earlier-comment
 * notice and the rating bar. getRate, getComment and getName read the choices back once the views
 * exist, and the show field follows visibility through show and a dismiss listener.
 */
package app.dalvefen.free.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.dalvefen.free.R;
import app.dalvefen.free.utils.SharedPref;

public class CustomDialog extends Dialog {

    public Context context;
    private Dialog dialog;
    private AppCompatButton positive;
    private RatingBar rateBar;
    private EditText comment, name;
    /**
     * Kept as well as passed on to Dialog.setCancelable, and applied again in onCreate.
     */
    private boolean cancelable = true;
    /**
     * Read only in show, so setRated takes effect at the next show call.
     */
    private boolean rated = false;
    private TextView commentedEarlier;
    private SharedPref sharedPref;
    /**
     * Kept in step with the bar both ways: setCurrentRate writes it for the next onCreate or show,
     * and the bar's change listener writes it back.
     */
    private int rate;
    private View.OnClickListener positiveOnClick;
    private boolean show;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        this.sharedPref = new SharedPref(context);
        this.dialog = this;
    }

    /**
     * comment is bound only in onCreate, so call this after the first show.
     */
    public void setComment(String comment) {
        this.comment.setText(comment);
    }

    public void setRated() {
        this.rated = true;
    }

    public void setPositiveClick(View.OnClickListener click) {
        this.positiveOnClick = click;
    }

    @Override
    public void setCancelable(boolean Cancelable) {
        this.cancelable = Cancelable;
        super.setCancelable(Cancelable);
    }

    public void setCurrentRate(int rate) {
        this.rate = rate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        positive = findViewById(R.id.positive);
        rateBar = findViewById(R.id.rate);
        comment = findViewById(R.id.comment);
        name = findViewById(R.id.name);
        // The name box starts from the value stored in SharedPref; getName returns whatever the
        // user leaves there.
        name.setText(sharedPref.getName());
        commentedEarlier = findViewById(R.id.commentedEarlier);

        rateBar.setRating(rate);
        // The cast drops the fraction, so a bar value of 3.5 stores 3.
        rateBar.setOnRatingBarChangeListener((ratingBar, v, b) -> rate = (int) v);

        // Handed over only here, and onCreate runs once, so setPositiveClick must come before the
        // first show to have an effect.
        positive.setOnClickListener(positiveOnClick);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setCancelable(cancelable);

        setOnDismissListener(dialogInterface -> show = false);
    }

    @Override
    public void show() {
        // super.show() runs onCreate the first time, so commentedEarlier and rateBar are bound by
        // the next lines.
        super.show();

        if (rated)
            commentedEarlier.setVisibility(View.VISIBLE);
        else
            commentedEarlier.setVisibility(View.GONE);

        show = true;
        // Reapplies rate so that a value set through setCurrentRate after creation appears on each
        // show.
        rateBar.setRating(rate);
    }

    public boolean isShow() {
        return show;
    }

    public String getComment() {
        return comment.getText().toString();
    }

    public int getRate() {
        return rate;
    }

    public String getName() {
        return name.getText().toString();
    }
}
