/*
 * TV and radio filter dialog. onCreate inflates dialog_filter_tv and binds the two checkboxes, the
 * category spinner and the done button, so the setters, getters and setPositiveClick work only
 * after the first show. setCategories flattens a two-level category list into spinner labels plus
 * a parallel list of child models, which getCategory and findCategoryPosition index by the same
 * positions. findCategoryPosition's result can go straight to setSelectedCategory. The checkbox
 * listeners keep TV or radio checked, and the show field follows show and dismiss.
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
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.utils.App;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogTv extends Dialog {

    public Context context;
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean show;
    private AppCompatCheckBox showTv, showRadio;
    private AppCompatSpinner category;
    private AppCompatButton done;
    /**
     * Index 0 holds null for "all", and each later index holds the child model behind the spinner
     * label at that position.
     */
    private List<CategoryModel> channelCategoryModels = new ArrayList<>();

    public FilterDialogTv(Context context) {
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

    /**
     * Builds labels as "parent - child" for each child of a top-level category (parentId 0), after
     * a leading "all" entry, so position 0 means no category filter. Each entry's child category is
     * kept at the same position, null for "all".
     */
    public void setCategories(List<CategoryModel> categoryModelList) {
        // Children appear grouped under their parents, both in input order. For example, [A id 1
        // parent 0, B id 2 parent 1, C id 3 parent 0, D id 4 parent 3] gives labels "all", "A -
        // B", "C - D" and models null, B, D. A child of a non-top-level category adds nothing, and
        // neither does a top-level category without children.
        List<String> channelCategories = new ArrayList<>();
        channelCategories.add(context.getResources().getString(R.string.all));
        channelCategoryModels.add(null);
        for (int i = 0; i < categoryModelList.size(); i++) {
            if (categoryModelList.get(i).getParentId() == 0) {
                for (CategoryModel level2 : categoryModelList) {
                    if (level2.getParentId() == categoryModelList.get(i).getId()) {
                        channelCategoryModels.add(level2);
                        // App.lo picks which name getter builds both halves of the label.
                        if (App.lo)
                            channelCategories.add(categoryModelList.get(i).getNameFa() + " - " + level2.getNameFa());
                        else
                            channelCategories.add(categoryModelList.get(i).getNameEn() + " - " + level2.getNameEn());
                    }
                }
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, channelCategories);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.category.setAdapter(spinnerAdapter);
    }

    public void setSelectedCategory(int position){
        // -1, as findCategoryPosition returns for an unknown id, leaves the selection unchanged.
        if(position!=-1)
            this.category.setSelection(position);
    }

    public Boolean getShowTv(){
        return showTv.isChecked();
    }
    public Boolean getShowRadio(){
        return showRadio.isChecked();
    }

    /**
     * The child category of the selected entry, or null for "all".
     */
    public CategoryModel getCategory(){
        // Needs setCategories first: an empty spinner reports position -1, which get rejects.
        return channelCategoryModels.get(category.getSelectedItemPosition());
    }

    /**
     * The entry of the child category with this id, or -1 when no entry has it.
     */
    public int findCategoryPosition(int id){
        // Starts at 1 to skip the null "all" entry. With models null, B (id 2), D (id 4), id 4
        // gives 2 and id 1 gives -1.
        for (int i = 1; i < channelCategoryModels.size(); i++)
            if (channelCategoryModels.get(i).getId() == id) return i;
        return -1;
    }

    public void setPositiveClick(View.OnClickListener click) {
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
        setContentView(R.layout.dialog_filter_tv);

        this.showTv = findViewById(R.id.showTv);
        this.showRadio = findViewById(R.id.showRadio);
        this.category = findViewById(R.id.category);
        done = findViewById(R.id.done);

        showTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // With radio already off, unchecking TV turns radio back on, so at least one source
            // stays selected.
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

        // Applies the flag stored by setCancelable again once the window exists.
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
