/*
 * Builds one titled, horizontally scrolling movie block from a BlockModel and appends it to the
 * given container. Every side choice in the header and the row's direction come from the static lo
 * flag. With lo set, the accent bar and title sit on the right and the more label on the left;
 * otherwise they are mirrored. Tapping the more label opens the block's movie page.
 * MovieListAdapter binds each wrapped ItemModel to an item_movie_2 card that opens a series or
 * video screen when tapped.
 */
package app.dalvefen.free.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.models.MovieWithAdModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.Ui;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import static app.dalvefen.free.utils.App.dpPx;
import static app.dalvefen.free.utils.App.lo;

public class HorizontalMovieList {

    /**
     * context must be an ActivityMain, since both the more label and each card cast it on click.
     * The block is added to container, and no reference to the adapter is kept.
     */
    public HorizontalMovieList(final Context context, ViewGroup container, final BlockModel blockModel) {


        final LinearLayout mainLayout = new LinearLayout(context);
        // The outer layout is RTL regardless of lo; the header's placement below uses absolute
        // left and right rules chosen by lo.
        mainLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParam.setMargins(0, 0, 0, dpPx(16, context));
        mainLayout.setLayoutParams(mainParam);
        mainLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout titleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams titleLayoutParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayoutParms);


        View indicator = new View(context);
        RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(dpPx(2, context), dpPx(24, context));
        indicator.setBackgroundColor(context.getResources().getColor(R.color.imdb_blue));
        indicatorParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // With lo, the bar is aligned right and held 16dp in from the right edge; otherwise it is
        // aligned left and 8dp in from the left edge.
        indicatorParam.addRule(lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        indicatorParam.setMargins(lo ? 0 : dpPx(8, context), 0, lo ? dpPx(16,context) : 0, 0);
        indicator.setLayoutParams(indicatorParam);
        titleLayout.addView(indicator);

        AppCompatTextView title = new AppCompatTextView(context);

        if (lo)
            title.setText(blockModel.getName());
        else
            title.setText(blockModel.getNameEn());

        title.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // set text size dp
        title.setPadding(dpPx(16, context), dpPx(8, context), dpPx(16, context), dpPx(8, context)); // set padding dp


        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title margins mirror the same way: a 16dp right margin with lo, a 16dp left margin
        // otherwise. The title is also pinned to the same parent edge as the bar.
        titleParam.setMargins(lo ? 0 : dpPx(16, context), 0,lo ? dpPx(16, context) : 0, 0);
        if (lo) {
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleParam.addRule(RelativeLayout.LEFT_OF, indicator.getId());
        } else {
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParam.addRule(RelativeLayout.RIGHT_OF, indicator.getId());

        }
        title.setTypeface(Application.typeface, Typeface.BOLD);
        title.setLayoutParams(titleParam);
        titleLayout.addView(title);

        AppCompatTextView moreText = new AppCompatTextView(context);
        moreText.setText(context.getResources().getString(R.string.more));
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // set text size dp
        moreText.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
        moreText.setPadding(dpPx(16, context), dpPx(8, context), dpPx(16, context), dpPx(8, context)); // set padding dp

        RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The more label takes the edge opposite the bar and title.
        moreParam.addRule(lo ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        moreText.setTypeface(Application.typeface);
        moreText.setLayoutParams(moreParam);
        // The page title passed on matches the language shown in the header, and getPageId() is
        // passed with PageSource.Page.
        if (lo) {
            moreText.setOnClickListener((View view1) -> ((ActivityMain) context).displayMoviePageFragment(blockModel.getName(), FragmentMoviePage.PageSource.Page, blockModel.getPageId()));
        } else {
            moreText.setOnClickListener((View view1) -> ((ActivityMain) context).displayMoviePageFragment(blockModel.getNameEn(), FragmentMoviePage.PageSource.Page, blockModel.getPageId()));
        }
        titleLayout.addView(moreText);


        mainLayout.addView(titleLayout);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams recyclerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerParam.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        recyclerView.setLayoutParams(recyclerParam);
        // lo also decides which end of the row position 0 starts from, through the reverseLayout
        // flag: reverseLayout is true only when lo is false.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, !lo);
        recyclerView.setLayoutManager(linearLayoutManager);
        MovieListAdapter adapter = new MovieListAdapter(context);


        // Filling before setAdapter means the RecyclerView sees the full list on its first layout.
        adapter.addAll(blockModel.getItems());
        recyclerView.setAdapter(adapter);

        mainLayout.addView(recyclerView);
        container.addView(mainLayout);
    }


    /**
     * Holds the block's items as MovieWithAdModel entries that onBindViewHolder reads back by
     * position; in this class entries come only from addAll.
     */
    public static class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_ITEM = 1;
        private final List<MovieWithAdModel> items;
        private final Context context;

        MovieListAdapter(Context context) {
            items = new ArrayList<>();
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Type 1 inflates the item_movie_2 card; any other type inflates the Google native ad
            // layout.
            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_movie_2, viewGroup, false);
                return new ItemViewHolder(v);
            } else {
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.google_native_horizontal_item, viewGroup, false);
                return new GoogleNativeViewHolder(v);

            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof ItemViewHolder) {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                final ItemModel itemModel = items.get(position).getItemModel();
                // Uses the same margin scheme as the application list: the last card gets 8dp on
                // both sides and the others 8dp on the right only. The margins are set on every
                // bind so a recycled card doesn't keep the wrong pair.
                if (position == getItemCount() - 1) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
                    lp.setMargins(dpPx(8, context), 0, dpPx(8, context), 0);
                    holder.parent.setLayoutParams(lp);
                } else {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
                    lp.setMargins(0, 0, dpPx(8, context), 0);
                    holder.parent.setLayoutParams(lp);
                }
                // Cards show getTitleEn() whatever lo is, unlike the block header.
                holder.title.setText(itemModel.getTitleEn());
                // The badge appears only with lo. Dubbed wins over subtitled when both are true,
                // and with neither the badge is hidden. Every path sets visibility, so a recycled
                // card never keeps a stale badge.
                if (lo) {
                    if (itemModel.getDubbed()) {
                        holder.type.setVisibility(View.VISIBLE);
                        holder.type.setText(context.getResources().getString(R.string.dubbed));
                    } else if (itemModel.getSubtitled()) {
                        holder.type.setVisibility(View.VISIBLE);
                        holder.type.setText(context.getResources().getString(R.string.subtitled));
                    } else {
                        holder.type.setVisibility(View.GONE);
                    }
                } else
                    holder.type.setVisibility(View.GONE);

                // With lo, the rating string goes through Helper.convertIntToPersianNumbers;
                // otherwise String.valueOf of getImdb() is shown unchanged.
                holder.imdb.setText(lo ? Helper.convertIntToPersianNumbers(String.valueOf(itemModel.getImdb())) : String.valueOf(itemModel.getImdb()));
                // The image URL passes through Ui.resizeImage with 180 before Glide loads it, and
                // icon_holder is shown until it arrives.
                GlideApp.with(context).load(Ui.resizeImage(itemModel.getImage(), 180)).placeholder(R.drawable.icon_holder).into(holder.image);
                // isSeries() routes the click to the series screen, otherwise to the video screen;
                // both use the English title and the item id.
                holder.parent.setOnClickListener((View view1) -> {
                    if (itemModel.isSeries())
                        ((ActivityMain) context).displayFragment(R.id.series, itemModel.getTitleEn(), itemModel.getId());
                    else
                        ((ActivityMain) context).displayFragment(R.id.video, itemModel.getTitleEn(), itemModel.getId());
                });
            } else if (viewHolder instanceof GoogleNativeViewHolder) {
                GoogleNativeViewHolder holder = (GoogleNativeViewHolder) viewHolder;
                NativeAd nativeAd = items.get(position).getGoogleNativeAdModel();
                holder.title.setText(nativeAd.getHeadline());
                if (nativeAd.getIcon() != null)
                    GlideApp.with(context).load(nativeAd.getIcon().getDrawable()).placeholder(R.drawable.icon_holder).into(holder.image);
                // Binds the ad to the NativeAdView whose headline and icon views the holder
                // registered at creation.
                holder.adView.setNativeAd(nativeAd);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Every position reports VIEW_ITEM, so each row is created as an ItemViewHolder from
         * item_movie_2.
         */
        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;
        }

        public static class GoogleNativeViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image;
            public LinearLayout parent;
            NativeAdView adView;

            GoogleNativeViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
                adView = v.findViewById(R.id.nativeAdView);
                adView.setHeadlineView(title);
                adView.setIconView(image);
            }
        }

        /**
         * Besides title, image and root, the movie card caches the type badge and rating views
         * that onBindViewHolder fills on each bind.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image;
            public LinearLayout parent;
            public AppCompatTextView type;
            AppCompatTextView imdb;

            ItemViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
                type = v.findViewById(R.id.type);
                imdb = v.findViewById(R.id.imdb);
            }
        }

        /**
         * Wraps each ItemModel in a MovieWithAdModel and appends it after any existing entries,
         * then refreshes every position; an empty list changes nothing but still notifies.
         */
        void addAll(List<ItemModel> items) {
            for (ItemModel itemModel : items)
                this.items.add(new MovieWithAdModel(itemModel));
            notifyDataSetChanged();
        }
    }

}
