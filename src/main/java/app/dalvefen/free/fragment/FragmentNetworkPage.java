/*
 * Shows a list of network items fetched from the API, either for a page id or for a category id,
 * requesting ten items per call. The fragment must be made through newInstance, because
 * onCreateView reads the source type and id back from those arguments before building any views.
 * In Category mode a hidden horizontal filter strip is added, and the activity's filter button
 * opens a dialog that sets showTv and showRadio and then reloads from the first page. Each
 * response either fills a RecyclerView that is created once and pages on scroll, or builds a
 * scroll view of blocks. A failed request swaps the loading overlay for a retry control that asks
 * for the same page again.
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
import app.dalvefen.free.View.FilterSimpleDialogTv;
import app.dalvefen.free.View.HorizontalApplicationList;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.adapter.AdapterNetworkList;
import app.dalvefen.free.adapter.FilterAdapter;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.api.responses.PageTvResponse;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Ui;

import java.util.List;

import retrofit2.Response;

public class FragmentNetworkPage extends FragmentBase {
    /**
     * Both flags start true and are sent with every Category request. Only the filter dialog
     * changes them.
     */
    public boolean             showTv = true, showRadio = true;
    private Context            context;
    private ActivityMain       activity;
    private PageSource         pageSource;
    /**
     * Holds a page id or a category id, depending on pageSource.
     */
    private int                sourceId;
    /**
     * Holds the content column, plus the loading and retry overlays that are added and removed
     * around each request.
     */
    private FrameLayout        topLevelParent;
    private LinearLayout       parent;
    
    /**
     * filtersRV is only created in Category mode.
     */
    private RecyclerView       recyclerView, filtersRV;
    
    private AdapterNetworkList adapterNetworkList;
    
    public enum PageSource {Page, Category}
    
    /**
     * Keeps the source and id in the fragment arguments, so onCreateView can read them back
     * through readBundle.
     */
    public static FragmentNetworkPage newInstance(PageSource source, int id) {
        Bundle args = new Bundle();
        args.putSerializable("pageSource", source);
        args.putInt("sourceId", id);
        FragmentNetworkPage fragment = new FragmentNetworkPage();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * With a null bundle, pageSource stays null and sourceId stays 0, so GetData matches neither
     * branch and sends no request.
     */
    private void readBundle(Bundle bundle) {
        if(bundle != null) {
            pageSource = (PageSource) bundle.getSerializable("pageSource");
            sourceId   = bundle.getInt("sourceId");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context  = getContext();
        // The host must be ActivityMain, because its filterGlobalButton and search fields are used
        // below.
        activity = (ActivityMain) context;
        readBundle(getArguments());
        if(context != null) {
            
            topLevelParent = new FrameLayout(context);
            topLevelParent.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, Ui.dpToPx(8), 0);
            topLevelParent.setLayoutParams(params);
            
            parent = new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(parentParams);
            // The Space is added first, so it sits above the filter strip and the list.
            new Space(context, parent);
            
            if(pageSource == PageSource.Category) {
                filtersRV = new RecyclerView(context);
                filtersRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The strip stays hidden until the dialog is confirmed with at least one type
                // unchecked.
                filtersRV.setVisibility(View.GONE);
                filtersRV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Ui.dpToPx(44)));
                FilterAdapter adapter = new FilterAdapter(this);
                filtersRV.setLayoutDirection(App.lo ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                filtersRV.setAdapter(adapter);
                parent.addView(filtersRV);
                
                
                // The listener goes on a button owned by the activity, so the last Category
                // fragment to create its view owns the clicks.
                activity.filterGlobalButton.setOnClickListener(e -> {
                    FilterSimpleDialogTv dialog = new FilterSimpleDialogTv(context);
                    dialog.show();
                    dialog.setShowTv(showTv);
                    dialog.setShowRadio(showRadio);
                    // On confirm: with both types checked, both chips are removed. With only Tv
                    // checked, the Tv chip is added and the Radio chip removed, and the reverse
                    // for Radio alone. With neither checked, both branches are skipped and the
                    // chips stay as they were.
                    dialog.setPositiveClick(v -> {
                        
                        showTv    = dialog.getShowTv();
                        showRadio = dialog.getShowRadio();
                        if(showRadio && showTv) {
                            adapter.removeItem(FilterAdapter.Filter.Tv);
                            adapter.removeItem(FilterAdapter.Filter.Radio);
                        } else {
                            if(showTv) {
                                adapter.addItem(FilterAdapter.Filter.Tv, getResources().getString(R.string.tv));
                                adapter.removeItem(FilterAdapter.Filter.Radio);
                            } else if(showRadio) {
                                adapter.addItem(FilterAdapter.Filter.Radio, getResources().getString(R.string.radio));
                                adapter.removeItem(FilterAdapter.Filter.Tv);
                            }
                        }
                        
                        dialog.dismiss();
                        // The strip is shown when at least one type is unchecked. Here it is never
                        // hidden again, which is left to setFilterGone.
                        if(!showTv || !showRadio)
                            filtersRV.setVisibility(View.VISIBLE);
                        GetData(1);
                        
                    });
                    // Opening the dialog also clears focus from the activity's search field and
                    // hides the soft keyboard tied to its window.
                    activity.search.clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null) imm.hideSoftInputFromWindow(activity.search.getWindowToken(), 0);
                    
                });
                
            }
            
            topLevelParent.addView(parent);
            // The loading overlay is added after parent, so the FrameLayout draws it on top of the
            // content. The first page is then requested.
            Ui.addLoading(context, topLevelParent);
            GetData(1);
            return topLevelParent;
        }
        // Without a context, no view is built and no request is sent.
        return null;
    }
    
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
     * Builds a retry handler for one page number. It restores the loading overlay, removes the
     * retry control and asks for that same page.
     */
    private View.OnClickListener GetDataClickListener(int page) {
        return v -> {
            Ui.addLoading(context, topLevelParent);
            Ui.removeRetry(topLevelParent);
            GetData(page);
        };
    }
    
    /**
     * Every request asks for 10 items. Page mode calls getTvPage, and Category mode also sends the
     * showTv and showRadio flags. Nothing runs before onCreateView has set context.
     */
    public void GetData(int page) {
        if(context == null) return;
        if(pageSource == PageSource.Page)
            ApiClient.page().getTvPage(App.token, sourceId, page, 10, App.lo).enqueue(new CallBack<PageTvResponse>() {
                @Override
                public void onRequestSuccess(Response<PageTvResponse> response) {
                    PageTvResponse pageTvResponse = response.body();
                    // A null body still removes the loading overlay but adds no content.
                    if(pageTvResponse != null)
                        if(pageTvResponse.getPageTypeId() == PageTvResponse.PageTypeId.list) {
                            InitListPage(parent, pageTvResponse.getItems(), page);
                        } else if(pageTvResponse.getPageTypeId() == PageTvResponse.PageTypeId.complicate) {
                            // Only Page mode handles the complicate layout. The Category callback
                            // below ignores any type other than list.
                            InitComplicatePage(parent, pageTvResponse.getBlocks());
                        }
                    Ui.removeLoading(topLevelParent);
                }
                
                @Override
                public void onRequestNotSuccess(int code, String message) {
                    Ui.removeLoading(topLevelParent);
                    // A non-success status and a network failure are handled the same way.
                    Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                }
                
                @Override
                public void onRequestFail(Throwable t) {
                    Ui.removeLoading(topLevelParent);
                    Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                }
            });
        else if(pageSource == PageSource.Category) {
            
            ApiClient.page().getNetworkPageFromCategoryAdvanced(App.token, sourceId, showTv, showRadio, page, 10, App.lo).enqueue(new CallBack<PageTvResponse>() {
                @Override
                public void onRequestSuccess(Response<PageTvResponse> response) {
                    PageTvResponse pageTvResponse = response.body();
                    // Only list-type responses are shown in Category mode.
                    if(pageTvResponse != null) if(pageTvResponse.getPageTypeId() == PageTvResponse.PageTypeId.list) {
                        List<NetworkModel> networkModels = pageTvResponse.getItems();
                        InitListPage(parent, networkModels, page);
                    }
                    Ui.removeLoading(topLevelParent);
                }
                
                @Override
                public void onRequestNotSuccess(int code, String message) {
                    Ui.removeLoading(topLevelParent);
                    Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                }
                
                @Override
                public void onRequestFail(Throwable t) {
                    Ui.removeLoading(topLevelParent);
                    Ui.addRetry(context, topLevelParent, GetDataClickListener(page));
                }
            });
        }
    }
    
    /**
     * For page 1, the RecyclerView and its adapter are created the first time. Later page-1 loads,
     * such as after a filter change, clear the existing adapter instead of adding a second list.
     * Other pages just append.
     */
    private void InitListPage(ViewGroup parent, List<NetworkModel> networkModels, int page) {
        if(page == 1) {
            if(recyclerView == null) {
                recyclerView = new RecyclerView(context);
                recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapterNetworkList = new AdapterNetworkList(activity, context, recyclerView);
                // Load-more shows a placeholder row, then asks for the page number held by the
                // adapter's offset.
                adapterNetworkList.setOnLoadMoreListener(() -> {
                    adapterNetworkList.addLoading();
                    GetData(adapterNetworkList.getOffset());
                });
                recyclerView.setAdapter(adapterNetworkList);
                parent.addView(recyclerView);
            } else {
                Ui.addLoading(context, topLevelParent);
                adapterNetworkList.clear();
            }
        }
        // Removes the load-more placeholder before the new items are appended. The offset then
        // advances, so the next load-more asks for the following page.
        adapterNetworkList.removeLoading();
        adapterNetworkList.addAll(networkModels);
        adapterNetworkList.increaseOffset();
    }
    
    /**
     * Each call adds a new ScrollView to parent. Only list-type blocks are drawn, each followed by
     * a Divider.
     */
    private void InitComplicatePage(ViewGroup parent, List<BlockModel> blocks) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout ll = new LinearLayout(context);
        // Adds 16dp of top padding above the first block.
        ll.setPadding(0, App.dpPx(16, requireContext()), 0, 0);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        for(BlockModel blockModel : blocks) {
            if(blockModel.getBlockType() == BlockModel.blockTypes.list) {
                new HorizontalApplicationList(context, ll, blockModel);
                new Divider(context, ll);
            }
        }
        scrollView.addView(ll);
        parent.addView(scrollView);
        
    }
    
    /**
     * Only valid in Category mode, where filtersRV has been created.
     */
    public void setFilterGone() {
        filtersRV.setVisibility(View.GONE);
    }
}
