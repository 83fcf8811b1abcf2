package app.dalvefen.free.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;

import java.util.ArrayList;

/**
 * Rows of movie categories; a tap opens that category's filterable movie page.
 */
public class AdapterMovieCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is held, not copied; later changes show only after a notify call.
     */
    private ArrayList<CategoryModel> categories;

    public AdapterMovieCategory(Context context, ArrayList<CategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Not attached here; the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CategoryModel model = categories.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // App.lo picks the Persian name, which is also the page title; the arrow points the
        // mirrored way for it.
        String name = App.lo ? model.getNameFa() : model.getNameEn();
        itemViewHolder.title.setText(name);
        itemViewHolder.title.setTypeface(Application.typeface, Typeface.BOLD);
        itemViewHolder.arrow.setImageResource(R.drawable.icc_arrow_right_24dp);
        itemViewHolder.arrow.setRotation(App.lo ? 180 : 0);
        // The context must be an ActivityMain; the name is the one chosen at bind time.
        itemViewHolder.parent.setOnClickListener(v -> open((ActivityMain) context, name, model.getId()));
    }

    /** What a row's tap opens: the category's movie page. */
    protected void open(ActivityMain activity, String name, int id) {
        activity.displayMoviePageFragment(name, FragmentMoviePage.PageSource.Category, id);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatImageView arrow;
        RelativeLayout parent;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            arrow = v.findViewById(R.id.arrow);
            parent = v.findViewById(R.id.parent);
        }
    }
}
