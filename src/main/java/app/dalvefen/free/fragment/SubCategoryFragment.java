/*
 * Shows a list of subcategories in a vertical RecyclerView, using the movie adapter or the TV
 * adapter depending on a flag. newInstance packs the list and the flag into the fragment's
 * arguments, and onCreate reads them back. onCreateView then builds the layout in code, with no
 * XML: a full-size FrameLayout holding the RecyclerView. The arguments must be set before onCreate
 * runs, and newInstance does that.
 */
package app.dalvefen.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.adapter.AdapterMovieCategory;
import app.dalvefen.free.adapter.AdapterTvCategory;
import app.dalvefen.free.api.models.CategoryModel;

import java.util.ArrayList;

public class SubCategoryFragment extends FragmentBase {

    private static final String ARG_SUBCATEGORIES = "subcategories";
    private static final String ARG_IS_MOVIE = "isMovie";

    private ArrayList<CategoryModel> subcategories;
    private Boolean isMovie = false;

    public SubCategoryFragment() {
    }

    /**
     * Use this instead of the empty constructor so the list and flag travel in the arguments
     * Bundle. isMovie must not be null, because putBoolean unboxes it.
     */
    public static SubCategoryFragment newInstance(ArrayList<CategoryModel> subcategories, Boolean isMovie) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SUBCATEGORIES, subcategories);
        args.putBoolean(ARG_IS_MOVIE, isMovie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subcategories = getArguments().getParcelableArrayList(ARG_SUBCATEGORIES);
            isMovie = getArguments().getBoolean(ARG_IS_MOVIE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mainLayout = new FrameLayout(container.getContext());
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RecyclerView categoryRecycler = new RecyclerView(getContext());
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // If onCreate found no arguments, isMovie keeps its false default and subcategories stays
        // null. In that case this branch gives the TV adapter a null list.
        if (isMovie) {
            categoryRecycler.setAdapter(new AdapterMovieCategory(getContext(),subcategories));
        } else {
            categoryRecycler.setAdapter(new AdapterTvCategory(getContext(),subcategories));
        }

        mainLayout.addView(categoryRecycler);

        return mainLayout;
    }

}
