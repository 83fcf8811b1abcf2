/*
 * Builds a personal lists screen entirely in code: a white FrameLayout holds a ScrollView column
 * and an 8dp blue strip on its right edge. The column receives a spacer, the watching and
 * followed-series lists only when App.lo is true, the watch-later list in every case, and then a
 * favorite networks section. That section reads every FavoriteModel from ObjectBox once, converts
 * each to a NetworkModel and shows them in a horizontal RecyclerView. Favorites saved by
 * FragmentNetwork therefore appear only when this view is created again.
 */
package app.dalvefen.free.fragment;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.View.HorizontalMovieListForWatchLaterList;
import app.dalvefen.free.View.HorizontalMovieListForWatchingList;
import app.dalvefen.free.View.HorizontalNetworkList;
import app.dalvefen.free.View.HorizontalSeriesListForFollowList;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FragmentMyDalvefen extends FragmentBase
{

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        ActivityMain activityMain = (ActivityMain)context;
        // Used for the favorites RecyclerView: full width, wrapped height, and an 8dp right margin
        // that matches the 8dp width of the side bar below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, Helper.dpToPx(8), 0);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(getContext().getColor(R.color.white));

        View sideBar = new View(context);
        // The side bar is 8dp wide, runs the full height and is pinned to the right by gravity.
        FrameLayout.LayoutParams sideBarParam = new FrameLayout.LayoutParams(Ui.dpToPx(8), ViewGroup.LayoutParams.MATCH_PARENT);
        sideBarParam.gravity = Gravity.RIGHT;
        sideBar.setLayoutParams(sideBarParam);
        sideBar.setBackgroundColor(getContext().getColor(R.color.imdb_blue));

        ScrollView scrollView  = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        // The column is forced to left-to-right; mirroring for App.lo is done by the explicit
        // rules and reverse layout further down.
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout.setPadding(0, App.dpPx(16, Objects.requireNonNull(context)), 0, 0);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Animates children as they are added to or removed from the column.
        linearLayout.setLayoutTransition(new LayoutTransition());
        scrollView.addView(linearLayout);

        // header
        new Space(context, linearLayout);

        // my watching list
        if(App.lo) {
            new HorizontalMovieListForWatchingList(context, linearLayout);
        }

        // my watch list
        new HorizontalMovieListForWatchLaterList(context, linearLayout);

        // followed series
        if(App.lo) {
            new HorizontalSeriesListForFollowList(context, linearLayout);
        }

        // Every stored favorite is read synchronously; an empty box gives an empty list.
        Box<FavoriteModel> favoriteModelBox = ObjectBox.get().boxFor(FavoriteModel.class);
        List<FavoriteModel> my_networks = favoriteModelBox.getAll();

        RelativeLayout header = new RelativeLayout(context);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(headerParam);

        View marker = new View(context);
        marker.setBackgroundColor(context.getResources().getColor(R.color.imdb_blue));
        RelativeLayout.LayoutParams markerParam = new RelativeLayout.LayoutParams(
                App.dpPx(2, context),
                App.dpPx(24, context)
        );

        markerParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // When App.lo is true the 2x24dp marker sits at the right with a 16dp right margin;
        // otherwise it sits at the left with an 8dp left margin.
        markerParam.addRule((App.lo) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        markerParam.setMargins((App.lo) ? 0 : App.dpPx(8, context), 0, (App.lo) ? App.dpPx(16, context) : 0, 0);
        marker.setLayoutParams(markerParam);
        header.addView(marker);

        AppCompatTextView titleView = new AppCompatTextView(context);
        // The title is the favorite_networks string, a space, and the empty_list string when there
        // are no favorites; otherwise it ends in a space followed by nothing.
        titleView.setText(String.format("%s %s", context.getResources().getString(R.string.favorite_networks), (my_networks.size() == 0) ? context.getResources().getString(R.string.empty_list) : ""));
        titleView.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setPadding(App.dpPx(16, context), App.dpPx(8, context), App.dpPx(16, context), App.dpPx(8, context));

        RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title's margins mirror the marker's side: 16dp on the right when App.lo is true,
        // 16dp on the left otherwise.
        titleViewParam.setMargins((App.lo) ? 0 : App.dpPx(16, context), 0, (App.lo) ? App.dpPx(16, context) : 0, 0);
        if(App.lo) {
            titleViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleViewParam.addRule(RelativeLayout.LEFT_OF, marker.getId());
        } else {
            titleViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleViewParam.addRule(RelativeLayout.RIGHT_OF, marker.getId());
        }
        titleView.setTypeface(Application.typeface , Typeface.BOLD);
        titleView.setLayoutParams(titleViewParam);
        header.addView(titleView);

        linearLayout.addView(header);


        RecyclerView favoriteListView = new RecyclerView(context);
        favoriteListView.setLayoutParams(params);
        // The third argument reverses the horizontal order when App.lo is true.
        favoriteListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, App.lo));

        List<NetworkModel> networkModels = new ArrayList<>();
        // Each stored favorite becomes a NetworkModel so it can share the adapter used by the
        // network lists.
        for(FavoriteModel item : my_networks) {
            networkModels.add(item.convertToNetworkModel());
        }

        HorizontalNetworkList.NetworkListAdapter adapter = new HorizontalNetworkList.NetworkListAdapter(activityMain, context);
        adapter.addAll(networkModels);
        favoriteListView.setAdapter(adapter);

        linearLayout.addView(favoriteListView);

        // The side bar is added after the scroll view so that it is drawn on top of it.
        frameLayout.addView(scrollView);
        frameLayout.addView(sideBar);
        return frameLayout;
    }


}
