/*
 * Builds a titled horizontal strip of up to 15 in-progress WatchingModel entries, highest id
 * first, and appends it to the given container. The constructor queries ObjectBox, adds a header
 * with an accent bar and title, and hands the rows to MovieListAdapter inside a horizontal
 * RecyclerView. Each card shows a progress bar filled to the share of the title already watched,
 * and a tap opens the title through ActivityMain. Unlike the watch-later strip, this one has no
 * "more" link, and the box count only decides the empty-list suffix.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalMovieListForWatchingList {

    public HorizontalMovieListForWatchingList(Context mContext , ViewGroup mainList) {

        Box<WatchingModel> box = ObjectBox.get().boxFor(WatchingModel.class);
        // Highest ids come first, and only the first 15 are fetched; rows beyond that never appear
        // in this strip.
        Query<WatchingModel> query = box.query().order(WatchingModel_.id, QueryBuilder.DESCENDING).build();
        List<WatchingModel> items = query.find(0 , 15);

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
        // The bar side and margins mirror on App.lo: right edge with a 16 right margin when true,
        // left edge with an 8 left margin when false.
        if (App.lo) {
            rectangleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {
            rectangleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        rectangleParam.setMargins(App.lo ? 0 : App.dpPx(8, mContext) , 0 , App.lo ? App.dpPx(16 , mContext) : 0 , 0);
        rectangle.setLayoutParams(rectangleParam);
        titleLayout.addView(rectangle);

        AppCompatTextView title = new AppCompatTextView(mContext);
        // An empty box appends the empty_list text; otherwise a trailing space remains from the
        // "%s %s" format.
        title.setText(String.format("%s %s", mContext.getResources().getString(R.string.watching), box.count() == 0 ? mContext.getResources().getString(R.string.empty_list) : ""));
        title.setTextColor(mContext.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(App.dpPx(16 , mContext), App.dpPx(8 , mContext), App.dpPx(16 , mContext), App.dpPx(8 , mContext));
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(App.lo ? 0 : App.dpPx(16 , mContext)  , 0 , App.lo ? App.dpPx(16 , mContext) : 0 , 0);
        // The title sits on the bar's side and is placed next to it by the LEFT_OF or RIGHT_OF
        // rule.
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
        mainLayout.addView(titleLayout);

        RecyclerView items_List = new RecyclerView(mContext);
        LinearLayout.LayoutParams items_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        items_param.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        items_List.setLayoutParams(items_param);
        // reverseLayout is !App.lo, so the card order across the strip flips with that flag.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, !App.lo);
        items_List.setLayoutManager(layoutManager);

        MovieListAdapter adapter = new MovieListAdapter(mContext);
        adapter.addAll(items);
        items_List.setAdapter(adapter);
        mainLayout.addView(items_List);

        mainList.addView(mainLayout);
    }

    /**
     * Binds WatchingModel rows to cards that carry a progress bar. There is a single view type, so
     * every holder is an ItemViewHolder.
     */
    public static class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<WatchingModel> items = new ArrayList<>();

        private final Context context;

        MovieListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Every view type inflates the same layout, which keeps the cast in onBindViewHolder
            // valid.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_with_progressbar, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            WatchingModel model = items.get(position);

            // Both branches reset all margins so recycled holders don't keep stale values: 8 on
            // both sides for the last card, 8 on the right for the others.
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

            // Watched share as a percentage, truncated when cast. For example, lastTime 1800 and
            // totalTime 5400 give ratio 0.333, percent 33.3 and progress 33. With totalTime 0, a
            // zero lastTime makes NaN, which casts to 0, and a positive one makes Infinity, which
            // casts to Integer.MAX_VALUE; ProgressBar clamps that to its maximum.
            double lastTime = model.lastTime;
            double totalTime = model.totalTime;
            double ratio = lastTime / totalTime;
            double percent = 100 * ratio;

            viewHolder.progressBar.setProgress((int) percent);

            // The label appears only when App.lo is true, with dubbed taking precedence over
            // subtitled; with neither flag set it is hidden.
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

            // The rating is passed through Helper.convertIntToPersianNumbers only when App.lo is
            // true.
            viewHolder.imdb.setText(App.lo ? Helper.convertIntToPersianNumbers(String.valueOf(model.imdb)) : String.valueOf(model.imdb));

            GlideApp
                    .with(context)
                    .load(Ui.resizeImage(model.image , 180))
                    .placeholder(R.drawable.icon_holder)
                    .into(viewHolder.image);

            // Series rows route to R.id.series and others to R.id.video with the name and mainId
            // narrowed to int; the context must be an ActivityMain or the cast throws.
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
         * Stores the given list itself rather than a copy and refreshes every row.
         */
        void addAll(List<WatchingModel> list) {
            this.items = list;
            notifyDataSetChanged();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public ImageView image;
            public LinearLayout parent;
            public AppCompatTextView type;
            AppCompatTextView imdb;
            ProgressBar progressBar;

            ItemViewHolder(View v) {
                super(v);

                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
                type = v.findViewById(R.id.type);
                imdb = v.findViewById(R.id.imdb);
                progressBar = v.findViewById(R.id.progressBar);

                // The direction is set once per created holder, following App.lo, so the bar fills
                // from the right when it is true and from the left otherwise.
                if (App.lo) {
                    progressBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    progressBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
        }
    }
}
