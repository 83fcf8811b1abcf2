/*
 * Drives a search screen for either the movie-and-series catalogue or the TV-and-radio catalogue,
 * chosen once by the constructor argument. onCreateView builds the layout in code and attaches
 * listeners to the search field, search button and filter button held by ActivityMain, so this
 * fragment works through views it shares with the activity. Pressing search, confirming a filter
 * dialog, or scrolling to the end of the list all lead to GetDataMovie or GetDataTv. Those send
 * the query text and the current filter fields to the API and pass each page of results to the
 * matching adapter. The filter fields live on the fragment and are mirrored as removable chips in
 * a horizontal row above the results.
 */
package app.dalvefen.free.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.View.FilterDialog;
import app.dalvefen.free.View.FilterDialogTv;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.adapter.AdapterSearchMovieList;
import app.dalvefen.free.adapter.AdapterSearchTvList;
import app.dalvefen.free.adapter.FilterAdapter;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.api.responses.SearchResponse;
import app.dalvefen.free.api.responses.SearchTvResponse;
import app.dalvefen.free.utils.Ads;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.SharedPref;
import app.dalvefen.free.utils.Ui;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FragmentSearch extends FragmentBase {

    // common
    private int targetId;
    /**
     * Set in onCreateView; the later methods rely on it having been set, since they run from
     * listeners created there.
     */
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout parent;
    private SharedPref sharedPref;
    private ActivityMain activity;
    /**
     * Chip row for active filters; it starts hidden, is made visible only when a filter dialog is
     * confirmed, and is hidden again only through setFilterGone.
     */
    private RecyclerView filtersRV;

    // movie
    private AdapterSearchMovieList adapterSearchMovieList;
    /**
     * Movie-side filters, sent as they are to getAdvancedSearch. They are public, so code holding
     * the fragment, such as the FilterAdapter built with this, can read them.
     */
    public boolean showMovie = true;
    public boolean showSeries = true;
    public boolean dubbed = false;
    public boolean subtitled = false;

    // tv
    private AdapterSearchTvList adapterSearchTvList;
    /**
     * TV-side toggles passed to getAdvancedSearchTv; both start true, which means no narrowing.
     */
    public boolean showTv = true;
    public boolean showRadio = true;

    // both
    public int category = -1;
    public int year = -1;

    /**
     * targetId picks the mode. 0 searches movies only, with series switched off; 1 searches series
     * only, with movies switched off; any other value uses the TV and radio search. The value is
     * fixed for the fragment's life.
     */
    public FragmentSearch(int targetId) {
        this.targetId = targetId;
        if (targetId == 0) showSeries = false;
        else if (targetId == 1) showMovie = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = (ActivityMain) context;
        // Without a context no view is built and null is returned.
        if (context == null) return null;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        sharedPref = new SharedPref(context);

        // Root column holding a spacer, the chip row, then the results list; Ui also adds its
        // loading and retry views to this same container.
        parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, Ui.dpToPx(8), 0);
        parent.setBackgroundColor(getResources().getColor(R.color.white));
        parent.setLayoutParams(params);

        // Handles the keyboard's search key. Returning true consumes it, and other actions fall
        // through to default handling. Each search starts again from page 1.
        activity.search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (targetId == 0 || targetId == 1) GetDataMovie(1);
                else GetDataTv(1);
                return true;
            }
            return false;
        });

        new Space(context, parent);

        filtersRV = new RecyclerView(context);
        filtersRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filtersRV.setVisibility(View.GONE);
        // Height is 48dp: a 40dp chip with 4dp above and below.
        filtersRV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Ui.dpToPx(4 + 40 + 4)));
        // A single FilterAdapter serves both dialog branches below, which add or remove chips by
        // their Filter key.
        FilterAdapter adapter = new FilterAdapter(this);
        // App.lo flips the chip row to right-to-left. The same flag picks
        // Persian category names further down.
        filtersRV.setLayoutDirection(App.lo ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        filtersRV.setAdapter(adapter);
        parent.addView(filtersRV);

        // Same dispatch as the keyboard search action.
        activity.searchButton.setOnClickListener(v -> {
            if (targetId == 0 || targetId == 1) {
                GetDataMovie(1);
            } else GetDataTv(1);
        });

        // Opens the dialog for the current mode and seeds it from the fragment's filter fields. On
        // confirm it writes them back, syncs the chips and reruns the search from page 1.
        activity.filterButton.setOnClickListener(v -> {
            if (targetId == 0 || targetId == 1) {
                FilterDialog filterDialog = new FilterDialog(context);
                // The setters run after show(), so the dialog is already on screen when its state
                // is filled in.
                filterDialog.show();
                filterDialog.setShowMovie(showMovie);
                filterDialog.setShowSeries(showSeries);
                filterDialog.setDubbed(dubbed);
                filterDialog.setSubtitled(subtitled);

                // Year choices are 'all' at index 0, then newest to oldest. With endYear E and
                // startYear S the list is All, E, E-1, ..., S, which is E-S+2 entries.
                ArrayList<String> years = new ArrayList<>();
                years.add(getResources().getString(R.string.all));
                for (int i = App.endYear; i >= App.startYear; i--) years.add(String.valueOf(i));
                filterDialog.setYears(years);

                // 'all' takes index 0, so each category sits one place later than its index in
                // App.movieCategories.
                ArrayList<String> categories = new ArrayList<>();
                categories.add(getResources().getString(R.string.all));
                for (CategoryModel model : App.movieCategories) {
                    if (App.lo) categories.add(model.getNameFa());
                    else categories.add(model.getNameEn());
                }
                filterDialog.setCategories(categories);
                filterDialog.setSelectedCategory(Helper.findCategoryPosition(category));
                filterDialog.setSelectedYear(year);

                filterDialog.setPositiveClick(v1 -> {
                    showMovie = filterDialog.getShowMovie();
                    showSeries = filterDialog.getShowSeries();
                    dubbed = filterDialog.getDubbed();
                    subtitled = filterDialog.getSubtitled();
                    year = filterDialog.getYear();
                    category = Helper.findCategoryId(filterDialog.getCategory());

                    // A type chip appears only when one type is excluded. With both true both
                    // chips go; with both false neither branch runs and the chips stay as they
                    // were.
                    if (showSeries && showMovie) {
                        adapter.removeItem(FilterAdapter.Filter.Movie);
                        adapter.removeItem(FilterAdapter.Filter.Series);
                    } else if (showMovie) {
                        adapter.addItem(FilterAdapter.Filter.Movie, getResources().getString(R.string.movie));
                        adapter.removeItem(FilterAdapter.Filter.Series);
                    } else if (showSeries) {
                        adapter.addItem(FilterAdapter.Filter.Series, getResources().getString(R.string.series));
                        adapter.removeItem(FilterAdapter.Filter.Movie);
                    }
                    if (dubbed) adapter.addItem(FilterAdapter.Filter.Dubbed, getResources().getString(R.string.dubbed));
                    else adapter.removeItem(FilterAdapter.Filter.Dubbed);
                    if (subtitled) adapter.addItem(FilterAdapter.Filter.Subtitled, getResources().getString(R.string.subtitled));
                    else adapter.removeItem(FilterAdapter.Filter.Subtitled);
                    if (category == -1) adapter.removeItem(FilterAdapter.Filter.Category);
                    else adapter.addItem(FilterAdapter.Filter.Category, Helper.findCategoryName(category));
                    if (year == -1) adapter.removeItem(FilterAdapter.Filter.Year);
                    else adapter.addItem(FilterAdapter.Filter.Year, String.valueOf(year));

                    filterDialog.dismiss();
                    // The chip row is shown once any filter departs from its default. Nothing here
                    // hides it again, so clearing every filter leaves the row visible.
                    if (showMovie && showSeries && year == -1 && category == -1 && !dubbed && !subtitled) ;
                    else filtersRV.setVisibility(View.VISIBLE);
                    // Confirming always restarts from page 1 with the new filters.
                    GetDataMovie(1);
                });
                // Focus and keyboard are dropped while the dialog is open.
                activity.search.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);
            } else {
                FilterDialogTv filterDialogTv = new FilterDialogTv(context);
                filterDialogTv.show();
                filterDialogTv.setShowTv(showTv);
                filterDialogTv.setShowRadio(showRadio);
                // The TV dialog takes the CategoryModel list directly and works out the selected
                // position itself from the category id.
                filterDialogTv.setCategories(App.tvCategories);
                filterDialogTv.setSelectedCategory(filterDialogTv.findCategoryPosition(category));

                filterDialogTv.setPositiveClick(v1 -> {
                    showTv = filterDialogTv.getShowTv();
                    showRadio = filterDialogTv.getShowRadio();
                    CategoryModel chosen = filterDialogTv.getCategory();
                    // No selection maps to -1, the no-filter value.
                    category = chosen == null ? -1 : chosen.getId();

                    if (showRadio && showTv) {
                        adapter.removeItem(FilterAdapter.Filter.Tv);
                        adapter.removeItem(FilterAdapter.Filter.Radio);
                    } else if (showTv) {
                        adapter.addItem(FilterAdapter.Filter.Tv, getResources().getString(R.string.tv));
                        adapter.removeItem(FilterAdapter.Filter.Radio);
                    } else if (showRadio) {
                        adapter.addItem(FilterAdapter.Filter.Radio, getResources().getString(R.string.radio));
                        adapter.removeItem(FilterAdapter.Filter.Tv);
                    }
                    if (category == -1) adapter.removeItem(FilterAdapter.Filter.Category);
                    else adapter.addItem(FilterAdapter.Filter.Category, App.lo ? chosen.getNameFa() : chosen.getNameEn());

                    filterDialogTv.dismiss();
                    if (showTv && showRadio && category == -1) ;
                    else filtersRV.setVisibility(View.VISIBLE);
                    GetDataTv(1);
                });
                activity.search.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);
            }
        });

        // The search field gets focus and the keyboard is forced open as soon as the view is
        // built.
        activity.search.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Only the adapter for the current mode is created and the other stays null. GetDataMovie
        // must therefore run only in movie modes and GetDataTv only in TV mode, and every caller
        // here tests targetId first.
        if (targetId == 0 || targetId == 1) {
            adapterSearchMovieList = new AdapterSearchMovieList(context, rv);
            // Load-more adds a loading row and requests the page number the adapter keeps as its
            // offset. InitMovieListPage raises that offset after each successful page.
            adapterSearchMovieList.setOnLoadMoreListener(() -> {
                adapterSearchMovieList.addLoading();
                GetDataMovie(adapterSearchMovieList.getOffset());
            });
            rv.setAdapter(adapterSearchMovieList);
        } else {
            adapterSearchTvList = new AdapterSearchTvList(activity, context, rv);
            adapterSearchTvList.setOnLoadMoreListener(() -> {
                adapterSearchTvList.addLoading();
                GetDataTv(adapterSearchTvList.getOffset());
            });
            rv.setAdapter(adapterSearchTvList);
        }

        parent.addView(rv);
        return parent;
    }

    /**
     * These lifecycle overrides only forward to FragmentBase.
     */
    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The retry click shows the spinner again, removes the retry view and repeats the same page
     * request.
     */
    private View.OnClickListener GetDataMovieClickListener(final ViewGroup container, final int page) {
        return view -> {
            Ui.addLoading(context, container);
            Ui.removeRetry(container);
            GetDataMovie(page);
        };
    }

    private View.OnClickListener GetDataTvClickListener(final ViewGroup container, final int page) {
        return view -> {
            Ui.addLoading(context, container);
            Ui.removeRetry(container);
            GetDataTv(page);
        };
    }

    /**
     * Fetches one page of movie or series results. Page 1 is a new search: it logs an analytics
     * event, bumps the stored search count, shows loading and clears the list, while later pages
     * only append.
     */
    public void GetDataMovie(final int page) {
        activity.search.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);

        if (page == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("search_term", activity.search.getText().toString());
            bundle.putInt("item_category", category);
            bundle.putInt("YEAR", year);
            // TYPE is 'all' with both types on and 'movie' with only movies. Otherwise it is
            // 'series', including when both are off.
            bundle.putString("TYPE", showMovie && showSeries ? "all" : (showMovie ? "movie" : "series"));
            mFirebaseAnalytics.logEvent("search", bundle);

            sharedPref.setSearchCount();
            Ui.addLoading(context, parent);
            adapterSearchMovieList.clear();

            // The ad gate counts only new searches: with interstitialCapSearch 5, the fifth, tenth
            // and fifteenth searches qualify, and only when App.lo is set. typeSearch chooses
            // between an interstitial and a full native ad.
            if (sharedPref.getSearchCount() % App.interstitialCapSearch == 0 && App.lo) {
                if (App.typeSearch == App.AdType.interstitialAd) Ads.loadSearchInterstitialAd(activity);
                else if (App.typeSearch == App.AdType.nativeAd) activity.loadFullNativeAd(null);
            }
        }

        // Without a context the request is skipped.
        if (context == null) return;
        // Page size is fixed at 10. The query text is read again at call time, so later pages use
        // whatever is in the field at that moment.
        ApiClient.page().getAdvancedSearch(App.token, activity.search.getText().toString(),
                showMovie, showSeries, dubbed, subtitled, category, year,
                page, 10
        ).enqueue(new CallBack<SearchResponse>() {
            @Override
            public void onRequestSuccess(Response<SearchResponse> response) {
                // An empty body or a missing movie list leaves the list and offset unchanged. The
                // loading view is removed either way.
                if (response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    if (searchResponse.getMovies() != null)
                        InitMovieListPage(searchResponse.getMovies());
                }
                Ui.removeLoading(parent);
            }

            @Override
            public void onRequestNotSuccess(int errorCode, final String errorMessage) {
                // Server errors and network failures are handled alike: the loading view goes and
                // a retry view for this same page is added.
                Ui.removeLoading(parent);
                Ui.addRetry(context, parent, GetDataMovieClickListener(parent, page));
            }

            @Override
            public void onRequestFail(Throwable error) {
                Ui.removeLoading(parent);
                Ui.addRetry(context, parent, GetDataMovieClickListener(parent, page));
            }
        });
    }

    /**
     * TV counterpart of GetDataMovie. Its analytics event leaves out year and type, and App.lo is
     * passed to the API as the last argument.
     */
    public void GetDataTv(final int page) {
        activity.search.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);

        if (page == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("search_term", activity.search.getText().toString());
            bundle.putInt("item_category", category);
            mFirebaseAnalytics.logEvent("search", bundle);

            sharedPref.setSearchCount();
            Ui.addLoading(context, parent);
            adapterSearchTvList.clear();

            // Same ad gate as the movie search, driven by the same stored search counter.
            if (sharedPref.getSearchCount() % App.interstitialCapSearch == 0 && App.lo) {
                if (App.typeSearch == App.AdType.interstitialAd) Ads.loadSearchInterstitialAd(getActivity());
                else if (App.typeSearch == App.AdType.nativeAd) activity.loadFullNativeAd(null);
            }
        }

        if (context == null) return;
        ApiClient.page().getAdvancedSearchTv(App.token, activity.search.getText().toString(),
                showTv, showRadio, category, page, 10,
                App.lo
        ).enqueue(new CallBack<SearchTvResponse>() {
            @Override
            public void onRequestSuccess(Response<SearchTvResponse> response) {
                if (response.body() != null) {
                    SearchTvResponse searchTvResponse = response.body();
                    if (searchTvResponse.getNetworks() != null)
                        InitTvListPage(searchTvResponse.getNetworks());
                }
                Ui.removeLoading(parent);
            }

            @Override
            public void onRequestNotSuccess(int errorCode, final String errorMessage) {
                Ui.removeLoading(parent);
                Ui.addRetry(context, parent, GetDataTvClickListener(parent, page));
            }

            @Override
            public void onRequestFail(Throwable error) {
                Ui.removeLoading(parent);
                Ui.addRetry(context, parent, GetDataTvClickListener(parent, page));
            }
        });
    }

    // ####################################################### Functions
    private void InitMovieListPage(List<ItemModel> items) {
        // The loading row added by load-more is removed before the new items are appended. The
        // offset then advances so the next load-more asks for the following page.
        adapterSearchMovieList.removeLoading();
        adapterSearchMovieList.addAllItems(items);
        adapterSearchMovieList.increaseOffset();
    }

    private void InitTvListPage(List<NetworkModel> networkModels) {
        adapterSearchTvList.removeLoading();
        adapterSearchTvList.addAllNetworks(networkModels);
        adapterSearchTvList.increaseOffset();
    }

    /**
     * The only place the chip row is hidden. The filter fields are not reset, so later searches
     * still use them.
     */
    public void setFilterGone() {
        filtersRV.setVisibility(View.GONE);
    }
}
