/*
 * Shows a paged list of movies and series taken from one of several sources: server endpoints
 * (page, category, actor, director, country) or the local ObjectBox stores of watch-later and
 * followed items. onCreateView reads the source back from the arguments, builds a white
 * FrameLayout around a vertical LinearLayout, opens the store the source needs, adds a filter row
 * for categories, and then calls GetData(1). GetData fetches ten items per page and hands them to
 * InitListPage, which creates the RecyclerView on page 1 and then appends; the adapter's load-more
 * callback calls GetData again with the adapter's offset. Server pages of the complicate type go
 * to InitComplicatePage instead. The public filter fields are shared by the filter dialog and the
 * category request.
 */
package app.dalvefen.free.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.View.Divider;
import app.dalvefen.free.View.FilterSimpleDialog;
import app.dalvefen.free.View.HorizontalApplicationList;
import app.dalvefen.free.View.NativeAdGoogle;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.adapter.AdapterMovieList;
import app.dalvefen.free.adapter.FilterAdapter;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.responses.PageResponse;
import app.dalvefen.free.model.FollowModel;
import app.dalvefen.free.model.FollowModel_;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchLaterModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class FragmentMoviePage extends FragmentBase {
    /**
     * Category filter state: the filter dialog starts from these values and every category request
     * sends them; year -1 means no year filter and no year chip.
     */
    public boolean showMovie = true;
    public boolean showSeries = true;
    public boolean dubbed = false;
    public boolean subtitled = false;
    public int year = -1;
    /**
     * Outer frame that holds the content column together with the loading and retry overlays added
     * through Ui.
     */
    private FrameLayout topLevelParent;
    private LinearLayout parent;
    /**
     * Stays null until the first list page arrives; InitListPage checks for null to choose between
     * building the list and clearing it for a reload.
     */
    private RecyclerView recyclerView;
    private AdapterMovieList adapterMovieList;
    private ActivityMain activity;
    private PageSource pageSource;
    private int sourceId;
    private Context context;
    private RecyclerView filtersRV;

    /**
     * Each box is opened only when its matching source is shown, and the local branches of GetData
     * read from it.
     */
    private Box<WatchLaterModel> watchLaterModelBox;
    private Box<FollowModel> followModelBox;


    /**
     * No-arg constructor. The system makes the screen again with it; pageSource and sourceId then
     * come back from the arguments.
     */
    public FragmentMoviePage() {
        setType(FragmentBase.Type.MovieOrSeriesPage);
    }

    /**
     * Used when the caller already knows which source and id to show; the id is passed to
     * whichever endpoint or store the source selects.
     */
    public FragmentMoviePage(PageSource pageSource, int sourceId) {
        setType(FragmentBase.Type.MovieOrSeriesPage);

        this.pageSource = pageSource;
        this.sourceId = sourceId;
        // Kept in the arguments too: the system hands them back when it makes this screen again.
        Bundle arguments = new Bundle();
        arguments.putSerializable("pageSource", pageSource);
        arguments.putInt("sourceId", sourceId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before anything else, so a screen rebuilt through the no-arg constructor requests
        // the same source and id as before.
        if (getArguments() != null) {
            pageSource = (PageSource) getArguments().getSerializable("pageSource");
            sourceId = getArguments().getInt("sourceId");
        }
        context = getContext();
        // The host must be ActivityMain, because the category setup reads its filterGlobalButton
        // and search field.
        activity = (ActivityMain) context;

        // Without a context, nothing is built or requested and the fragment has no view.
        if (context != null) {
            topLevelParent = new FrameLayout(context);
            topLevelParent.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, Ui.dpToPx(8), 0);
            topLevelParent.setLayoutParams(params);

            parent = new LinearLayout(context);
            // A rebuilt view gets its own list; the one made before stays in the old view.
            recyclerView = null;
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            new Space(context, parent);

            // Only the box for the current source is opened; the other stays null, which is fine
            // because GetData reads only the box that matches the same source.
            if (pageSource == PageSource.WatchLater) {
                watchLaterModelBox = ObjectBox.get().boxFor(WatchLaterModel.class);
            }

            if (pageSource == PageSource.FollowSeries) {
                followModelBox = ObjectBox.get().boxFor(FollowModel.class);
            }

            // Category pages get a horizontal chip row for the active filters. It stays hidden
            // until the dialog applies a filter, and the activity's shared filter button opens
            // that dialog.
            if (pageSource == PageSource.Category) {
                filtersRV = new RecyclerView(context);
                filtersRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                filtersRV.setVisibility(View.GONE);
                filtersRV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Ui.dpToPx(44)));
                FilterAdapter adapter = new FilterAdapter(this);
                // The chip row runs right to left when App.lo is true and left to right otherwise.
                filtersRV.setLayoutDirection(App.lo ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                filtersRV.setAdapter(adapter);
                parent.addView(filtersRV);

                // setOnClickListener replaces any earlier listener on the shared activity button,
                // so the filter button serves the category screen whose view was built most
                // recently.
                activity.filterGlobalButton.setOnClickListener(v -> {
                    FilterSimpleDialog dialog = new FilterSimpleDialog(context);
                    dialog.show();
                    dialog.setShowMovie(showMovie);
                    dialog.setShowSeries(showSeries);
                    dialog.setDubbed(dubbed);
                    dialog.setSubtitled(subtitled);
                    // The year choices are "all" first, then the years counted down; with
                    // startYear 2000 and endYear 2002 the list is all, 2002, 2001, 2000.
                    ArrayList<String> years = new ArrayList<>();
                    years.add(getResources().getString(R.string.all));
                    for (int i = App.endYear; i >= App.startYear; i--) {
                        years.add(String.valueOf(i));
                    }
                    dialog.setYears(years);
                    dialog.setSelectedYear(year);
                    // On confirm, the dialog's choices are copied into the fields, the chips are
                    // brought in line with them, and page 1 is loaded again.
                    dialog.setPositiveClick(vv -> {
                        showMovie = dialog.getShowMovie();
                        showSeries = dialog.getShowSeries();
                        dubbed = dialog.getDubbed();
                        subtitled = dialog.getSubtitled();
                        year = dialog.getYear();

                        // With both types on, no type chip is shown; with only one on, that type's
                        // chip is shown and the other is removed. If both are off, neither branch
                        // runs and the type chips stay as they were.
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

                        if (dubbed) {
                            adapter.addItem(FilterAdapter.Filter.Dubbed, getResources().getString(R.string.dubbed));
                        } else {
                            adapter.removeItem(FilterAdapter.Filter.Dubbed);
                        }

                        if (subtitled) {
                            adapter.addItem(FilterAdapter.Filter.Subtitled, getResources().getString(R.string.subtitled));
                        } else {
                            adapter.removeItem(FilterAdapter.Filter.Subtitled);
                        }

                        // A year of -1 removes the year chip; any other value shows the year as
                        // its label.
                        if (year == -1) {
                            adapter.removeItem(FilterAdapter.Filter.Year);
                        } else {
                            adapter.addItem(FilterAdapter.Filter.Year, String.valueOf(year));
                        }


                        dialog.dismiss();


                        // The row is made visible when any filter differs from the defaults; the
                        // empty branch leaves it as it is, so the row is hidden only through
                        // setFilterGone.
                        if (showMovie && showSeries && year == -1 && !dubbed && !subtitled) {
                        } else {
                            filtersRV.setVisibility(View.VISIBLE);
                        }

                        // Because the list already exists, InitListPage clears it on this page 1
                        // before adding the filtered results.
                        GetData(1);


                    });

                    // Takes focus away from the activity's search field and closes the keyboard,
                    // so it does not stay on screen behind the dialog.
                    activity.search.clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);
                    }
                });
            }

            topLevelParent.addView(parent);
            // The loading overlay is shown before the first request, and every branch of GetData
            // removes it once that request has been handled.
            Ui.addLoading(context, topLevelParent);
            GetData(1);
            return topLevelParent;
        }

        return null;
    }

    /**
     * The lifecycle overrides below only call their super methods.
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the retry handler for a failed page: it puts the loading overlay back, removes the
     * retry view, and requests the same page number again.
     */
    private View.OnClickListener GetDataClickListener(int page) {
        return view -> {
            Ui.addLoading(context, topLevelParent);
            Ui.removeRetry(topLevelParent);
            GetData(page);
        };
    }

    /**
     * Server sources are fetched asynchronously through enqueue, while local sources are queried
     * synchronously on the calling thread; every source reads ten items per page, and nothing runs
     * when the context is null.
     */
    public void GetData(int page) {
        if (context != null) {

            // Only the Page source also handles the complicate type; the other sources ignore any
            // response that is not a list, though they still remove the loading overlay.
            if (pageSource == PageSource.Page) {
                ApiClient.page().getMoviePage(App.token, sourceId, page, 10).enqueue(new CallBack<PageResponse>() {
                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        PageResponse r = response.body();
                        if (r != null) {
                            if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                InitListPage(parent, r.getItems(), page);
                            } else if (r.getPageTypeId() == PageResponse.PageTypeId.complicate) {
                                InitComplicatePage(parent, r.getBlocks());
                            }
                        }
                        // The loading overlay is removed even when the body is null, and in that
                        // case no retry view is offered.
                        Ui.removeLoading(topLevelParent);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String msg) {
                        // A non-success reply and a failed call are handled alike: the loading
                        // overlay is replaced by a retry view for the same page.
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }
                });
            } else if (pageSource == PageSource.Category) {
                // The current filter fields go with every category request, so a reload after the
                // dialog reflects the new choices.
                ApiClient.page().getMoviePageFromCategoryAdvanced(App.token, sourceId,
                        showMovie, showSeries, dubbed, subtitled, year, page, 10)
                        .enqueue(new CallBack<PageResponse>() {
                            @Override
                            public void onRequestSuccess(Response<PageResponse> response) {
                                PageResponse r = response.body();
                                if (r != null) {
                                    if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                        InitListPage(parent, r.getItems(), page);
                                    }
                                }
                                Ui.removeLoading(topLevelParent);
                            }

                            @Override
                            public void onRequestNotSuccess(int code, String msg) {
                                Ui.removeLoading(topLevelParent);
                                Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                            }

                            @Override
                            public void onRequestFail(Throwable t) {
                                Ui.removeLoading(topLevelParent);
                                Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                            }
                        });
            } else if (pageSource == PageSource.Actor) {
                ApiClient.page().getMoviePageFromActor(App.token, sourceId, page, 10).enqueue(new CallBack<PageResponse>() {
                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        PageResponse r = response.body();
                        if (r != null) {
                            if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                InitListPage(parent, r.getItems(), page);
                            }
                        }
                        Ui.removeLoading(topLevelParent);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String msg) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }
                });
            } else if (pageSource == PageSource.Director) {
                ApiClient.page().getMoviePageFromDirector(App.token, sourceId, page, 10).enqueue(new CallBack<PageResponse>() {
                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        PageResponse r = response.body();
                        if (r != null) {
                            if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                InitListPage(parent, r.getItems(), page);
                            }
                        }
                        Ui.removeLoading(topLevelParent);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String msg) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }
                });
            } else if (pageSource == PageSource.Country) {
                ApiClient.page().getMoviePageFromCountry(App.token, sourceId, page, 10).enqueue(new CallBack<PageResponse>() {
                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        PageResponse r = response.body();
                        if (r != null) {
                            if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                InitListPage(parent, r.getItems(), page);
                            }
                        }
                        Ui.removeLoading(topLevelParent);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String msg) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }
                });
            } else if (pageSource == PageSource.MoreActors) {
                // MoreActors uses the same actor endpoint as the Actor source.
                ApiClient.page().getMoviePageFromActor(App.token, sourceId, page, 10).enqueue(new CallBack<PageResponse>() {
                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        PageResponse r = response.body();
                        if (r != null) {
                            if (r.getPageTypeId() == PageResponse.PageTypeId.list) {
                                InitListPage(parent, r.getItems(), page);
                            }
                        }
                        Ui.removeLoading(topLevelParent);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String msg) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(topLevelParent);
                        Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                    }
                });
            } else if (pageSource == PageSource.WatchLater) {
                // Skips (page - 1) * 10 rows, newest id first; page 3 skips 20 rows and returns
                // rows 21 to 30 of the sorted store.
                List<WatchLaterModel> watchLaterModels = watchLaterModelBox.query().order(WatchLaterModel_.id, QueryBuilder.DESCENDING).build().find((page - 1) * 10, 10L);

                List<ItemModel> moviesOrSeries = new ArrayList<>();
                for (WatchLaterModel watchLaterModel : watchLaterModels) {
                    // Turns a stored row into the shape the list adapter uses: nameEn fills both
                    // name slots, and the boolean flags become "1" or "0".
                    ItemModel it = new ItemModel((int) watchLaterModel.mainId, watchLaterModel.nameEn, watchLaterModel.nameEn, watchLaterModel.image, watchLaterModel.dubbed ? "1" : "0", watchLaterModel.subtitled ? "1" : "0", watchLaterModel.imdb, watchLaterModel.year, watchLaterModel.titleImdb, watchLaterModel.isSeries ? "1" : "0");
                    moviesOrSeries.add(it);
                }

                // The local query has already finished, so the loading overlay can be removed
                // straight after the items are added.
                this.InitListPage(parent, moviesOrSeries, page);

                Ui.removeLoading(topLevelParent);
            } else if (pageSource == PageSource.FollowSeries) {
                // Uses the same paging as the watch-later store: ten rows per page, newest id
                // first.
                List<FollowModel> followModels = followModelBox.query().order(FollowModel_.id, QueryBuilder.DESCENDING).build().find((page - 1) * 10, 10L);

                List<ItemModel> moviesOrSeries = new ArrayList<>();
                for (FollowModel followModel : followModels) {
                    ItemModel it = new ItemModel(
                            (int) followModel.mainId,
                            followModel.nameEn,
                            followModel.nameEn,
                            followModel.image,
                            followModel.dubbed ? "1" : "0",
                            followModel.subtitled ? "1" : "0",
                            followModel.imdb,
                            followModel.year,
                            followModel.titleImdb,
                            followModel.isSeries ? "1" : "0");
                    moviesOrSeries.add(it);
                }

                this.InitListPage(parent, moviesOrSeries, page);

                Ui.removeLoading(topLevelParent);
            }
        }
    }


    /**
     * On page 1 this either builds the list or clears the existing one; on every page it then
     * removes the adapter's loading footer, appends the items, and advances the offset used for
     * the next page request.
     */
    private void InitListPage(ViewGroup parent, List<ItemModel> moviesOrSeries, int page) {
        if (page == 1) {
            if (recyclerView == null) {


                recyclerView = new RecyclerView(context);
                recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                adapterMovieList = new AdapterMovieList(context, recyclerView);
                // When the user scrolls to the end, a loading footer is shown and the page number
                // is taken from the adapter's offset, which this method advances after each
                // delivered page.
                adapterMovieList.setOnLoadMoreListener(() -> {
                    adapterMovieList.addLoading();
                    GetData(adapterMovieList.getOffset());
                });
                recyclerView.setAdapter(adapterMovieList);
                parent.addView(recyclerView);
            } else {
                // The overlay added here is removed by GetData right after this method returns.
                Ui.addLoading(context, topLevelParent);
                adapterMovieList.clear();
            }
        }

        adapterMovieList.removeLoading();
        adapterMovieList.addAll(moviesOrSeries);
        // The offset advances once for every delivered page, even when that page holds no items.
        adapterMovieList.increaseOffset();
    }


    /**
     * Builds a scrollable column of blocks and adds it under the content already in parent: each
     * list block becomes a horizontal list followed by a divider, each native_ad_google block
     * becomes an ad view, and any other block type is skipped.
     */
    private void InitComplicatePage(ViewGroup parent, List<BlockModel> blocks) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout box = new LinearLayout(context);
        // requireNonNull throws if the context is null, but GetData only reaches here after
        // checking that the context is set.
        box.setPadding(0, App.dpPx(16, Objects.requireNonNull(context)), 0, 0);
        box.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        box.setOrientation(LinearLayout.VERTICAL);
        for (BlockModel blockModel : blocks) {
            switch (blockModel.getBlockType()) {
                case list:
                    new HorizontalApplicationList(context, box, blockModel);
                    new Divider(context, box);
                    break;
                case native_ad_google:
                    new NativeAdGoogle(context, box);
                    break;
            }
        }

        scrollView.addView(box);
        parent.addView(scrollView);
    }

    /**
     * filtersRV exists only for the Category source, so this may be called only on a category
     * page.
     */
    public void setFilterGone() {
        filtersRV.setVisibility(View.GONE);
    }

    /**
     * WatchLater and FollowSeries are read from local stores; every other value is fetched from
     * the server.
     */
    public enum PageSource {
        Page,
        Category,
        Actor,
        Director,
        MoreActors,
        Country,
        WatchLater,
        FollowSeries
    }
}
