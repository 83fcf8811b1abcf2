/*
 * Shows a horizontal list of items with an optional trailing null progress row, paged by a scroll
 * listener that fires once the last position is fully reached. The request carries a page number
 * computed as the item count divided by Constant.POST_PER_REQUEST. Firing sets loading; setLoading
 * appends the placeholder, and insertDataList calls setLoaded to remove it and clear the flag
 * before appending the new page. Tapping an item casts the context to ActivityMain and asks it to
 * show an application fragment.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.data.Constant;
import app.dalvefen.free.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class AdapterPostListHorizontal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private Context context;
    /**
     * Holds the caller's list by reference, so appends here also change the caller's list, until
     * resetListData swaps in a new one.
     */
    private List<ItemModel> items;

    /**
     * Receives the page number the adapter derived from its current size.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        LinearLayout lyt_parent;

        OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.parent);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public AdapterPostListHorizontal(Context context, RecyclerView view, List<ItemModel> items) {
        this.items = items;
        this.context = context;
        // The scroll listener is attached at construction, so the RecyclerView must already have
        // its layout manager set.
        lastItemViewDetector(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OriginalViewHolder) {
            final ItemModel item = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            // Titles may carry HTML markup, which Html.fromHtml renders as styled text.
            vItem.title.setText(Html.fromHtml(item.getTitle()));
            GlideApp.with(context).load(item.getImage()).into(vItem.image);
            // The cast needs the context to be an ActivityMain; any other context throws
            // ClassCastException on tap.
            vItem.lyt_parent.setOnClickListener(v -> ((ActivityMain) context).displayFragment(R.id.application, item.getTitle(), item.getId()));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the progress placeholder added by setLoading.
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The start position is taken after setLoaded has removed the placeholder, e.g. 10 entries
     * plus a spinner: the spinner goes, position is 10, and a page of 10 fills positions 10 to 19.
     */
    public void insertDataList(List<ItemModel> items) {
        setLoaded();
        int position = getItemCount();
        int size = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(position, size);
    }

    /**
     * Clears loading and removes null placeholders, notifying each removal at the index it had.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * On an empty list no placeholder is added and loading stays unchanged.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    /**
     * Replaces the list instead of clearing it, so the caller's original list keeps its contents.
     */
    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Fires only when the very last adapter position is visible and no request is
                    // pending.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // Integer division, e.g. 25 items with 10 per request gives page 2.
                        int current_page = getItemCount() / Constant.POST_PER_REQUEST;
                        onLoadMoreListener.onLoadMore(current_page);
                        loading = true;
                    }
                }
            });
        }
    }
}
