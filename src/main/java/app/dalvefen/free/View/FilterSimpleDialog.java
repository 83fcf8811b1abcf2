/*
 * Movie and series filter with a year spinner and no category spinner. onCreate inflates
 * dialog_filter_simple and binds the movie, series, dubbed and subtitled checkboxes, the year
 * spinner and the done button. The setters and getters for those, plus setPositiveClick, therefore
 * work only after the first show creates the dialog. Callers load years with setYears, preselect
 * one with setSelectedYear, and read getYear and the checkbox getters in the done handler; the
 * show field follows show and a dismiss listener.
 */
package app.dalvefen.free.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import app.dalvefen.free.R;
import app.dalvefen.free.utils.App;

import java.util.ArrayList;

public class FilterSimpleDialog extends Dialog {

    public Context context;
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean show;
    private AppCompatCheckBox showMovie, showSeries, dubbed, subtitled;
    private AppCompatCheckBox  showTv, showRadio;
    private AppCompatSpinner year;
    private AppCompatButton done;

    public FilterSimpleDialog(Context context) {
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

    public void setShowMovie(Boolean on){
        showMovie.setChecked(on);
    }
    public void setShowSeries(Boolean on){
        showSeries.setChecked(on);
    }
    public void setDubbed(Boolean on){
        dubbed.setChecked(on);
    }
    public void setSubtitled(Boolean on){
        subtitled.setChecked(on);
    }
    /**
     * The list order defines the positions setSelectedYear computes, so App.endYear must sit at
     * position 1 with older years after it.
     */
    public void setYears(ArrayList<String> years){
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, years);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.year.setAdapter(spinnerAdapter);
    }
    public void setSelectedYear(int year){
        // The position is App.endYear - year + 1: App.endYear maps to 1 and three years earlier to
        // 4, while -1 leaves the selection alone.
        if(year != -1)
            this.year.setSelection(App.endYear-year+1);
    }

    public Boolean getShowMovie(){
        return showMovie.isChecked();
    }
    public Boolean getShowSeries(){
        return showSeries.isChecked();
    }
    public Boolean getDubbed(){
        return dubbed.isChecked();
    }
    public Boolean getSubtitled(){
        return subtitled.isChecked();
    }
    public int getYear(){
        try {
            // parseInt throws NumberFormatException for a non-numeric item and for null when
            // nothing is selected; both become -1.
            return Integer.parseInt((String) this.year.getSelectedItem());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setPositiveClick(View.OnClickListener click) {
        // Has no effect while done is null before onCreate, or for a null click.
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
        setContentView(R.layout.dialog_filter_simple);

        this.showMovie = findViewById(R.id.showMovie);
        this.showSeries = findViewById(R.id.showSeries);
        this.year = findViewById(R.id.year);
        this.dubbed = findViewById(R.id.dubbed);
        this.subtitled = findViewById(R.id.subtitled);
        // When App.lo is false, the dubbed and subtitled boxes are hidden, yet their getters still
        // return their checked state.
        if(!App.lo){
            dubbed.setVisibility(View.GONE);
            subtitled.setVisibility(View.GONE);
        }

        done = findViewById(R.id.done);

        showMovie.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking movie while series is already off checks series again, so the result
            // never drops both kinds.
            if(!isChecked && !showSeries.isChecked())
                showSeries.setChecked(true);
        });
        showSeries.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!isChecked && !showMovie.isChecked())
                showMovie.setChecked(true);
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Applies the stored flag again once the dialog is created.
        dialog.setCancelable(cancelable);

        // Cancel also goes through dismiss, so this resets the flag on every way of closing.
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
