/*
 * Backs a vertical list that mixes title rows, native ad rows and a trailing loading row, all kept
 * in one list of MovieWithAdModel in which a null entry stands for the loading row. A scroll
 * listener asks the OnLoadMoreListener for another page once the last visible row comes within
 * three rows of the end. The loading flag then blocks further requests until removeLoading runs.
 * Callers page by appending a loading row, removing it, then handing the page to addAll. A page
 * shorter than ten items stops paging until clear resets it.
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

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.R;
import app.dalvefen.free.adapter.interfaces.OnLoadMoreListener;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.models.MovieWithAdModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.Ui;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AdapterMovieList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any other type, such as
     * the 0 given to the loading row, as the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_GOOGLE_NATIVE_AD = 3;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set when a load is requested and cleared only by removeLoading, so scrolling during a fetch
     * never fires a second request.
     */
    private boolean loading;
    /**
     * A load starts once the last visible position plus this value reaches the item count.
     */
    private int visibleThreshold = 3;
    private int lastVisibleItem;
    private int totalItemCount;

    private Context context;

    private List<MovieWithAdModel> items;

    /**
     * Item holders, keyed by the id of the first item each one was bound to.
     */
    private SparseArray<ItemViewHolder> views = new SparseArray<>();

    /**
     * Page counter for callers: it starts at 1, rises through increaseOffset and goes back to 1 in
     * clear.
     */
    private int offset = 1;
    /**
     * Set by addAll when a page comes back short, and cleared only by clear; while set, scrolling
     * requests nothing.
     */
    private boolean endOfList = false;

    public AdapterMovieList(final Context context, RecyclerView recyclerView) {
        this.items = new ArrayList<>();
        this.context = context;
        loading = false;

        // The listener is attached only if the RecyclerView already has a LinearLayoutManager when
        // the adapter is built; otherwise no load-more requests happen at all.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 rows and the last visible at position 17, 20 <= 17 + 3 so a
                    // load starts, while at position 16 it does not. loading is set even when no
                    // listener is registered, and then stays set until removeLoading.
                    if (!endOfList && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        if (onLoadMoreListener != null)
                            onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_movie_list, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_GOOGLE_NATIVE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_vertical_list, parent, false);
            return new GoogleNativeViewHolder(view);
        } else {
            // A null entry, which getItemViewType maps to 0, ends up here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemModel item = items.get(position).getItemModel();

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // SparseArray.indexOfValue compares by reference, so a recycled holder that is already
            // stored is not added again and keeps the key of the first item it showed.
            int i = views.indexOfValue(itemViewHolder);
            if (i < 0)
                views.append(item.getId(), itemViewHolder);

            // These two fields are rewritten on every bind, so they follow the item now shown even
            // when the key in views does not.
            itemViewHolder.position = position;
            itemViewHolder.id = item.getId();

            itemViewHolder.title.setText(item.getTitle());

            itemViewHolder.year.setText(item.getYear());

            // When App.lo is true the score goes through Helper.convertIntToPersianNumbers before
            // display; otherwise it is shown as String.valueOf of the value.
            itemViewHolder.imdb.setText(App.lo? Helper.convertIntToPersianNumbers(String.valueOf(item.getImdb())) : String.valueOf(item.getImdb()));

            // The label shows only when App.lo is true, with dubbed taking precedence over
            // subtitled; each branch sets visibility, so a recycled holder never keeps a stale
            // label.
            if (App.lo) {

                if (item.getDubbed()) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText(context.getResources().getString(R.string.dubbed));
                } else if (item.getSubtitled()) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText(context.getResources().getString(R.string.subtitled));
                } else
                    itemViewHolder.type.setVisibility(View.GONE);

            } else
                itemViewHolder.type.setVisibility(View.GONE);

            // The image URL goes through Ui.resizeImage with 180, and icon_holder is shown until
            // the load finishes.
            GlideApp.with(context)
                    .load(Ui.resizeImage(item.getImage(), 180))
                    .placeholder(R.drawable.icon_holder)
                    .into(itemViewHolder.image);

            if (item.isSeries())
                itemViewHolder.positive.setText(context.getResources().getString(R.string.episodes));
            else
                itemViewHolder.positive.setText(context.getResources().getString(R.string.play_movie));

            // A row tap opens the series or video fragment for this id, passing getTitle when
            // App.lo is true and getTitleEn otherwise. The cast needs the adapter's context to be
            // an ActivityMain, or the tap throws ClassCastException.
            if (item.isSeries()) {

                if (App.lo) {
                    itemViewHolder.lyt_parent.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.series, item.getTitle(), item.getId())
                    );
                } else {
                    itemViewHolder.lyt_parent.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.series, item.getTitleEn(), item.getId())
                    );
                }

            } else {

                if (App.lo) {
                    itemViewHolder.lyt_parent.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.video, item.getTitle(), item.getId())
                    );
                } else {
                    itemViewHolder.lyt_parent.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.video, item.getTitleEn(), item.getId())
                    );
                }
            }

            // For a series the button does the same as a row tap.
            if (item.isSeries()) {
                if (App.lo) {
                    itemViewHolder.positive.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.series, item.getTitle(), item.getId())
                    );
                } else {
                    itemViewHolder.positive.setOnClickListener(view ->
                            ((ActivityMain)context).displayFragment(R.id.series, item.getTitleEn(), item.getId())
                    );
                }

            } else {
                // For a movie the button starts ActivityVideo with source "movie" and the item id
                // when App.lo is true; otherwise it sends ACTION_VIEW for an IMDb title page built
                // from getImdbTitle.
                itemViewHolder.positive.setOnClickListener(view -> {

                    if (App.lo) {
                        Intent intent = new Intent(context, ActivityVideo.class);
                        intent.putExtra("source", "movie");
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.imdb.com/title/" + item.getImdbTitle())));
                    }
                });
            }

        } else if (holder instanceof GoogleNativeViewHolder) {

            // The headline, icon and button views were registered with the NativeAdView when the
            // holder was built, so binding only fills their content and then hands the ad to
            // setNativeAd.
            GoogleNativeViewHolder googleNativeViewHolder = (AdapterMovieList.GoogleNativeViewHolder) holder;
            final NativeAd nativeAdModel = items.get(position).getGoogleNativeAdModel();

            googleNativeViewHolder.positive.setText(context.getResources().getString(R.string.install));

            googleNativeViewHolder.title.setText(nativeAdModel.getHeadline());

            // The icon is optional. When it is missing, the placeholder replaces the previous icon
            // of a recycled holder.
            if (nativeAdModel.getIcon() != null)
                GlideApp.with(context)
                        .load(nativeAdModel.getIcon().getDrawable())
                        .placeholder(R.drawable.icon_holder)
                        .into(googleNativeViewHolder.image);
            else
                GlideApp.with(context).load(R.drawable.icon_holder).into(googleNativeViewHolder.image);

            googleNativeViewHolder.adView.setNativeAd(nativeAdModel);

        } else {
            ((AdapterMovieList.LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount()  {
        return items.size();
    }

    // A null entry is the loading row (type 0)
    @Override
    public int getItemViewType(int position) {

        // Example: an entry whose ad type is Constants.NativeAdType.google gives 3, and any other
        // non-null entry gives 1, whatever ad type it has.
        return items.get(position) != null ?
                items.get(position).getAdType() == Constants.NativeAdType.google ?
                        VIEW_GOOGLE_NATIVE_AD :
                        VIEW_ITEM :
                0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Appends after the current entries, so the loading row must already be gone or it would sit
     * between two pages.
     */
    public void addAll(List<ItemModel> itemModels) {
        for (ItemModel item : itemModels) {
            items.add(new MovieWithAdModel(item));
        }

        notifyDataSetChanged();
        // Ten is taken as a full page: a page of 7, or an empty one, sets endOfList and stops
        // further scroll-triggered loads, while exactly 10 keeps paging open.
        if (itemModels.size() < 10)
            endOfList = true;
    }

    /**
     * Resets paging for a fresh list; loading is left as it is, so a pending request still blocks
     * loads until removeLoading runs.
     */
    public void clear() {
        offset = 1;
        endOfList = false;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the null entry that getItemViewType maps to the progress row.
     */
    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Drops whatever entry is last, so it must run before addAll adds the next page. On an empty
     * list it does nothing and loading stays true.
     */
    public void removeLoading() {
        if (this.items.size() > 0) {
            loading = false;
            items.remove(items.size() - 1);
            // After the removal, size() equals the old last index, which is the row reported as
            // removed.
            notifyItemRemoved(items.size());
        }
    }


    /**
     * Holds the views of a title row; its position and id are rewritten on every bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        int position = 0;
        int id = 0;

        public TextView title, year;
        public AppCompatTextView imdb, type;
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
     * Registering the headline, icon and call-to-action views with the NativeAdView tells the ad
     * SDK which views carry those assets, and onBindViewHolder fills them.
     */
    public static class GoogleNativeViewHolder  extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        RelativeLayout lyt_parent;
        AppCompatButton positive, negative;
        NativeAdView adView;

        GoogleNativeViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.parent);
            positive = v.findViewById(R.id.positive);
            adView = v.findViewById(R.id.nativeAdView);
            adView.setHeadlineView(title);
            adView.setIconView(image);
            adView.setCallToActionView(positive);
        }
    }

    /**
     * Holder for the trailing progress row that addLoading inserts.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Only clear brings the counter back to 1.
     */
    public void increaseOffset() {
        offset++;
    }
}
