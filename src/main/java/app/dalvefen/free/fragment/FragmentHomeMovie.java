/*
 * Builds the movie home screen entirely in code. A white FrameLayout holds a ScrollView with a
 * vertical LinearLayout and an 8dp blue strip on the right edge. A loading view is shown while the
 * movie main page is requested with App.token and the app's version code. On success the response
 * blocks become widgets appended to the list. On an error code or failure the loading view is
 * replaced by a retry view whose click shows loading again and repeats the request. The context
 * field is shared by the view setup, the callbacks and InitData.
 */
package app.dalvefen.free.fragment;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.dalvefen.free.R;
import app.dalvefen.free.View.BannerBig;
import app.dalvefen.free.View.BannerMedium;
import app.dalvefen.free.View.BannerSmall;
import app.dalvefen.free.View.CategoryList;
import app.dalvefen.free.View.HorizontalMovieList;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.responses.PageResponse;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Ui;

import java.util.List;

import retrofit2.Response;

public class FragmentHomeMovie extends FragmentBase {

    /**
     * Set in onCreateView and read later by the asynchronous callbacks, so a response must not
     * arrive before the view is created.
     */
    private Context context;

    public FragmentHomeMovie() {
        super();
        this.setType(Type.MovieHome);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();

        if (context != null) {
            FrameLayout rootFrame = new FrameLayout(context);
            rootFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootFrame.setBackgroundColor(getContext().getResources().getColor(R.color.white));

            View divider = new View(context);
            // Width of 8dp from Ui.dpToPx, full height, pinned to the right by gravity.
            FrameLayout.LayoutParams divider_params = new FrameLayout.LayoutParams(Ui.dpToPx(8), ViewGroup.LayoutParams.MATCH_PARENT);
            divider_params.gravity = (Gravity.RIGHT);
            divider.setLayoutParams(divider_params);
            divider.setBackgroundColor(getResources().getColor(R.color.imdb_blue));

            ScrollView scrollView = new ScrollView(context);
            FrameLayout.LayoutParams scroll_view_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(scroll_view_params);
            
            
            LinearLayout Mylinear = new LinearLayout(context);
			// Forces left-to-right order for the blocks whatever the device layout direction is.
			Mylinear.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			// Adds 16dp of top padding through App.dpPx.
			Mylinear.setPadding(0, App.dpPx(16f, context), 0, 0);
            Mylinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Mylinear.setOrientation(LinearLayout.VERTICAL);
            // Animates each block as it is appended, since they arrive after the view is already
            // shown.
            Mylinear.setLayoutTransition(new LayoutTransition());
            
            
            Ui.addLoading(context, rootFrame);
            // Only enqueues the request; the blocks are added later, after this method has
            // returned the view.
            GetData(rootFrame, Mylinear);
            
            
            scrollView.addView(Mylinear);
            rootFrame.addView(scrollView);
            // The divider is added last, so FrameLayout draws it over the scroll view.
            rootFrame.addView(divider);

            return rootFrame;
        } else {
            // With no context the fragment shows no view.
            return null;
        }
    }

    /**
     * Each retry click shows loading, removes the retry view, and runs the same request again into
     * the same list.
     */
    private View.OnClickListener GetDataClickListener(ViewGroup v, LinearLayout Mylinear) {
        return v1 -> {
            Ui.addLoading(context, v);
            Ui.removeRetry(v);
            GetData(v, Mylinear);
        };
    }

    private void GetData(ViewGroup viewGroup, LinearLayout Mylinear) {

        try {

            if (context != null) {

                PackageInfo pInfo = null;

                // Throws NameNotFoundException if the package lookup fails, which the catch below
                // turns into a retry view.
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);


                // The version code is sent as a decimal string, so the server can pick blocks for
                // the installed build.
                ApiClient.page().getMovieMainPage(App.token, String.valueOf(pInfo.versionCode)).enqueue(new CallBack<PageResponse>() {

                    @Override
                    public void onRequestSuccess(Response<PageResponse> response) {
                        // A successful call with a null body removes the loading view but neither
                        // draws blocks nor offers a retry.
                        if (response.body() != null) {
                            InitData(response.body(), Mylinear);
                        }
                        // Loading is removed after InitData has added the blocks.
                        Ui.removeLoading(viewGroup);
                    }

                    @Override
                    public void onRequestNotSuccess(int code, String message) {
                        // An error status code gets the same treatment as a network failure.
                        Ui.removeLoading(viewGroup);
                        Ui.addRetry(context, viewGroup, GetDataClickListener(viewGroup, Mylinear));
                    }

                    @Override
                    public void onRequestFail(Throwable t) {
                        Ui.removeLoading(viewGroup);
                        Ui.addRetry(context, viewGroup, GetDataClickListener(viewGroup, Mylinear));
                    }
                });

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Ui.removeLoading(viewGroup);
            Ui.addRetry(context, viewGroup, GetDataClickListener(viewGroup, Mylinear));

        }

    }

    /**
     * Adds a Space first, then one widget per block in the order the server sent them. Block types
     * other than the five listed cases add nothing. The created objects are not kept; each
     * receives the list in its constructor.
     */
    private void InitData(PageResponse model, LinearLayout Mylinear) {

        List<BlockModel> blocks = model.getBlocks();

        new Space(context, Mylinear);

        for (BlockModel item : blocks) {

            switch (item.getBlockType()) {

                case category:
                    new CategoryList(context, Mylinear, item);
                    break;

                case small_banner:
                    new BannerSmall(context, Mylinear, item);
                    break;

                case medium_banner:
                    new BannerMedium(context, Mylinear, item);
                    break;

                case big_banner:
                    new BannerBig(context, Mylinear, item);
                    break;

                case movie_list:
                    new HorizontalMovieList(context, Mylinear, item);
                    break;
            }
        }

    }

}
