/*
 * Shows a fixed list of MovieModel entries as horizontal cards with English name, year, IMDb
 * score, an optional dubbed or subtitled label and a cover image; a tap opens the video fragment
 * for that movie. The constructor keeps the list it is given as the adapter's data, so later
 * changes to that list show only after the caller notifies the adapter.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Ui;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.util.List;

public class AdapterMovieListHorizontal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MovieModel> items;

    private final Context context;

    public AdapterMovieListHorizontal(Context context, RecyclerView view, List<MovieModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one row layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MovieModel movieModel = items.get(position);

        OriginalViewHolder viewHolder = (OriginalViewHolder) holder;

        // The English name is shown whatever the value of App.lo.
        viewHolder.title.setText(movieModel.getNameEn());

        viewHolder.year.setText(movieModel.getYear());

        // The labels are literal strings, not resources, and appear only when App.lo is true;
        // dubbed wins over subtitled, and each branch sets visibility so a recycled card drops an
        // old label.
        if (App.lo) {
            if (movieModel.getDubbed()) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText("دوبله");
            } else if (movieModel.getSubtitled()) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText("زیرنویس");
            } else
                viewHolder.type.setVisibility(View.GONE);
        } else
            viewHolder.type.setVisibility(View.GONE);

        viewHolder.imdb.setText(String.valueOf(movieModel.getImdb()));

        // Unlike the vertical list, no placeholder is set while the cover loads.
        GlideApp.with(context)
                .load(Ui.resizeImage(movieModel.getCoverImage(), 180))
                .into(viewHolder.image);

        // The cast requires the context to be an ActivityMain; the fragment receives the English
        // name and the movie id.
        viewHolder.lyt_parent.setOnClickListener(view ->
                ((ActivityMain)context).displayFragment(R.id.video, movieModel.getNameEn(), movieModel.getId())
        );
    }

    @Override
    public int getItemCount()  {
        return items.size();
    }


    /**
     * Card views are looked up once for each inflated item_movie layout.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title, year, type, imdb;
        public PorterShapeImageView image;
        LinearLayout lyt_parent;

        OriginalViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            year = view.findViewById(R.id.year);
            image = view.findViewById(R.id.image);
            type = view.findViewById(R.id.type);
            imdb = view.findViewById(R.id.imdb);
            lyt_parent = view.findViewById(R.id.parent);
        }
    }
}
