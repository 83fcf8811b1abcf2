/*
 * Movie and series filter dialog. onCreate inflates dialog_filter and binds the checkboxes, the
 * category and year spinners and the done button, so the setters, getters and setPositiveClick
 * work only after the first show has created the dialog. Callers fill the spinners with
 * setCategories and setYears, preselect entries with setSelectedCategory and setSelectedYear, and
 * read the choices in the done click handler. The movie and series listeners keep at least one of
 * the two checked, and the show field follows show and a dismiss listener.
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

public class FilterDialog extends Dialog {

    public Context context;
    private Dialog dialog;
    /**
     * Stored so that onCreate can apply it again once the window is set up.
     */
    private boolean cancelable = true;
    private boolean show;
    private AppCompatCheckBox showMovie, showSeries, dubbed, subtitled;
    private AppCompatSpinner year, category;
    private AppCompatButton done;

    public FilterDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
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
    public void setCategories(ArrayList<String> categories) {
        // Replaces the adapter on each call; the list order fixes the positions that
        // setSelectedCategory expects.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, categories);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.category.setAdapter(spinnerAdapter);
    }
    public void setSelectedCategory(int position){
        // -1 stands for nothing to select and leaves the current selection as it is.
        if(position!=-1)
        this.category.setSelection(position);
    }
    public void setYears(ArrayList<String > years){
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, years);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.year.setAdapter(spinnerAdapter);
    }
    public void setSelectedYear(int year){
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
    public String getCategory(){
        // The cast relies on the adapter holding strings, as setCategories builds it.
        return (String) category.getSelectedItem();
    }
    public int getYear(){
        try {
            // A non-numeric selected item, or no selection at all (parseInt throws
            // NumberFormatException for null), yields -1, the same value setSelectedYear ignores.
            return Integer.parseInt((String) this.year.getSelectedItem());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setPositiveClick(View.OnClickListener click) {
        // Ignored while done is still null before onCreate, and when click is null.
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
        setContentView(R.layout.dialog_filter);

        this.showMovie = findViewById(R.id.showMovie);
        this.showSeries = findViewById(R.id.showSeries);
        this.category = findViewById(R.id.category);
        this.year = findViewById(R.id.year);
        this.dubbed = findViewById(R.id.dubbed);
        this.subtitled = findViewById(R.id.subtitled);
        // With App.lo false, the dubbed and subtitled boxes are hidden, but their getters still
        // report whatever checked state they hold.
        if(!App.lo){
            dubbed.setVisibility(View.GONE);
            subtitled.setVisibility(View.GONE);
        }

        done = findViewById(R.id.done);

        showMovie.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // With series already off, unchecking movie turns series back on, so the filter never
            // excludes both kinds.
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

        dialog.setCancelable(cancelable);

        // Dialog sends a cancel through dismiss, so this clears the flag however the dialog
        // closes.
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
