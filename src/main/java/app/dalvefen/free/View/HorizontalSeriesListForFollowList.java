/*
 * Lists the series the user follows, stored as FollowModel records in ObjectBox, as one horizontal
 * section appended to a caller-supplied ViewGroup. The constructor queries up to 15 records with
 * the highest ids plus the total count once. It then builds a header (a blue bar, a title that
 * flags an empty list, and a "more" link only when more than 15 exist) above a RecyclerView. The
 * query runs only at construction, so later follows appear only in a newly built section.
 * MovieListAdapter binds each record into item_movie_2, showing the title, an optional
 * dubbed/subtitled badge, the IMDb value and a resized image. A click opens the series or video
 * fragment depending on isSeries.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.model.FollowModel;
import app.dalvefen.free.model.FollowModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import com.google.android.gms.ads.nativead.NativeAdView;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSeriesListForFollowList {
    public HorizontalSeriesListForFollowList(Context context, ViewGroup linearLayout) {

        Box<FollowModel> followBox = ObjectBox.get().boxFor(FollowModel.class);

        // Sorting by id descending with find(offset 0, limit 15) yields the 15 highest ids first.
        // For example, records with ids 1 to 20 give ids 20 down to 6.
        List<FollowModel> followList = followBox.query().order(FollowModel_.id, QueryBuilder.DESCENDING).build().find(0, 15);
        // Counts every stored record, not just the 15 fetched, so the "more" decision below sees
        // the full total.
        int followCount = (int) followBox.count();

        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, App.dpPx(16, context));
        parent.setLayoutParams(params);
        parent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View indicator = new View(context);
        indicator.setBackgroundColor(context.getResources().getColor(R.color.imdb_blue));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(App.dpPx(2, context), App.dpPx(24, context));
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
        indicatorParams.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        indicatorParams.setMargins(App.lo ? 0 : App.dpPx(8, context), 0, App.lo ? App.dpPx(16, context) : 0, 0);
        indicator.setLayoutParams(indicatorParams);
        header.addView(indicator);

        AppCompatTextView title = new AppCompatTextView(context);
        // The second %s is empty when any follow exists, leaving the label plus a trailing space.
        // With zero follows, the empty_list string is appended after the space.
        title.setText(String.format("%s %s",
                context.getResources().getString(R.string.series_you_follow),
                followBox.count() != 0 ? "" : context.getResources().getString(R.string.empty_list)));
        title.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(App.dpPx(16, context), App.dpPx(8, context), App.dpPx(16, context), App.dpPx(8, context));
        RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text_params.setMargins(App.lo ? 0 : App.dpPx(16, context), 0, App.lo ? App.dpPx(16, context) : 0, 0);
        // The title alignment mirrors the indicator side, chosen by App.lo as in the indicator
        // rules above.
        if (App.lo) {
            text_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            text_params.addRule(RelativeLayout.LEFT_OF, indicator.getId());
        } else {
            text_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            text_params.addRule(RelativeLayout.RIGHT_OF, indicator.getId());
        }
        title.setTypeface(Application.typeface, Typeface.BOLD);
        title.setLayoutParams(text_params);
        header.addView(title);

        AppCompatTextView more = new AppCompatTextView(context);
        more.setText(context.getResources().getString(R.string.more));
        more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        more.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
        more.setPadding(App.dpPx(16, context), App.dpPx(8, context), App.dpPx(16, context), App.dpPx(8, context));
        RelativeLayout.LayoutParams more_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        more_params.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        more.setTypeface(Application.typeface);
        more.setLayoutParams(more_params);
        // The click opens the movie page with PageSource.FollowSeries and 0 as its last argument.
        // The context must be an ActivityMain, or the cast throws ClassCastException.
        more.setOnClickListener(view -> {
            ((ActivityMain) context).displayMoviePageFragment(context.getResources().getString(R.string.series_you_follow), FragmentMoviePage.PageSource.FollowSeries, 0);
        });
        // only the first 15 are listed here; the rest are reachable through "more"
        if (followCount > 15)
            header.addView(more);
        parent.addView(header);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams rec_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rec_params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        recyclerView.setLayoutParams(rec_params);
        // reverseLayout is true exactly when App.lo is false, reversing the on-screen order of the
        // newest-first list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, !App.lo));
        MovieListAdapter adapter = new MovieListAdapter(context);
        adapter.addAll(followList);
        recyclerView.setAdapter(adapter);
        parent.addView(recyclerView);

        linearLayout.addView(parent);
    }

    /**
     * Adapter over the fetched FollowModel list. Its holders are recyclable, unlike those in the
     * network list, so every bind resets margins, badge visibility and the click listener.
     */
    public static class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FollowModel> items = new ArrayList<>();
        /**
         * The only view type this adapter reports.
         */
        private final int VIEW_ITEM = 1;
        private final Context context;

        MovieListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any viewType other than VIEW_ITEM inflates the native-ad layout into a
            // GoogleNativeViewHolder.
            if (viewType == VIEW_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_2, parent, false);
                return new HorizontalSeriesListForFollowList.MovieListAdapter.ItemViewHolder(itemView);
            }

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_horizontal_item, parent, false);
            return new HorizontalSeriesListForFollowList.MovieListAdapter.GoogleNativeViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because getItemViewType returns VIEW_ITEM for every position, so
            // onCreateViewHolder always builds an ItemViewHolder.
            HorizontalSeriesListForFollowList.MovieListAdapter.ItemViewHolder itemViewHolder = (HorizontalSeriesListForFollowList.MovieListAdapter.ItemViewHolder) holder;

            FollowModel movie = items.get(position);

            // The last item gets 8dp on both left and right, and the others 8dp on the right only.
            // The else branch is needed because a recycled holder may still carry last-item
            // margins.
            if (position == getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.parent.getLayoutParams();
                params.setMargins(App.dpPx(8, context), 0, App.dpPx(8, context), 0);
                itemViewHolder.parent.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.parent.getLayoutParams();
                params.setMargins(0, 0, App.dpPx(8, context), 0);
                itemViewHolder.parent.setLayoutParams(params);
            }

            itemViewHolder.title.setText(movie.nameEn);
            // Dubbed takes precedence over subtitled when both are set. If neither is set, or
            // App.lo is false, the badge is hidden. Each branch sets visibility explicitly so a
            // recycled holder never keeps another item's badge.
            if (App.lo) {
                if (movie.dubbed) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText(context.getResources().getString(R.string.dubbed));
                } else if (movie.subtitled) {
                    itemViewHolder.type.setVisibility(View.VISIBLE);
                    itemViewHolder.type.setText(context.getResources().getString(R.string.subtitled));
                } else
                    itemViewHolder.type.setVisibility(View.GONE);
            } else
                itemViewHolder.type.setVisibility(View.GONE);

            // The IMDb value is turned into a string and, when App.lo is true, passed through
            // Helper.convertIntToPersianNumbers.
            itemViewHolder.imdb.setText(App.lo ? Helper.convertIntToPersianNumbers(String.valueOf(movie.imdb)) : String.valueOf(movie.imdb));
            // The image URL is first passed through Ui.resizeImage with 180; the placeholder shows
            // until Glide finishes loading.
            GlideApp.with(context).load(Ui.resizeImage(movie.image, 180)).placeholder(R.drawable.icon_holder).into(itemViewHolder.image);

            // mainId is narrowed to int before being passed; isSeries picks the R.id.series
            // destination, otherwise R.id.video.
            itemViewHolder.parent.setOnClickListener(view -> {
                if (movie.isSeries)
                    ((ActivityMain) context).displayFragment(R.id.series, movie.nameEn, (int) movie.mainId);
                else
                    ((ActivityMain) context).displayFragment(R.id.video, movie.nameEn, (int) movie.mainId);
            });
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the reference instead of copying, so the adapter and caller share the same List
         * object.
         */
        void addAll(List<FollowModel> list) {
            items = list;
            notifyDataSetChanged();
        }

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
         * Binds the google_native_horizontal_item layout, registering its title and image with the
         * NativeAdView as the headline and icon views.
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
    }
}
