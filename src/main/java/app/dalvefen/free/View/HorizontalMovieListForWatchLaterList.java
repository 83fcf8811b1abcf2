/*
 * Builds a titled horizontal strip of the newest saved watch-later entries and appends it to the
 * given container. The constructor reads up to 15 WatchLaterModel rows from ObjectBox, highest id
 * first. It lays out a header row with an accent bar, a title and an optional "more" link, then
 * hands the rows to MovieListAdapter inside a horizontal RecyclerView. The adapter binds each row
 * to a card and sends taps to ActivityMain, so the context passed in must be an ActivityMain. All
 * work happens at construction, and the strip shows a snapshot of the box taken at that moment.
 */
package app.dalvefen.free.View;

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
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchLaterModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import com.google.android.gms.ads.nativead.NativeAdView;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalMovieListForWatchLaterList {

    /**
     * Constructing an instance is the whole operation: the built view is added to mainList as a
     * side effect, and the object itself holds no state.
     */
    public HorizontalMovieListForWatchLaterList(Context mContext , ViewGroup mainList) {

        Box<WatchLaterModel> box = ObjectBox.get().boxFor(WatchLaterModel.class);
        // Descending id order with offset 0 and limit 15 returns at most the 15 highest-id rows;
        // an empty box yields an empty list, and the strip then shows only the header.
        Query<WatchLaterModel> query = box.query().order(WatchLaterModel_.id, QueryBuilder.DESCENDING).build();
        List<WatchLaterModel> items = query.find(0 , 15);
        // The total count, not the fetched page size, decides below whether the "more" link is
        // shown; it is narrowed from long to int.
        int movieCount = (int) box.count();

        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0 , 0 , 0 , App.dpPx(16 , mContext));
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(mContext);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View rectangle = new View(mContext);
        rectangle.setBackgroundColor(mContext.getResources().getColor(R.color.imdb_blue));
        RelativeLayout.LayoutParams rectangleParam = new RelativeLayout.LayoutParams(App.dpPx(2 , mContext), App.dpPx(24 , mContext));
        rectangleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The header mirrors on App.lo. When true, the bar sits at the right edge with a 16 right
        // margin; when false, it sits at the left edge with an 8 left margin.
        if (App.lo) {
            rectangleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {
            rectangleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        rectangleParam.setMargins(App.lo ? 0 : App.dpPx(8, mContext) , 0 , App.lo ? App.dpPx(16 , mContext) : 0 , 0);
        rectangle.setLayoutParams(rectangleParam);
        titleLayout.addView(rectangle);

        AppCompatTextView title = new AppCompatTextView(mContext);
        // With an empty box the empty_list text is appended. Otherwise the "%s %s" format still
        // inserts a space followed by an empty string, so the title ends in a trailing space.
        title.setText(String.format("%s %s", mContext.getResources().getString(R.string.watch_later_list), box.count() == 0 ? mContext.getResources().getString(R.string.empty_list) : ""));
        title.setTextColor(mContext.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(App.dpPx(16 , mContext), App.dpPx(8 , mContext), App.dpPx(16 , mContext), App.dpPx(8 , mContext));
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(App.lo ? 0 : App.dpPx(16 , mContext)  , 0 , App.lo ? App.dpPx(16 , mContext) : 0 , 0);
        // The title goes on the same side as the bar and is placed beside it by the LEFT_OF or
        // RIGHT_OF rule, with a 16 margin on that side.
        if (App.lo) {
            textParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textParam.addRule(RelativeLayout.LEFT_OF, rectangle.getId());
        }else {
            textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParam.addRule(RelativeLayout.RIGHT_OF, rectangle.getId());
        }
        title.setTypeface(Application.typeface, Typeface.BOLD);
        title.setLayoutParams(textParam);
        titleLayout.addView(title);

        AppCompatTextView more = new AppCompatTextView(mContext);
        more.setText(mContext.getResources().getString(R.string.more));
        more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        more.setTextColor(mContext.getResources().getColor(R.color.text_grey_dark));
        more.setPadding(App.dpPx(16, mContext), App.dpPx(8, mContext), App.dpPx(16, mContext), App.dpPx(8, mContext));
        RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The link is pinned to the edge opposite the bar and title.
        moreParam.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        more.setTypeface(Application.typeface);
        more.setLayoutParams(moreParam);
        // Tapping opens the full watch-later page with page argument 0; the cast throws
        // ClassCastException if mContext is not an ActivityMain.
        more.setOnClickListener(v -> {

            ActivityMain activityMain = (ActivityMain) mContext;

            activityMain.displayMoviePageFragment(mContext.getResources().getString(R.string.watch_later_list) , FragmentMoviePage.PageSource.WatchLater , 0);

        });
        // The link appears only when more rows exist than the 15 fetched. For example, 16 saved
        // entries show 15 cards plus the link, while exactly 15 show no link.
        if (movieCount > 15) {
            titleLayout.addView(more);
        }
        mainLayout.addView(titleLayout);

        RecyclerView items_List = new RecyclerView(mContext);
        LinearLayout.LayoutParams items_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the child's layout params are set to LTR, which governs how its margins resolve;
        // the outer layout keeps RTL.
        items_param.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        items_List.setLayoutParams(items_param);
        // reverseLayout is the negation of App.lo, so the order in which cards run across the
        // strip flips with that flag.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, !App.lo);
        items_List.setLayoutManager(layoutManager);

        // addAll is called before setAdapter, so the RecyclerView's first layout already sees
        // every fetched row.
        MovieListAdapter adapter = new MovieListAdapter(mContext);
        adapter.addAll(items);
        items_List.setAdapter(adapter);
        mainLayout.addView(items_List);

        // The strip is attached only after it is fully built, so the container never shows a
        // half-built header.
        mainList.addView(mainLayout);
    }

    /**
     * Binds WatchLaterModel rows to card views, keeping whatever list addAll last supplied.
     */
    public static class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * This is the only value getItemViewType returns, and both onCreateViewHolder and the cast
         * in onBindViewHolder depend on it.
         */
        private final int VIEW_ITEM = 1;
        private List<WatchLaterModel> items;

        private final Context context;

        MovieListAdapter(Context context) {
            items = new ArrayList<>();
            this.context = context;
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            // Any type other than VIEW_ITEM inflates the native ad layout and returns a
            // GoogleNativeViewHolder instead.
            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_2, parent, false);
                vh = new ItemViewHolder(v);
            } else {
                View googleNativeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_horizontal_item, parent, false);
                vh = new GoogleNativeViewHolder(googleNativeView);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The cast holds only while getItemViewType returns VIEW_ITEM. A
            // GoogleNativeViewHolder reaching here would throw ClassCastException.
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            WatchLaterModel model = items.get(position);

            // Both branches set all four margins, because a recycled holder may carry the other
            // branch's margins. The last card gets 8 on both sides; every other card gets 8 only
            // on the right.
            if (position == getItemCount() - 1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.parent.getLayoutParams();
                layoutParams.setMargins(App.dpPx(8 , context) , 0 , App.dpPx(8 , context) , 0);
                viewHolder.parent.setLayoutParams(layoutParams);
            }else{
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.parent.getLayoutParams();
                layoutParams.setMargins(0 , 0 , App.dpPx(8 , context) , 0);
                viewHolder.parent.setLayoutParams(layoutParams);
            }

            viewHolder.title.setText(model.nameEn);

            // The label is shown only when App.lo is true, and dubbed wins over subtitled. For
            // example, a row with both flags set shows the dubbed text, and a row with neither
            // hides the label.
            if (App.lo) {
                if (model.dubbed) {
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.type.setText(context.getResources().getString(R.string.dubbed));
                } else {
                    if (model.subtitled) {
                        viewHolder.type.setVisibility(View.VISIBLE);
                        viewHolder.type.setText(context.getResources().getString(R.string.subtitled));
                    } else {
                        viewHolder.type.setVisibility(View.GONE);
                    }
                }
            }else{
                viewHolder.type.setVisibility(View.GONE);
            }

            // When App.lo is true, the number is passed through Helper.convertIntToPersianNumbers;
            // otherwise it is shown as String.valueOf prints it.
            viewHolder.imdb.setText(App.lo ? Helper.convertIntToPersianNumbers(String.valueOf(model.imdb)) : String.valueOf(model.imdb));

            // Glide shows the placeholder until the image from Ui.resizeImage(model.image, 180)
            // loads, and it ties the request to the context's lifecycle.
            GlideApp
                    .with(context)
                    .load(Ui.resizeImage(model.image , 180))
                    .placeholder(R.drawable.icon_holder)
                    .into(viewHolder.image);

            // Series rows open the R.id.series destination and other rows open R.id.video, each
            // given the English name and mainId narrowed to int. The click again requires the
            // context to be an ActivityMain.
            viewHolder.parent.setOnClickListener(v -> {

                if (model.isSeries) {
                    ((ActivityMain)context).displayFragment(R.id.series , model.nameEn , (int) model.mainId);
                }else{
                    ((ActivityMain)context).displayFragment(R.id.video , model.nameEn , (int) model.mainId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * This keeps the caller's list object rather than copying it, then redraws every row;
         * later changes the caller makes to that list show up on the next bind.
         */
        void addAll(List<WatchLaterModel> list) {
            this.items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;
        }

        /**
         * Looks up the card's child views once when the holder is created, so binding needs no
         * findViewById calls.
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

        public static class GoogleNativeViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public ImageView image;
            public LinearLayout parent;
            NativeAdView adView;

            /**
             * Registering title and image as the headline and icon views tells NativeAdView which
             * child views show those ad assets.
             */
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
    }
}
