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

import app.dalvefen.free.ActivityIptv;
import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.adapter.interfaces.OnLoadMoreListener;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged network search results, with the rows of AdapterNetworkList and a trailing null entry as
 * the loading row.
 */
public class AdapterSearchTvList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int totalItemCount, lastVisibleItem;
    private Context context;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private ActivityMain activityMain;
    private final int VIEW_ITEM = 1;
    private int offset = 1;
    private boolean endOfList = false;
    private int visibleThreshold = 3;
    private List<NetworkModel> items = new ArrayList<>();

    public AdapterSearchTvList(ActivityMain activityMain, Context context, RecyclerView recyclerView) {
        this.context = context;
        this.activityMain = activityMain;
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
                        // An empty list before the first search never asks for a page.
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
            ItemViewHolder view = (ItemViewHolder) holder;
            StringBuilder categories = new StringBuilder();
            // Category names only with App.lo; the text is always set so a recycled row shows no
            // stale categories.
            if (App.lo && model.getCategories() != null) {
                for (int i = 0; i < model.getCategories().size(); i++) {
                    categories.append(((CategoryModel) model.getCategories().get(i)).getNameFa());
                    if (i != model.getCategories().size() - 1) {
                        categories.append(" - ");
                    }
                }
            }
            view.categories.setText(categories.toString());
            view.title.setText(model.getName());
            GlideApp.with(context).load(model.getIcon()).placeholder(R.drawable.icon_holder).into(view.image);
            view.lyt_parent.setOnClickListener(view1 -> {
                if (App.lo) {
                    Intent intent = new Intent(context, ActivityIptv.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("artwork", model.getIcon());
                    context.startActivity(intent);
                } else {
                    activityMain.displayFragment(R.id.network_detail, model.getName(), model.getId());
                }
            });
            view.positive.setOnClickListener(view1 -> {
                if (App.lo) {
                    Intent intent = new Intent(context, ActivityIptv.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("artwork", model.getIcon());
                    context.startActivity(intent);
                } else {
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
        return items.get(position) == null ? 0 : VIEW_ITEM;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView categories;
        public AppCompatTextView type, imdb;
        public ImageView image;
        RelativeLayout lyt_parent;
        AppCompatButton positive;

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
     * Resets paging to the first page for a new search.
     */
    public void clear() {
        offset = 1;
        this.items.clear();
        endOfList = false;
        notifyDataSetChanged();
    }

    /**
     * Fewer than 10 results in a page means no more pages, stopping further load requests.
     */
    public void addAllNetworks(List<NetworkModel> lst) {
        items.addAll(lst);
        notifyDataSetChanged();
        if (lst.size() < 10) {
            endOfList = true;
        }
    }

    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Expects the loading row to be last; resetting loading lets the next request fire.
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

}
