/*
 * Shows a paged vertical list of network entries, where a null entry in the list is drawn as a
 * loading row. The constructor attaches a scroll listener that calls the OnLoadMoreListener when
 * the user nears the end. It then sets loading, so it asks only once until removeLoading clears
 * the flag. addAll sets endOfList after a page shorter than ten, which stops further requests
 * until clear resets it. The page counter is only kept here: getOffset reads it, increaseOffset
 * advances it and clear sets it back to 1. Taps either start ActivityIptv or ask ActivityMain to
 * show a detail fragment, depending on App.lo.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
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

import app.dalvefen.free.ActivityIptv;
import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.adapter.interfaces.OnLoadMoreListener;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class AdapterNetworkList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both are refreshed from the layout manager on every scroll event and are read only inside
     * that listener.
     */
    private int totalItemCount, lastVisibleItem;
    private Context context;
    /**
     * Set when a page is requested and cleared only by removeLoading; while true, scrolling
     * requests nothing more.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private ActivityMain activityMain;
    /**
     * View type for real entries; getItemViewType returns 0 for a null entry, and
     * onCreateViewHolder gives every type other than this one the loading row.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Maps a network id to a bound holder; a holder is stored once, under the id of the first
     * entry it showed.
     */
    private SparseArray<ItemViewHolder> views = new SparseArray<>();
    /**
     * Starts at 1; the adapter never reads it for its own work and only hands it out through
     * getOffset.
     */
    private int offset = 1;
    private boolean endOfList = false;
    private int visibleThreshold = 3;
    /**
     * Real entries plus at most the trailing null placeholder added by addLoading.
     */
    private List<NetworkModel> items = new ArrayList<>();

    public AdapterNetworkList(ActivityMain activityMain, Context context, RecyclerView recyclerView) {
        this.context = context;
        this.activityMain = activityMain;
        loading = false;
        // Only a LinearLayoutManager or a subclass gets the listener; with any other manager no
        // page after the first is requested from here.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Read on each event because the count includes the null loading row once
                    // addLoading has run.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!endOfList) {
                        // Fires when the last visible row is within 3 of the end, e.g. 20 items
                        // and last visible 17 triggers. loading stays true until removeLoading, so
                        // one scroll burst asks for only one page. An empty list, cleared for a new
                        // first page, never asks: that page is already on its way.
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
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical_network_list, viewGroup, false);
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
            NetworkModel model = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // SparseArray.indexOfValue compares by identity, so a recycled holder already in the
            // map is not appended again under its new id.
            if (views.indexOfValue(itemViewHolder) < 0) {
                views.append(model.getId(), itemViewHolder);
            }
            // Names are joined only when App.lo is set, e.g. three categories give "A - B - C";
            // otherwise an empty string is set, which also clears text left from a recycled row.
            StringBuilder categories = new StringBuilder();
            if (App.lo && model.getCategories() != null) {
                for (int i = 0; i < model.getCategories().size(); i++) {
                    categories.append(model.getCategories().get(i).getNameFa());
                    if (i != model.getCategories().size() - 1) {
                        categories.append(" - ");
                    }
                }
            }
            itemViewHolder.categories.setText(categories.toString());
            // The holder records which position and id it currently shows.
            itemViewHolder.position = position;
            itemViewHolder.id = model.getId();
            itemViewHolder.title.setText(model.getName());
            GlideApp.with(context).load(model.getIcon()).placeholder(R.drawable.icon_holder).into(itemViewHolder.image);
            // Listeners are replaced on every bind so each captures the model of the current row,
            // not the one the recycled holder showed before.
            itemViewHolder.lyt_parent.setOnClickListener(view1 -> {
                if (App.lo) {
                    Intent intent = new Intent(context, ActivityIptv.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("artwork", model.getIcon());
                    context.startActivity(intent);
                } else {
                    activityMain.displayFragment(R.id.network_detail, model.getName(), model.getId());
                }
            });
            itemViewHolder.positive.setOnClickListener(view1 -> {
                if (App.lo) {
                    Intent intent = new Intent(context, ActivityIptv.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("artwork", model.getIcon());
                    context.startActivity(intent);
                } else {
                    // With App.lo off and no website, the button does nothing.
                    if (model.getWebsite() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getWebsite()));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading placeholder, which maps to type 0.
        return items.get(position) == null ? 0 : VIEW_ITEM;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView categories;
        public AppCompatTextView type,imdb;
        public ImageView image;
        RelativeLayout lyt_parent;
        AppCompatButton positive;
        int position = 0;
        int id = 0;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            categories = v.findViewById(R.id.categories);
            imdb = v.findViewById(R.id.imdb);
            type = v.findViewById(R.id.type);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.parent);
            positive = v.findViewById(R.id.positive);
        }
    }

    /**
     * Appends a page and redraws the whole list. A page under ten ends paging, e.g. 7 entries sets
     * endOfList so the scroll listener stops asking; exactly ten keeps it going, and an empty page
     * ends it too.
     */
    public void addAll(List<NetworkModel> lst) {
        items.addAll(lst);
        notifyDataSetChanged();
        if (lst.size() < 10) {
            endOfList = true;
        }
    }

    /**
     * Resets the counter and the end flag along with the data, so a new first load can page again;
     * loading is not touched here.
     */
    public void clear() {
        offset = 1;
        endOfList = false;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the null placeholder at the end; removeLoading relies on it still being the last
     * entry.
     */
    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Drops the last entry, expected to be the placeholder, and reopens paging by clearing
     * loading. After removal items.size() equals the old last index, e.g. 11 entries drop index 10
     * and notify position 10. On an empty list nothing changes and loading keeps its value.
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

    /**
     * Called by the owner after a page arrives; nothing here advances it automatically.
     */
    public void increaseOffset() {
        this.offset++;
    }

}
