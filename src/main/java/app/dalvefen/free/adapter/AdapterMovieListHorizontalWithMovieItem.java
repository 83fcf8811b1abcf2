/*
 * Shows ItemModel entries as horizontal cards with title, IMDb score, an optional dubbed or
 * subtitled label and an image, and opens the video fragment on tap. The list starts empty and
 * grows only through addAll, which, like the constructor, is package-private, so only classes in
 * this package create and fill the adapter. Margins are set on every bind, giving the last card
 * space on both sides.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class AdapterMovieListHorizontalWithMovieItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ItemModel> items = new ArrayList<>();

    private Context context;

    AdapterMovieListHorizontalWithMovieItem(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_2, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        final ItemModel itemModel = items.get(position);

        // Example: with 5 cards, position 4 gets App.dpPx(8f, context) on the left and the right,
        // while positions 0 to 3 get it only on the right. Both branches set all four margins, so
        // a recycled holder loses the end card's left margin.
        if (position == (getItemCount() - 1)) {
            // The cast needs the parent view to be the row's root, since only direct children of
            // the RecyclerView carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.parent.getLayoutParams();
            params.setMargins(App.dpPx(8f, context), 0, App.dpPx(8f, context), 0);
            viewHolder.parent.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.parent.getLayoutParams();
            params.setMargins(0, 0, App.dpPx(8f, context), 0);
            viewHolder.parent.setLayoutParams(params);
        }

        viewHolder.title.setText(itemModel.getTitle());

        // The labels are literal strings and appear only when App.lo is true; dubbed wins over
        // subtitled, and each branch sets visibility so recycled cards stay correct.
        if (App.lo) {
            if (itemModel.getDubbed()) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText("دوبله");
            } else if (itemModel.getSubtitled()) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText("زیرنویس");
            } else
                viewHolder.type.setVisibility(View.GONE);

        } else
            viewHolder.type.setVisibility(View.GONE);

        viewHolder.imdb.setText(String.valueOf(itemModel.getImdb()));

        // The image URL goes through Ui.resizeImage with 180, and icon_holder shows until it
        // loads.
        GlideApp.with(context)
                .load(Ui.resizeImage(itemModel.getImage(), 180))
                .placeholder(R.drawable.icon_holder)
                .into(viewHolder.image);

        // Each card opens the video fragment with getTitle whatever App.lo is; the cast requires
        // the context to be an ActivityMain.
        viewHolder.parent.setOnClickListener(view ->
                ((ActivityMain)context).displayFragment(R.id.video, itemModel.getTitle(), itemModel.getId())
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends without clearing, so passing the same page twice shows its items twice.
     * notifyDataSetChanged rebinds every row, which moves the extra left margin from the old last
     * card to the new one.
     */
    void addAll(List<ItemModel> itemModels) {
        items.addAll(itemModels);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public AppCompatTextView type, imdb;
        public ImageView image;
        public LinearLayout parent;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            parent = v.findViewById(R.id.parent);
            this.type = v.findViewById(R.id.type);
            this.imdb = v.findViewById(R.id.imdb);
        }
    }
}
