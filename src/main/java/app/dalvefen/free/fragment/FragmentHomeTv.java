/*
 * Builds the TV home screen as a white full-size frame holding a vertical scrolling list, with an
 * 8dp strip pinned to its right edge. Creating the view shows a loading indicator and requests the
 * TV main page from the API, sending App.token, the installed version code and App.lo. On success
 * each returned block is handed, by its block type, to a view class along with the list layout. On
 * an unsuccessful response, a request failure or a failed package lookup, loading is removed and a
 * retry control re-runs the same request into the same containers. The context and activityMain
 * fields are set in onCreateView and later read by the callbacks.
 */
package app.dalvefen.free.fragment;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.View.BannerBig;
import app.dalvefen.free.View.BannerMedium;
import app.dalvefen.free.View.BannerSmall;
import app.dalvefen.free.View.CategoryList;
import app.dalvefen.free.View.HorizontalNetworkList;
import app.dalvefen.free.View.Space;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.responses.PageTvResponse;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Ui;

import java.util.List;

import retrofit2.Response;

public class FragmentHomeTv extends FragmentBase {

    /**
     * Captured in onCreateView and reused by the asynchronous callbacks and retry listener, so
     * those never call getContext again.
     */
    private Context context;
    private ActivityMain activityMain;

    public FragmentHomeTv() {
        // Tags the fragment with Type.TvHome through the base class before any view exists.
        super.setType(Type.TvHome);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activityMain = ((ActivityMain) getActivity());
        // When the fragment has no context, no layout is built and null is returned, so no request
        // is made.
        if (context != null) {
            ViewGroup view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getContext().getResources().getColor(R.color.white));

            View line = new View(context);
            // 8dp wide and full height; RIGHT gravity pins it to the right edge, and adding it
            // after the scroll view draws it on top.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Ui.dpToPx(8),FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            line.setLayoutParams(params);
            line.setBackgroundColor(getResources().getColor(R.color.imdb_blue));
            ScrollView scrollView = new ScrollView(context);
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            linearLayout.setPadding(0, App.dpPx(16f, context), 0, 0);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Animates changes to the list's children, such as the block views created once data
            // arrives.
            linearLayout.setLayoutTransition(new LayoutTransition());

            // The request is asynchronous, so this view is returned while loading is still shown
            // and blocks are filled into linearLayout later.
            Ui.addLoading(context, view);
            GetData(view, linearLayout);

            scrollView.addView(linearLayout);
            view.addView(scrollView);
            view.addView(line);
            return view;
        }
        return null;
    }

    private View.OnClickListener GetDataClickListener(final ViewGroup rootFrame, final LinearLayout linearLayout) {
        // Puts the loading indicator back, clears the retry control, then repeats the request
        // against the same frame and list.
        return view -> {
            Ui.addLoading(context, rootFrame);
            Ui.removeRetry(rootFrame);
            GetData(rootFrame, linearLayout);
        };
    }

    private void GetData(final ViewGroup rootFrame, final LinearLayout linearLayout) {
        try {
            if (context != null) {
                // Looking up this app's own package can throw NameNotFoundException, which is
                // caught below and offered a retry.
                int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                ApiClient.page().getTvMainPage(App.token, String.valueOf(version), App.lo)
                        .enqueue(new CallBack<PageTvResponse>() {
                            @Override
                            public void onRequestSuccess(Response<PageTvResponse> response) {
                                // A successful response with a null body only removes the loading
                                // indicator, leaving the list empty.
                                if (response.body() != null) {
                                    InitData(response.body(), linearLayout);
                                }
                                Ui.removeLoading(rootFrame);
                            }

                            @Override
                            public void onRequestNotSuccess(int code, String message) {
                                Ui.removeLoading(rootFrame);
                                Ui.addRetry(context, rootFrame, GetDataClickListener(rootFrame, linearLayout));
                            }

                            @Override
                            public void onRequestFail(Throwable t) {
                                Ui.removeLoading(rootFrame);
                                Ui.addRetry(context, rootFrame, GetDataClickListener(rootFrame, linearLayout));
                            }
                        });
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Ui.removeLoading(rootFrame);
            Ui.addRetry(context, rootFrame, GetDataClickListener(rootFrame, linearLayout));
        }
    }


    private void InitData(PageTvResponse response, final LinearLayout linearLayout) {
        List<BlockModel> data = response.getBlocks();
        // A Space is created first, so it precedes every block in the list.
        new Space(context, linearLayout);
        for (BlockModel block : data) {
            // Blocks whose type matches none of these cases produce no view and are skipped.
            switch (block.getBlockType()) {
                case big_banner:
                    new BannerBig(context, linearLayout, block);
                    break;
                case medium_banner:
                    new BannerMedium(context, linearLayout, block);
                    break;
                case small_banner:
                    new BannerSmall(context, linearLayout, block);
                    break;
                case list:
                    // Unlike the other block views, the list view also receives the activity
                    // captured in onCreateView.
                    new HorizontalNetworkList(activityMain, context, linearLayout, block);
                    break;
                case category:
                    new CategoryList(context, linearLayout, block);
                    break;
            }
        }
    }

}
