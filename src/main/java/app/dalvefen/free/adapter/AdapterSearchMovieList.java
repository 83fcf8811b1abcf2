/*
 * Shows paged search results, wrapping each ItemModel in a MovieWithAdModel and drawing a null
 * entry as a loading row. A scroll listener set up in the constructor asks the OnLoadMoreListener
 * for more when the last visible row is near the end. loading blocks repeat requests until
 * removeLoading, and endOfList, set by a page under ten and cleared by clear, stops paging. The
 * owner reads the page counter with getOffset and advances it with increaseOffset. How a row looks
 * and acts depends on isSeries and App.lo: taps ask ActivityMain, which the context must be, for a
 * series or video fragment, and the play button opens ActivityVideo or a web page.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.R;
import app.dalvefen.free.adapter.interfaces.OnLoadMoreListener;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.models.MovieWithAdModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchMovieList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int totalItemCount, lastVisibleItem;
    private Context context;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Type for a result row; null entries use 0, which gets the loading row.
     */
    private final int VIEW_ITEM_MOVIE = 1;
    /**
     * Starts at 1 and is reset by clear; the adapter only stores it for its owner.
     */
    private int offset = 1;
    private boolean endOfList = false;
    private int visibleThreshold = 3;
    /**
     * Wrapped results plus at most one trailing null placeholder.
     */
    private List<MovieWithAdModel> items = new ArrayList<>();

    public AdapterSearchMovieList(Context context, RecyclerView recyclerView) {
        this.context = context;
        loading = false;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!endOfList) {
                        // Trigger example: 30 rows with row 27 the last visible asks for more,
                        // since 30 <= 27 + 3. An empty list never triggers.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0) {
                            loading = true;
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    }

                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 2 inflates a spacer layout that onBindViewHolder leaves untouched.
        if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_space, viewGroup, false);
            vh = new SpaceViewHolder(v);
        } else if (viewType == VIEW_ITEM_MOVIE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical_movie_list, viewGroup, false);
            vh = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_loading, viewGroup, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only non-null entries reach here, because null ones get the loading holder.
            ItemModel item = items.get(position).getItemModel();
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.title.setText(item.getTitle());
            itemViewHolder.year.setText(item.getYear());
            // String.valueOf makes sure the rating is passed to setText as text.
            itemViewHolder.imdb.setText(String.valueOf(item.getImdb()));
            // Dubbed takes precedence over subtitled. The label is hidden when neither applies or
            // App.lo is off, and setting GONE explicitly keeps a recycled row from showing an old
            // label.
            if (App.lo) {
                if (item.getDubbed()) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText("دوبله");
                } else if (item.getSubtitled()) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText("زیرنویس");
                } else {
                    itemViewHolder.type.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.type.setVisibility(View.GONE);
            }

            GlideApp.with(context).load(Ui.resizeImage(item.getImage(), 180)).placeholder(R.drawable.icon_holder).into(itemViewHolder.image);
            // Series open the series fragment and other items the video fragment. The title passed
            // is getTitle when App.lo is set and getTitleEn otherwise.
            if (item.isSeries()) {
                if (App.lo) {
                    itemViewHolder.lyt_parent.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.series, item.getTitle(), item.getId()));
                } else {
                    itemViewHolder.lyt_parent.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.series, item.getTitleEn(), item.getId()));
                }
            } else {
                if (App.lo) {
                    itemViewHolder.lyt_parent.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.video, item.getTitle(), item.getId()));
                } else {
                    itemViewHolder.lyt_parent.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.video, item.getTitleEn(), item.getId()));
                }
            }
            // The button label and action follow the same series split; series always open the
            // episodes fragment.
            if (item.isSeries()) {
                itemViewHolder.positive.setText(context.getResources().getString(R.string.episodes));
                if (App.lo) {
                    itemViewHolder.positive.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.series, item.getTitle(), item.getId()));
                } else {
                    itemViewHolder.positive.setOnClickListener(view1 -> ((ActivityMain) context).displayFragment(R.id.series, item.getTitleEn(), item.getId()));
                }
            } else {
                itemViewHolder.positive.setText(context.getResources().getString(R.string.play_movie));
                // App.lo is checked at tap time, not at bind time, unlike the other listeners.
                itemViewHolder.positive.setOnClickListener(view1 -> {
                    if (App.lo) {
                        Intent intent = new Intent(context, ActivityVideo.class);
                        intent.putExtra("source", "movie");
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    } else {
                        // The page address is built by appending getImdbTitle to the IMDb title
                        // path.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.imdb.com/title/" + item.getImdbTitle())));
                    }
                });
            }

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 0 : VIEW_ITEM_MOVIE;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView year;
        public AppCompatTextView type, imdb;
        public ImageView image;
        RelativeLayout lyt_parent;
        AppCompatButton positive;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            year = v.findViewById(R.id.year);
            imdb = v.findViewById(R.id.imdb);
            type = v.findViewById(R.id.type);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.parent);
            positive = v.findViewById(R.id.positive);
        }
    }

    /**
     * Resets the page counter and end flag with the data so a fresh search can page from the
     * start; loading is not cleared here.
     */
    public void clear() {
        offset = 1;
        this.items.clear();
        endOfList = false;
        notifyDataSetChanged();
    }

    /**
     * Wraps and appends each result, then redraws everything. A page under ten ends paging, e.g. 4
     * results set endOfList; an empty page ends it too.
     */
    public void addAllItems(List<ItemModel> lst) {
        for (ItemModel l : lst) {
            items.add(new MovieWithAdModel(l));
        }
        notifyDataSetChanged();
        if (lst.size() < 10) {
            endOfList = true;
        }
    }

    /**
     * Appends the null placeholder; removeLoading assumes it is still the last entry.
     */
    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Drops the last entry and clears loading, reopening the scroll trigger. After the removal
     * items.size() is the old last index, which is the position notified. An empty list leaves
     * loading unchanged.
     */
    public void removeLoading() {
        if (items.size() > 0) {
            loading = false;
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public int getOffset() {
        return offset;
    }

    public void increaseOffset() {
        this.offset++;
    }

    /**
     * Holds only the spacer view, with nothing to bind.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        SpaceViewHolder(View v) {
            super(v);
        }
    }
}
