/*
 * Static helpers that build Android views for the movie screens and attach them to a caller's
 * container. They cover dp and pixel conversion, a centred loading spinner and retry panel, genre
 * and country chips in a FlowLayout, credit rows, a horizontal list of similar movies, section
 * titles and a feedback prompt. Chips, credit rows and the "more" link cast their Activity or
 * Context to ActivityMain to open a movie page or fragment. Add and remove pairs find their views
 * by R.id.loading and R.id.retryParent, and the has-checks look only at direct children of the
 * container.
 */
package app.dalvefen.free.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.View.RoundedBackgroundSpan;
import app.dalvefen.free.adapter.AdapterMovieListHorizontal;
import app.dalvefen.free.api.models.MovieItem;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.fragment.FragmentMoviePage;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;
import java.util.Locale;

public class Ui {

    /**
     * Uses the system density, not a Context's, and truncates toward zero: with density 2.75, 8 dp
     * gives 22.0 and returns 22, while 3 dp gives 8.25 and returns 8.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx with the same truncation: 22 px at density 2.75 gives 8, but 21 px gives 7
     * (7.63 truncated).
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline and keeps the fraction: at 480 dpi the
     * factor is 3, so 10 dp becomes 30.0 px. The metrics come from the given Context's resources,
     * not the system ones.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Divides by the same densityDpi / 160 factor: at 480 dpi, 45 px becomes 15.0 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Adds an indeterminate spinner with id R.id.loading, centred in a FrameLayout or
     * RelativeLayout. Calling it again while a spinner is present does nothing, so repeated calls
     * never stack spinners.
     */
    public static void addLoading(Context context, ViewGroup view) {

        if (!hasLoading(view)) {
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminate(true);
            // Only these two parent types get centring params; any other ViewGroup receives the
            // spinner with whatever default params its addView supplies.
            if (view instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                pb.setLayoutParams(layoutParams);
            } else if (view instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                pb.setLayoutParams(layoutParams);
            }
            // The id is what hasLoading and removeLoading look for, so it must be set before the
            // view is added.
            pb.setId(R.id.loading);
            view.addView(pb);
        }
    }
    /**
     * Same as addLoading, but tints the spinner drawable white with a SRC_IN colour filter. It shares
     * the R.id.loading id, so only one of the two spinners can be present at a time, and
     * removeLoading removes either.
     */
    public static void addWhiteLoading(Context context, ViewGroup view) {

        if (!hasLoading(view)) {
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminate(true);
            pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            if (view instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                pb.setLayoutParams(layoutParams);
            } else if (view instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                pb.setLayoutParams(layoutParams);
            }
            pb.setId(R.id.loading);
            view.addView(pb);
        }
    }

    /**
     * hasLoading first confirms a direct child has the id; only then does findViewById fetch it
     * for removal.
     */
    public static void removeLoading(ViewGroup view) {

        if (hasLoading(view)) {
            View inside = view.findViewById(R.id.loading);
            view.removeView(inside);
        }
    }

    /**
     * Scans direct children only, so a spinner nested deeper in the hierarchy is not counted and a
     * second one could be added.
     */
    private static boolean hasLoading(ViewGroup view) {

        for (int i = 0; i <= view.getChildCount() - 1; i++) {
            if (view.getChildAt(i).getId() == R.id.loading)
                return true;
        }

        return false;
    }

    /**
     * Builds a RelativeLayout (id R.id.retryParent) holding a description text at the top and a
     * retry button below it, then centres it in the container. Like addLoading, it adds nothing if
     * a retry panel is already a direct child.
     */
    public static void addRetry(Context context, ViewGroup view, View.OnClickListener onClickListener) {
        if (!hasRetry(view)) {

            // The font is read from assets on every call that actually builds a panel.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_light.ttf");

            RelativeLayout rl = new RelativeLayout(context);
            rl.setId(R.id.retryParent);

            AppCompatButton btn = new AppCompatButton(context);
            RelativeLayout.LayoutParams layoutParamsbtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsbtn.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The BELOW rule refers to the description's id, which the text view receives further
            // down; both end up in the same RelativeLayout, so the rule resolves at layout time.
            layoutParamsbtn.addRule(RelativeLayout.BELOW, R.id.retryDescription);
            // Raw pixels, unlike the padding, which goes through Tools.dip2px.
            layoutParamsbtn.topMargin = 16;
            // The caller's listener is attached only to the button; the caller decides whether to
            // call removeRetry before retrying.
            btn.setOnClickListener(onClickListener);
            btn.setText(context.getResources().getText(R.string.retry_txt));
            btn.setPadding(Tools.dip2px(context, 16), 0, Tools.dip2px(context, 16), 0);
            btn.setBackgroundResource(R.drawable.button_play);
            btn.setTypeface(tf);
            btn.setId(R.id.retry);
            btn.setLayoutParams(layoutParamsbtn);

            AppCompatTextView tv = new AppCompatTextView(context);
            RelativeLayout.LayoutParams layoutParamstv = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamstv.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParamstv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tv.setLayoutParams(layoutParamstv);
            tv.setPadding(Tools.dip2px(context, 16), 0, Tools.dip2px(context, 16), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(context.getResources().getText(R.string.retry_description_txt));
            tv.setTypeface(tf);
            tv.setId(R.id.retryDescription);

            if (view instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                rl.setLayoutParams(layoutParams);
            } else if (view instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.setLayoutParams(layoutParams);
            }

            // The text view is added before the button, and both are added before the panel is
            // attached to the container.
            rl.addView(tv);
            rl.addView(btn);

            view.addView(rl);
        }
    }

    /**
     * Removes the panel only when hasRetry finds it as a direct child, mirroring removeLoading.
     */
    public static void removeRetry(ViewGroup view) {

        if (hasRetry(view)) {
            View inside = view.findViewById(R.id.retryParent);
            view.removeView(inside);
        }
    }

    private static boolean hasRetry(ViewGroup view) {

        for (int i = 0; i <= view.getChildCount() - 1; i++) {
            if (view.getChildAt(i).getId() == R.id.retryParent)
                return true;
        }

        return false;
    }

    /**
     * Adds one chip per item: Genre items get a genre chip, Country items get a country chip, and
     * items of any other type are skipped. A null list or null activity adds nothing.
     */
    public static void InitTagList(Activity activity, FlowLayout layout, List<MovieItem> genres) {

        if (genres != null) {
            for (MovieItem g : genres) {
                if(g.getType() == MovieItem.Type.Genre) {
                    if (activity != null)
                        layout.addView(genreTextView(activity, layout, g));
                }else if(g.getType() == MovieItem.Type.Country){
                    if (activity != null){
                        // When App.lo is false, the whole FlowLayout is switched to left gravity
                        // once the first country item appears, which also affects chips added
                        // before it.
                        if(!App.lo){
                            layout.setGravity(Gravity.LEFT);
                        }
                        layout.addView(countryTextView(activity, layout, g));
                    }
                }
            }
        }

    }

    /**
     * Plain-text variant: each string becomes an item_tag chip with no image and no click
     * handling.
     */
    public static void InitTagListString(Activity activity, FlowLayout layout, List<String> genres) {

        if (genres != null) {
            for (String g : genres) {
                if (activity != null)
                    layout.addView(genreTextView(activity, layout, g));
            }
        }

    }

    /**
     * Builds a section header row: a solid bar, a thin lighter line centred vertically, then the
     * title filling the rest with a matching background.
     */
    public static LinearLayout title(Context context,String title) {


        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row height of 80 and the divider sizes below (16×80 and 2×36) are raw pixels, while
        // the top margin and title padding are converted from dp.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                80);
        containerParams.setMargins(0,Ui.dpToPx(8),0,0);
        container.setLayoutParams(containerParams);

        View verticalDivider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                16,80);
        verticalDivider.setBackgroundColor(context.getResources().getColor(R.color.green_color));
        verticalDivider.setLayoutParams(dividerParams);
        container.addView(verticalDivider);

        View line = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                2,36
        );
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        line.setBackgroundColor(context.getResources().getColor(R.color.green_color_lighter));
        line.setLayoutParams(lineParams);
        container.addView(line);

        AppCompatTextView titleTv = new AppCompatTextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        titleTv.setLayoutParams(titleParams);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        titleTv.setBackgroundColor(context.getResources().getColor(R.color.green_color));
        titleTv.setText(title);
        titleTv.setTextColor(context.getResources().getColor(R.color.green_color_lighter));
        titleTv.setPadding(Ui.dpToPx(16), Ui.dpToPx(4), 0, 0);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        titleTv.setTypeface(Application.typeface);
        container.addView(titleTv);
        return container;
    }

    /**
     * The Context must be an Activity, because its LayoutInflater is used; any other Context
     * throws ClassCastException. The view is inflated unattached so that the caller can add it.
     */
    private static View genreTextView(Context context, ViewGroup parent, String tvTxt) {

        Activity activity = (Activity) context;

        final View view = activity.getLayoutInflater().inflate(R.layout.item_tag, parent, false);

        AppCompatTextView tv = view.findViewById(R.id.tagText);
        tv.setText(tvTxt);

        return view;
    }


    /**
     * Inflates an item_tag chip, picks its background image from the item's Persian name and wires
     * a click that opens the category's movie page.
     */
    private static View genreTextView(Context context, ViewGroup parent, final MovieItem item) {

        Activity activity = (Activity) context;

        final View view = activity.getLayoutInflater().inflate(R.layout.item_tag, parent, false);

        AppCompatTextView tv = view.findViewById(R.id.tagText);

        // Switching on a String throws NullPointerException if getNameFa returns null. A name
        // matching no case leaves tagImage with whatever the layout inflates.
        switch (item.getNameFa()) {
            case "ترسناک":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_horror);
                break;
            case "موزیکال":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_musical);
                break;
            case "عاشقانه":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_romance);
                break;
            case "مستند":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_documentary);
                break;
            case "علمی تخیلی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_scifi);
                break;
            case "خانوادگی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_family);
                break;
            case "کوتاه":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_short);
                break;
            case "جنگی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_war);
                break;
            case "موزیک":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_music);
                break;
            case "کمدی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_comedy);
                break;
            case "فانتزی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_fantasy);
                break;
            case "جنایی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_crime);
                break;
            case "ماجراجویی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_adventure);
                break;
            case "ورزشی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_sport);
                break;
            case "تاریخی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_history);
                break;
            case "نوآر":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_action);
                break;
            case "اکشن":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_action);
                break;
            case "درام":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_drama);
                break;
            case "انیمیشن":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_animation);
                break;
            case "بیوگرافی":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_biography);
                break;
            case "وسترن":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_western);
                break;
            case "رازآلود":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_mystery);
                break;
            case "هیجان انگیز":
                ((PorterShapeImageView)view.findViewById(R.id.tagImage)).setImageResource(R.drawable.bg_thriller);
                break;
        }

        // The listener is set on the text view, not the whole chip, so taps on the image area do
        // nothing. When App.lo is set, the Persian name is shown and the page title is built from
        // a Persian prefix; otherwise the English name is shown and " movies" is appended, e.g.
        // "Drama movies".
        if (App.lo) {
            tv.setOnClickListener(view1 -> ((ActivityMain) context).displayMoviePageFragment("فیلم های " + item.getNameFa(), FragmentMoviePage.PageSource.Category, item.getId()));
            tv.setText(item.getNameFa());
        } else {
            tv.setOnClickListener(view1 -> ((ActivityMain) context).displayMoviePageFragment(item.getNameEn() + " movies", FragmentMoviePage.PageSource.Category, item.getId()));
            tv.setText(item.getNameEn());
        }

        return view;
    }

    /**
     * Country chip: the whole inflated view is clickable and opens a Country-sourced movie page.
     * The title is the Persian name with a Persian prefix when App.lo is set, or the bare English
     * name otherwise.
     */
    private static View countryTextView(Context context, ViewGroup parent, final MovieItem item) {

        Activity activity = (Activity) context;

        final View view = activity.getLayoutInflater().inflate(R.layout.item_country, parent, false);

        AppCompatTextView tv = view.findViewById(R.id.tagText);

        if (App.lo) {
            view.setOnClickListener(view1 -> ((ActivityMain) context).displayMoviePageFragment("کشور " + item.getNameFa(), FragmentMoviePage.PageSource.Country, item.getId()));
            tv.setText(item.getNameFa());
        } else {
            view.setOnClickListener(view1 -> ((ActivityMain) context).displayMoviePageFragment(item.getNameEn(), FragmentMoviePage.PageSource.Country, item.getId()));
            tv.setText(item.getNameEn());
        }
        ImageView flag = view.findViewById(R.id.flag);

        // The flag is loaded asynchronously from the item's image URL and cropped to fill the
        // ImageView.
        GlideApp.with(context).load(item.getImage()).centerCrop().into(flag);

        return view;
    }

    /**
     * Appends one item_credit row per credit to parent. Tapping a row opens that person's movies
     * as Actor or Director, depending on isActors. The Activity must be an ActivityMain for the
     * click handlers to work.
     */
    public static void InitCredits(Activity activity, LinearLayout parent, List<MovieItem> credits, boolean isActors, String fragmentTitle, int itemId) {
        if (credits != null) {
            for ( final MovieItem item : credits) {

                final View view = activity.getLayoutInflater().inflate(R.layout.item_credit, parent, false);

                final CircularImageView iv = view.findViewById(R.id.credit_image);
                final PorterShapeImageView credit_image_big = view.findViewById(R.id.credit_image_big);
                AppCompatTextView nameTv = view.findViewById(R.id.credit_name);

                // Calls equals on getImage, so a null image throws NullPointerException. An empty
                // string skips loading and leaves both images as inflated.
                if (!item.getImage().equals(""))
                    GlideApp.with(activity).load(resizeImage(item.getImage(), 128)).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            credit_image_big.setImageDrawable(resource);
                            return false;
                        }
                    }).into(iv);
                // The English name is displayed in both branches; only the page title passed on
                // click changes with App.lo.
                nameTv.setText(item.getNameEn());

                if (App.lo) {
                    if (isActors) {
                        view.setOnClickListener(view1 -> ((ActivityMain) activity).displayMoviePageFragment("فیلم های  " + item.getNameEn(), FragmentMoviePage.PageSource.Actor, item.getId()));
                    } else
                        view.setOnClickListener(view1 -> ((ActivityMain) activity).displayMoviePageFragment("فیلم های  " + item.getNameEn(), FragmentMoviePage.PageSource.Director, item.getId()));
                } else {
                    if (isActors) {
                        view.setOnClickListener(view1 -> ((ActivityMain) activity).displayMoviePageFragment(item.getNameEn(), FragmentMoviePage.PageSource.Actor, item.getId()));
                    } else
                        view.setOnClickListener(view1 -> ((ActivityMain) activity).displayMoviePageFragment(item.getNameEn(), FragmentMoviePage.PageSource.Director, item.getId()));
                }

                parent.addView(view);
            }
            // The "more" link appears only when exactly four actor credits were given; any other
            // count, or director credits, gets none.
            if (credits.size() == 4 && isActors) {
                AppCompatTextView moreTextView = new AppCompatTextView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, Ui.dpToPx(8), 0, 0);
                moreTextView.setPadding(Ui.dpToPx(16), Ui.dpToPx(8), Ui.dpToPx(16), Ui.dpToPx(8));
                moreTextView.setLayoutParams(layoutParams);
                moreTextView.setText(activity.getResources().getString(R.string.more));
                moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                moreTextView.setTextColor(activity.getResources().getColor(R.color.text_grey_darker));
                moreTextView.setTypeface(Application.typeface, Typeface.BOLD);
                // The fragment title puts the casts string before fragmentTitle when App.lo is set
                // and after it otherwise. itemId is passed through to the more_actors fragment.
                if (App.lo) {
                    moreTextView.setOnClickListener(view -> ((ActivityMain) activity).displayFragment(R.id.more_actors, activity.getResources().getString(R.string.casts)
                            + " " + fragmentTitle, itemId));
                } else {
                    moreTextView.setOnClickListener(view -> ((ActivityMain) activity).displayFragment(R.id.more_actors, fragmentTitle + " "
                            + activity.getResources().getString(R.string.casts), itemId));
                }
                parent.addView(moreTextView);
            }
        }

    }

    /**
     * Sets a horizontal list of similar movies. When App.lo is false, reverseLayout is true, so
     * items start from the right edge. A null list leaves the RecyclerView untouched.
     */
    public static void InitSimilars(Activity activity, RecyclerView parent, List<MovieModel> similars) {
        if (similars != null) {
            if (App.lo)
                parent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            else
                parent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
            parent.setAdapter(new AdapterMovieListHorizontal(activity, parent, similars));
        }
    }

    /**
     * Keeps everything before the first "._" and appends a fixed suffix with the width. For
     * example, "abc._V1_SX300.jpg" at 128 becomes "abc._V1_UX128_CR0,0,0,0_AL_.jpg". A URL without
     * "._" is kept whole, and the suffix is appended to it.
     */
    public static String resizeImage(String imageUrl, int imageWidth) {

        String imageFormat = "._V1_UX%d_CR0,0,0,0_AL_.jpg";
        String[] img = imageUrl.split("[.]_");
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return img[0] + String.format(Locale.US, imageFormat, imageWidth);
    }

    /**
     * Same split as resizeImage, but the suffix carries the width and half the width: width 400
     * yields "._V1_UX400_CR0,200,400,200_AL_.jpg". Integer division means width 401 gives 200 too.
     */
    public static String resizeImageHeader(String imageUrl, int imageWidth) {

        String imageFormat = "._V1_UX%d_CR0,%d,%d,%d_AL_.jpg";
        String[] img = imageUrl.split("[.]_");
        return img[0] + String.format(Locale.US, imageFormat, imageWidth, imageWidth / 2, imageWidth, imageWidth / 2);
    }

    /**
     * Treats the input as whole minutes. "135" gives hour 2 and min 15, so "2h 15m"; "45" gives
     * "45m" with no hour part; "0" gives "0m". Non-numeric input throws NumberFormatException.
     */
    public static String ConvertToHM(String strInteger) {
        int durationInt = Integer.parseInt(strInteger);
        int hour = durationInt / 60;
        int min = durationInt % 60;
        StringBuilder result = new StringBuilder();

        if (hour > 0) result.append(hour).append("h ");
        result.append(min).append("m");
        return result.toString();
    }

    /**
     * Applies RoundedBackgroundSpan over the whole string, from 0 to its length. It uses the
     * Application instance rather than a caller Context, so it can be called without an Activity.
     */
    public static Spannable spannableString(String str) {
        Spannable word = new SpannableString(str);
        word.setSpan(new RoundedBackgroundSpan(Application.getInstance()), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the resource is absent, in which case the method returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void InitImdb(Activity activity, RelativeLayout relativeLayout, float imdb) {
    }

    /**
     * Inflates the feedback layout unattached and then appends it, so both click handlers can
     * remove exactly this view from parent. Either choice logs a "feedback" analytics event whose
     * ITEM_NAME is "happy" or "sad", records the choice through SharedPref and removes the prompt.
     */
    public static void addFeedbackView(Context context, final ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback, parent, false);
        AppCompatImageView happy = view.findViewById(R.id.feedback_positive);
        AppCompatImageView sad = view.findViewById(R.id.feedback_negative);

        happy.setOnClickListener(view1 -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "happy");

            mFirebaseAnalytics.logEvent("feedback", bundle);

            SharedPref shared = new SharedPref(context);
            shared.setRated();
            // Only the positive path opens the app's Google Play listing, built from the running
            // package name. The prompt is removed after the activity is started.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            parent.removeView(view);
        });

        sad.setOnClickListener(view12 -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sad");

            mFirebaseAnalytics.logEvent("feedback", bundle);

            SharedPref shared = new SharedPref(context);
            // The negative path opens nothing; it records the delay flag and removes the prompt.
            shared.setDelayFeedback();
            parent.removeView(view);
        });

        parent.addView(view);
    }

    /**
     * findViewById searches the whole subtree of parent, and nothing is removed when no view with
     * feedback_main_parent exists.
     */
    public static void removeFeedbackView(Context context, final ViewGroup parent) {
        View child = parent.findViewById(R.id.feedback_main_parent);
        if (child != null)
            parent.removeView(child);
    }

}
