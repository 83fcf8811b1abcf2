/*
 * Builds a genres section in code. A header row shows a coloured bar and the fixed "genres"
 * string, and below it is one row per block item, each with a bold title, an arrow icon and a
 * 1-high divider. Tapping a row asks the ActivityMain context to open a movie page from the
 * Category source, keyed by the item's id. App.lo mirrors the sides, rotates the arrow and selects
 * getTitle or getTitleEn. The whole section is appended to the parent.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.Ui;

public class CategoryList {
    public CategoryList(final Context context, ViewGroup parent, BlockModel blockModel) {

        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a bottom margin of 16 separates this section from the next one.
        linearLayoutParams.setMargins(0, 0, 0, Helper.dpToPx(16));
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setLayoutDirection(App.lo ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        //child1
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(p);

        //view1
        View view = new View(context);
        // The bar has the same geometry as the small banner header: 2 by 24, centred, on the right
        // when App.lo is true.
        view.setBackgroundColor( context.getResources().getColor(R.color.imdb_blue));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Helper.dpToPx(2), Helper.dpToPx(24));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(App.lo ? 0 : Helper.dpToPx(8), 0, App.lo ? Helper.dpToPx(16) : 0, 0);
        view.setLayoutParams(layoutParams);

        //child1
        relativeLayout.addView(view);

        //text1
        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        // The header text is a fixed resource string, not the block's name.
        appCompatTextView.setText(context.getResources().getString(R.string.genres));
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        appCompatTextView.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        appCompatTextView.setPadding(Helper.dpToPx(16), Helper.dpToPx(8), Helper.dpToPx(16), Helper.dpToPx(8));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(App.lo ? 0 : Helper.dpToPx(16), 0, App.lo ? Helper.dpToPx(16) : 0, 0);
        params.addRule(App.lo ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, view.getId());
        appCompatTextView.setTypeface(Application.typeface, Typeface.BOLD);
        appCompatTextView.setLayoutParams(params);

        //child text1

        relativeLayout.addView(appCompatTextView);


        linearLayout.addView(relativeLayout);

        // A vertical container that collects all item rows, so they are added to the section in
        // one step.
        LinearLayout rows=new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rows.setLayoutParams(linearLayoutParams1);

        // One row per item in list order; an empty list leaves only the header.
        for (final ItemModel itemModel : blockModel.getItems()) {
            RelativeLayout row = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(layoutParameter);

            //child2

            AppCompatTextView title = new AppCompatTextView(context);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The title sits against the right edge with a 16 right margin when App.lo is true,
            // and otherwise against the left edge with a 16 left margin.
            layoutParams1.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.setMargins(App.lo ? 0 : Ui.dpToPx(16), 0, App.lo ? Ui.dpToPx(16) : 0, 0);
            title.setLayoutParams(layoutParams1);
            if (App.lo)
                title.setText(itemModel.getTitle());
            else
                title.setText(itemModel.getTitleEn());
            title.setTypeface(Application.typeface, Typeface.BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // The 12 top and bottom padding on the title sets the row's height, since the arrow is
            // only 24 tall and centred.
            title.setPadding(0, Ui.dpToPx(12), 0, Ui.dpToPx(12));

            //child3

            AppCompatImageView arrow = new AppCompatImageView(context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Ui.dpToPx(24), Ui.dpToPx(24));
            // The arrow always sits on the side opposite the title.
            layoutParams2.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams2.setMargins(App.lo ? Ui.dpToPx(16) : 0, 0, App.lo ? 0 : Ui.dpToPx(16), 0);
            arrow.setLayoutParams(layoutParams2);
            arrow.setPadding(Ui.dpToPx(2), Ui.dpToPx(2), Ui.dpToPx(2), Ui.dpToPx(2));
            arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.icc_arrow_right_24dp));
            // Rotating 180 when App.lo is true turns the right-pointing drawable to point left.
            arrow.setRotation(App.lo ? 180 : 0);


            //level4

            View divider = new View(context);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Ui.dpToPx(1));
            // Full width and 1 tall, pinned to the row's bottom edge.
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setBackgroundColor(context.getResources().getColor(R.color.text_grey_lightest));
            divider.setLayoutParams(params2);

            //child phase 2

            row.addView(title);
            row.addView(arrow);
            row.addView(divider);

            // The listener is chosen once, at build time, so a later change to App.lo does not
            // affect rows already built. Unlike the banners, it passes getId rather than getPageId
            // and uses PageSource.Category.
            if (App.lo)
            row.setOnClickListener(v -> ((ActivityMain) context).displayMoviePageFragment(itemModel.getTitle(), FragmentMoviePage.PageSource.Category , itemModel.getId()));
            else
                row.setOnClickListener(v -> ((ActivityMain) context).displayMoviePageFragment(itemModel.getTitleEn(), FragmentMoviePage.PageSource.Category , itemModel.getId()));

            rows.addView(row);

        }
        linearLayout.addView(rows);



        // Nothing is returned; the section exists only as a child of parent.
        parent.addView(linearLayout);
    }
}
