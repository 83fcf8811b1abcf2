/*
 * Builds one titled, horizontally scrolling block of applications from a BlockModel and appends it
 * to the given container. The constructor builds a vertical LinearLayout with a header row above a
 * RecyclerView. The header holds an accent bar, the block name and a more label, placed by
 * SharedPref.isRtl(). It then fills ListAdapter with the block's items, each wrapped as a
 * MovieWithAdModel. The adapter stays in the public listAdapter field so a caller can later splice
 * in a Google native ad through addGoogleNativeAds, which inserts into the same list that
 * getItemViewType and onBindViewHolder read by position.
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
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.SharedPref;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static app.dalvefen.free.utils.App.dpPx;
import static app.dalvefen.free.utils.App.lo;

public class HorizontalApplicationList {
    /**
     * Kept public so the owner can add ads after construction; it already holds every block item
     * when the constructor returns.
     */
    public final ListAdapter listAdapter;

    /**
     * Adds the finished block to container as a side effect. context must be an ActivityMain,
     * because item clicks cast it to one.
     */
    public HorizontalApplicationList(final Context context, ViewGroup container, BlockModel blockModel) {

        SharedPref sharedPref = new SharedPref(context);

        final LinearLayout mainLayout = new LinearLayout(context);
        // The outer layout is RTL, and the RecyclerView added below overrides this with LTR for
        // the item row.
        mainLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 16dp bottom margin separates this block from whatever follows it in container.
        mainParam.setMargins(0, 0, 0, dpPx(16, context));
        mainLayout.setLayoutParams(mainParam);
        mainLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout titleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams titleLayoutParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayoutParms);


        View indicator = new View(context);
        RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(dpPx(2, context), dpPx(24, context));
        indicator.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        indicatorParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // isRtl() puts the accent bar on the right edge, otherwise on the left; the title and more
        // label are then placed relative to that side.
        indicatorParam.addRule(sharedPref.isRtl() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        indicatorParam.setMargins(0, 0, dpPx(16, context), 0);
        indicator.setLayoutParams(indicatorParam);
        // A generated id is required because the title's LEFT_OF/RIGHT_OF rule refers to the bar
        // by id; without one the rule has nothing to anchor to.
        indicator.setId(View.generateViewId());
        titleLayout.addView(indicator);

        AppCompatTextView title = new AppCompatTextView(context);

        // lo selects the block's getName() text, otherwise getNameEn().
        if (lo)
            title.setText(blockModel.getName());
        else
            title.setText(blockModel.getNameEn());

        title.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // set text size dp
        title.setPadding(dpPx(16, context), dpPx(8, context), dpPx(16, context), dpPx(8, context)); // set padding dp


        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.setMargins(0, 0, dpPx(16, context), 0);
        // The title sits beside the indicator, on the inner side of whichever edge holds it.
        titleParam.addRule(sharedPref.isRtl() ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, indicator.getId());
        title.setTypeface(Application.typeface, Typeface.BOLD);
        title.setLayoutParams(titleParam);
        titleLayout.addView(title);

        AppCompatTextView moreText = new AppCompatTextView(context);
        moreText.setText(context.getResources().getString(R.string.more));
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // set text size dp
        moreText.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
        moreText.setPadding(dpPx(16, context), dpPx(8, context), dpPx(16, context), dpPx(8, context)); // set padding dp

        RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The more label takes the edge opposite the bar; with isRtl() true, for example, the bar
        // is on the right and the label on the left.
        moreParam.addRule(sharedPref.isRtl() ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        moreText.setTypeface(Application.typeface);
        moreText.setLayoutParams(moreParam);
        titleLayout.addView(moreText);


        mainLayout.addView(titleLayout);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams recyclerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With reverseLayout false below and LTR direction, position 0 sits at the left edge and
        // later items extend rightward.
        recyclerView.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        recyclerView.setLayoutParams(recyclerParam);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Filling before setAdapter means the RecyclerView sees the full list on its first layout.
        listAdapter = new ListAdapter(context);
        listAdapter.addAll(blockModel.getItems());
        recyclerView.setAdapter(listAdapter);

        mainLayout.addView(recyclerView);
        container.addView(mainLayout);
    }


    /**
     * Keeps plain items and ads in one flat list of MovieWithAdModel. getItemViewType and
     * onBindViewHolder both index this list by adapter position, so any insertion must go through
     * a notify call to keep positions and holders aligned.
     */
    public static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type 1 is a plain item and 2 an applovin ad; Google ads use 3, which has no named
         * constant.
         */
        private final int VIEW_ITEM = 1;
        private final int VIEW_APPLOVIN_NATIVE_AD = 2;
        private final List<MovieWithAdModel> items;
        private final Context context;

        ListAdapter(Context context) {
            items = new ArrayList<>();
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Types 1 and 2 both inflate item_list. Any other value, which getItemViewType returns
            // only for Google ads (3), inflates the native ad layout.
            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_list, viewGroup, false);
                return new ItemViewHolder(v);
            } else if (viewType == VIEW_APPLOVIN_NATIVE_AD) {
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_list, viewGroup, false);
                return new ApplovinNativeViewHolder(v);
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
                // The last position gets 8dp on both sides and every other one only 8dp on the
                // right. With three items, positions 0 and 1 get (0,0,8,0) dp and position 2 gets
                // (8,0,8,0) dp. Both branches reset the margins because a holder recycled from the
                // last slot would otherwise keep its extra left margin.
                if (position == getItemCount() - 1) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
                    lp.setMargins(dpPx(8, context), 0, dpPx(8, context), 0);
                    holder.parent.setLayoutParams(lp);
                } else {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
                    lp.setMargins(0, 0, dpPx(8, context), 0);
                    holder.parent.setLayoutParams(lp);
                }
                holder.title.setText(itemModel.getTitle());
                // Glide shows icon_holder until the image arrives, and keeps it if the load fails.
                GlideApp.with(context).load(itemModel.getImage()).placeholder(R.drawable.icon_holder).into(holder.image);
                // Opens the application screen with the item's title and id; the cast requires
                // context to be an ActivityMain.
                holder.parent.setOnClickListener((View view1) -> ((ActivityMain) context).displayFragment(R.id.application, itemModel.getTitle(), itemModel.getId()));
            } else if (viewHolder instanceof GoogleNativeViewHolder) {
                GoogleNativeViewHolder holder = (GoogleNativeViewHolder) viewHolder;
                NativeAd nativeAd = items.get(position).getGoogleNativeAdModel();
                holder.title.setText(nativeAd.getHeadline());
                // An ad icon is optional; without one the image shows the placeholder, not what the
                // recycled holder last showed.
                if (nativeAd.getIcon() != null)
                    GlideApp.with(context).load(nativeAd.getIcon().getDrawable()).placeholder(R.drawable.icon_holder).into(holder.image);
                else
                    GlideApp.with(context).load(R.drawable.icon_holder).into(holder.image);
                // Binds the ad to the NativeAdView whose headline and icon views the holder
                // registered at creation.
                holder.adView.setNativeAd(nativeAd);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Google ads map to 3 and applovin ads to VIEW_APPLOVIN_NATIVE_AD; any other ad type
            // falls through to VIEW_ITEM.
            switch (items.get(position).getAdType()) {
                case google:
                    return 3;
                case applovin:
                    return VIEW_APPLOVIN_NATIVE_AD;
            }
            return VIEW_ITEM;
        }

        /**
         * rand.nextInt(2) yields 0 or 1, so the ad never lands ahead of the first item. With items
         * [A,B,C] and 1 drawn, for example, the list becomes [A,B,ad,C]. ArrayList.add throws when
         * the index exceeds the size, so index 2 needs at least two existing entries.
         * notifyItemInserted shifts later positions without rebinding the whole row.
         */
        public void addGoogleNativeAds(NativeAd ads) {
            // insert the ad at position 1 or 2
            Random rand = new Random();
            int randNum = rand.nextInt(2);
            items.add(randNum + 1, new MovieWithAdModel(ads));
            notifyItemInserted(randNum + 1);
        }

        /**
         * Registers title and image with the NativeAdView as headline and icon views once per
         * holder, so binding only fills their content and calls setNativeAd.
         */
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

        public static class ApplovinNativeViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image;
            public LinearLayout parent;

            ApplovinNativeViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
            }
        }

        /**
         * Caches the title, image and root views of item_list so each bind avoids findViewById
         * lookups; parent is the view whose margins and click listener onBindViewHolder sets.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView image;
            public LinearLayout parent;

            ItemViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
            }
        }

        /**
         * Wraps each ItemModel in a MovieWithAdModel and appends it after any existing entries,
         * then refreshes every position; an empty list leaves items unchanged but still notifies.
         */
        void addAll(List<ItemModel> items) {
            for (ItemModel itemModel : items)
                this.items.add(new MovieWithAdModel(itemModel));
            notifyDataSetChanged();
        }

    }

}
