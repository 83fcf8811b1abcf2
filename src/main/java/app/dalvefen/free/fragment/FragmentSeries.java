/*
 * Shows the detail screen for one series, fetched from the server by id. When the response
 * arrives, the callback fills the text views, tag and credit lists, season list and cover, and
 * wires the follow, report, play and share controls. Following subscribes to the messaging topic
 * "series" plus the series id, records that topic in SharedPref and stores a FollowModel row in
 * the ObjectBox store; Unfollow undoes all three. After each completed subscribe or unsubscribe,
 * the follow button's text, icon and click handler are swapped, so the next tap does the opposite.
 * Once loaded, the cover is written to a JPEG in the external cache, and its content URI is kept
 * in coverUri; the share handler placed on the activity's button reads it and titleText at tap
 * time.
 */
package app.dalvefen.free.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.View.ReportDialog;
import app.dalvefen.free.adapter.SeasonAdapter;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.SeriesModel;
import app.dalvefen.free.api.requests.ReportRequest;
import app.dalvefen.free.api.responses.BaseResponse;
import app.dalvefen.free.api.responses.SeriesResponse;
import app.dalvefen.free.model.FollowModel;
import app.dalvefen.free.model.FollowModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.SharedPref;
import app.dalvefen.free.utils.Ui;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.firebase.messaging.FirebaseMessaging;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * All loading happens in onViewCreated through one asynchronous request; the lifecycle overrides
 * further down only call through to FragmentBase.
 */
public class FragmentSeries extends FragmentBase {
    /**
     * Set by the one-argument constructor, and read back from the arguments when the system makes
     * the screen again with the no-argument one.
     */
    private int id;
    /**
     * Kept as a field because Follow, Unfollow and the topic methods run from task callbacks long
     * after onViewCreated returns, and each rewrites its text, icon and listener.
     */
    private AppCompatButton follow;
    public int orientation;
    /**
     * Must match the authority of a FileProvider declared for the app, or getUriForFile in
     * getUriFromBitmap cannot map the cache file to a content URI.
     */
    private static final String AUTHORITY = "app.dalvefen.free.provider";
    /**
     * Created in onViewCreated before any click handler exists, so the follow callbacks that use
     * it always find it set.
     */
    private SharedPref sharedPref;
    /**
     * Stays null until the cover image has loaded and been written out; while it is null, tapping
     * share does nothing.
     */
    private Uri coverUri;
    /**
     * The series' English name from the response, reused by the analytics event and the share
     * text.
     */
    private String titleText;

    /**
     * With this constructor id stays 0 until onCreateView reads it from the arguments.
     */
    public FragmentSeries() {
        setType(Type.Series);
    }

    public FragmentSeries(int id) {
        setType(Type.Series);
        this.id = id;
        // Kept in the arguments too: the system hands them back when it makes this screen again.
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the field; a missing "id" key yields 0, and with no arguments at
        // all the field keeps its value.
        if (getArguments() != null) id = getArguments().getInt("id");
        return inflater.inflate(R.layout.fragment_series, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a context no SharedPref can be made, so the request and all wiring are skipped
        // and the layout stays as inflated.
        if (getContext() != null) {
            sharedPref = new SharedPref(getContext());
        } else {
            return;
        }
        final PorterShapeImageView cover = view.findViewById(R.id.cover);
        final LinearLayout report = view.findViewById(R.id.report);
        final AppCompatButton play = view.findViewById(R.id.play);
        // The report control is hidden unless App.lo is true; its click handler is attached later
        // either way.
        if (!App.lo) {
            report.setVisibility(View.GONE);
        }
        follow = view.findViewById(R.id.follow);
        final AppCompatTextView title = view.findViewById(R.id.title);
        final AppCompatTextView year = view.findViewById(R.id.year);
        final AppCompatTextView age = view.findViewById(R.id.age);
        final AppCompatTextView description = view.findViewById(R.id.description);
        final AppCompatTextView directorsStatic = view.findViewById(R.id.directorsStatic);
        final AppCompatTextView actorsStatic = view.findViewById(R.id.actorsStatic);
        final AppCompatTextView type = view.findViewById(R.id.type);
        final View divider2 = view.findViewById(R.id.divider2);
        final RecyclerView seasonsRV = view.findViewById(R.id.seasons);
        final LinearLayout seasonsHolder = view.findViewById(R.id.season_holder);

        // Everything below runs in the response callback, so the views keep their layout defaults
        // until a successful reply; failures and non-success codes reach empty handlers and leave
        // the screen unfilled.
        Call<SeriesResponse> call = ApiClient.series().getSeries(App.token, id);
        call.enqueue(new CallBack<SeriesResponse>() {
            @Override
            public void onRequestSuccess(Response<SeriesResponse> response) {
                if (response.isSuccessful()) {
                    final SeriesResponse res = response.body();
                    // The activity check stops a late reply from touching a detached fragment,
                    // where getResources would throw IllegalStateException.
                    if (res != null && getActivity() != null) {
                        final Box<FollowModel> followBox = ObjectBox.get().boxFor(FollowModel.class);
                        // Follow state comes from the local store, not the server: one or more
                        // FollowModel rows whose mainId equals the series id count as followed.
                        Query<FollowModel> following = followBox.query().equal(FollowModel_.mainId, res.getSeries().getId()).build();
                        List<FollowModel> followingList = following.find();
                        if (followingList.size() != 0) {
                            follow.setText(getResources().getString(R.string.unfollow));
                            // When App.lo is true the star goes in the left compound slot,
                            // otherwise in the right one; every later button update repeats this
                            // choice.
                            if (App.lo) {
                                follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_24dp, 0, 0, 0);
                            } else {
                                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_white_24dp, 0);
                            }
                            follow.setOnClickListener(v -> Unfollow(followBox, res.getSeries()));
                        } else {
                            follow.setText(getResources().getString(R.string.follow));
                            if (App.lo) {
                                follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_border_white_24dp, 0, 0, 0);
                            } else {
                                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_border_white_24dp, 0);
                            }
                            follow.setOnClickListener(v -> Follow(followBox, res.getSeries()));
                        }
                        // The play button appears only when App.lo is false, and opens a web
                        // address built from the series' getTitle() value with ACTION_VIEW.
                        if (!App.lo) {
                            play.setVisibility(View.VISIBLE);
                            play.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.imdb.com/title/" + res.getSeries().getTitle()));
                                startActivity(intent);
                            });
                        }
                        final SeasonAdapter seasonsAdapter = new SeasonAdapter(getActivity(), seasonsHolder, res.getSeries());
                        // The layout manager refuses vertical scrolling, so the season list never
                        // scrolls on its own and moves only with whatever contains it.
                        seasonsRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        seasonsRV.setAdapter(seasonsAdapter);
                        report.setOnClickListener(v -> {
                            if (getContext() != null) {
                                final ReportDialog reportDialog = new ReportDialog(getContext());
                                reportDialog.show();
                                reportDialog.setPositiveClick(v1 -> {
                                    int problem = reportDialog.getProblem();
                                    String reportText = reportDialog.getDescription();
                                    // Checks run in order: problem 0 means no option was picked
                                    // and wins even when the text is short; otherwise the text
                                    // needs at least four characters, so "abc" is refused and
                                    // "abcd" is sent. The dialog is dismissed only before sending,
                                    // so a refused entry stays open for editing.
                                    if (problem != 0 && reportDialog.getDescription().length() > 3) {
                                        reportDialog.dismiss();
                                        // The report carries the fragment's id field, not the id
                                        // inside the response, along with the chosen problem and
                                        // the typed text.
                                        final Call<BaseResponse> call1 = ApiClient.user().postReportFromUser(App.token, new ReportRequest(id, problem, reportText));
                                        call1.enqueue(new CallBack<BaseResponse>() {
                                            @Override
                                            public void onRequestSuccess(Response<BaseResponse> response) {
                                                // The toast shows on any successful HTTP exchange;
                                                // failures and non-success codes stay silent. The
                                                // screen may be gone by now: the tapped view still
                                                // has a context.
                                                Toast.makeText(v1.getContext(), v1.getResources().getString(R.string.thank_for_your_report), Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onRequestFail(Throwable throwable) {

                                            }

                                            @Override
                                            public void onRequestNotSuccess(int code, String message) {

                                            }
                                        });
                                    } else if (problem == 0) {
                                        Toast.makeText(getContext(), getResources().getString(R.string.must_select_option_to_submit), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getContext(), getResources().getString(R.string.must_enter_description_to_submit), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        seasonsHolder.setVisibility(View.VISIBLE);
                        // Stored for notifyShare, whose listener reads it when share is tapped.
                        titleText = res.getSeries().getNameEn();
                        title.setText(res.getSeries().getNameEn());
                        // Long names are shrunk: a 23-character name gets 22dp text and 16dp side
                        // and 12dp top padding, while a 22-character one keeps the layout's size
                        // and padding.
                        if (res.getSeries().getNameEn().length() > 22) {
                            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                            title.setPadding(Ui.dpToPx(16), Ui.dpToPx(12), Ui.dpToPx(16), 0);
                        }
                        // One 350 ms fade from transparent to opaque is shared by several views;
                        // its listener makes the title visible as soon as it starts.
                        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setDuration(350);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                title.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        final AppCompatTextView rate = view.findViewById(R.id.imdb_rate);
                        final AppCompatImageView imdbIcon = view.findViewById(R.id.imdb_ic);
                        final View divider1 = view.findViewById(R.id.divider1);
                        rate.startAnimation(fadeIn);
                        title.startAnimation(fadeIn);
                        // Each view is made visible right after its fade starts, so it shows up
                        // fading in rather than popping in.
                        title.setVisibility(View.VISIBLE);
                        rate.startAnimation(fadeIn);
                        rate.setVisibility(View.VISIBLE);
                        imdbIcon.startAnimation(fadeIn);
                        imdbIcon.setVisibility(View.VISIBLE);
                        divider1.startAnimation(fadeIn);
                        divider1.setVisibility(View.VISIBLE);
                        year.startAnimation(fadeIn);
                        year.setText(res.getSeries().getYear());
                        // The dub or subtitle label is shown only when App.lo is true; dubbed wins
                        // when both flags are set, and with neither flag set the label and
                        // divider2 keep their layout visibility.
                        if (App.lo) {
                            if (res.getSeries().getDubbed()) {
                                type.setText("دوبله");
                                type.setVisibility(View.VISIBLE);
                                divider2.setVisibility(View.VISIBLE);
                                divider2.startAnimation(fadeIn);
                                type.startAnimation(fadeIn);
                            } else {
                                if (res.getSeries().getSubtitled()) {
                                    type.setText("زیرنویس");
                                    type.setVisibility(View.VISIBLE);
                                    divider2.setVisibility(View.VISIBLE);
                                    divider2.startAnimation(fadeIn);
                                    type.startAnimation(fadeIn);
                                }
                            }
                        }
                        age.setText(res.getSeries().getAge());
                        // Only the exact strings "+3", "+7", "+13" and "+17" get a coloured
                        // background and become visible; any other value still has its text set
                        // but keeps the badge's layout visibility.
                        switch (res.getSeries().getAge()) {
                            case "+3":
                                age.setBackground(getResources().getDrawable(R.drawable.background_age_green));
                                age.setVisibility(View.VISIBLE);
                                break;
                            case "+7":
                                age.setBackground(getResources().getDrawable(R.drawable.background_age_yellow));
                                age.setVisibility(View.VISIBLE);
                                break;
                            case "+13":
                                age.setBackground(getResources().getDrawable(R.drawable.background_age_orange));
                                age.setVisibility(View.VISIBLE);
                                break;
                            case "+17":
                                age.setBackground(getResources().getDrawable(R.drawable.background_age_red));
                                age.setVisibility(View.VISIBLE);
                                break;
                        }
                        rate.setText(String.valueOf(res.getSeries().getImdb()));
                        // When App.lo is true the local description is set as is, even if empty;
                        // otherwise the English one is used, and when that is null or "" both the
                        // text and its static label are hidden.
                        if (App.lo) {
                            description.setText(res.getSeries().getDescription());
                        } else {
                            if (res.getSeries().getDescriptionEn() != null && !res.getSeries().getDescriptionEn().equals("")) {
                                description.setText(res.getSeries().getDescriptionEn());
                            } else {
                                description.setVisibility(View.GONE);
                                view.findViewById(R.id.descriptionStatic).setVisibility(View.GONE);
                            }
                        }
                        if (getActivity() != null) {
                            Ui.InitImdb(getActivity(), view.findViewById(R.id.imdb), res.getSeries().getImdb());
                        }
                        // Genre and country flows are filled only for non-empty lists; an empty
                        // list leaves the flow as laid out.
                        if (res.getSeries().getGenres().size() != 0) {
                            if (getActivity() != null) {
                                Ui.InitTagList(getActivity(), view.findViewById(R.id.tags_flow), res.getSeries().getGenres());
                            }
                        }
                        if (res.getSeries().getCountries().size() != 0) {
                            if (getActivity() != null) {
                                Ui.InitTagList(getActivity(), view.findViewById(R.id.countries_flow), res.getSeries().getCountries());
                            }
                        }
                        // An empty credit list hides its heading; InitCredits gets false here for
                        // directors and true below for actors, plus the English name and id.
                        if (res.getSeries().getDirectors().size() == 0) {
                            directorsStatic.setVisibility(View.GONE);
                        } else {
                            directorsStatic.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                Ui.InitCredits(getActivity(), view.findViewById(R.id.directors), res.getSeries().getDirectors(), false, res.getSeries().getNameEn(), id);
                            }
                        }
                        if (res.getSeries().getActors().size() == 0) {
                            actorsStatic.setVisibility(View.GONE);
                        } else {
                            actorsStatic.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                Ui.InitCredits(getActivity(), view.findViewById(R.id.actors), res.getSeries().getActors(), true, res.getSeries().getNameEn(), id);
                            }
                        }
                        // The similar section is shown only when the list exists and has at least
                        // one entry.
                        if (res.getSimilar() != null) {
                            if (res.getSimilar().size() > 0) {
                                Ui.InitSimilars(getActivity(), view.findViewById(R.id.similar), res.getSimilar());
                                view.findViewById(R.id.similarHolder).setVisibility(View.VISIBLE);
                            }
                        }
                        // The cover is requested through Ui.resizeImage with 384, and it fades in
                        // with R.anim.fade_in.
                        if (getActivity() != null) {
                            GlideApp
                                    .with(getActivity())
                                    .load(Ui.resizeImage(res.getSeries().getCoverImage() , 384))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide go on with its default
                                            // failure handling; coverUri stays null, so sharing
                                            // stays inactive.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Every time the image is ready, its bitmap is written
                                            // to a new cache file; returning false still lets
                                            // Glide put the image into the cover view.
                                            coverUri = getUriFromBitmap(((BitmapDrawable) resource).getBitmap());
                                            return false;
                                        }
                                    })
                                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                                    .into(cover);
                        }
                        // Runs before the cover has finished loading, which is fine because the
                        // share listener reads coverUri and titleText at tap time, not now.
                        notifyShare();
                    }
                }
            }

            @Override
            public void onRequestFail(Throwable throwable) {

            }

            @Override
            public void onRequestNotSuccess(int code, String message) {

            }
        });
    }

    /**
     * These lifecycle overrides only delegate to FragmentBase; nothing is saved or released in
     * them.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On success it records the topic in SharedPref and turns the button into unfollow, with
     * unsubscribeFromTopic as its next action; unlike Follow, it writes no FollowModel row. On
     * failure nothing visible changes.
     */
    private void subscribeToTopic(final String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    getString(R.string.msg_subscribed);
                    if (!task.isSuccessful()) {
                        getString(R.string.msg_subscribe_failed);
                    } else {
                        sharedPref.addTopic(topic);
                        follow.setText(getResources().getString(R.string.unfollow));
                        if (App.lo) {
                            follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_24dp, 0, 0, 0);
                        } else {
                            follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_white_24dp, 0);
                        }
                        follow.setOnClickListener(view -> unsubscribeFromTopic(topic));
                    }
                });
    }

    /**
     * Mirrors subscribeToTopic: on success it drops the topic from SharedPref and turns the button
     * back into follow, with subscribeToTopic as the next tap.
     */
    private void unsubscribeFromTopic(final String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> {
                    getString(R.string.msg_subscribed);
                    if (!task.isSuccessful()) {
                        getString(R.string.msg_subscribe_failed);
                    } else {
                        sharedPref.removeTopic(topic);
                        follow.setText(getResources().getString(R.string.follow));
                        if (App.lo) {
                            follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_border_white_24dp, 0, 0, 0);
                        } else {
                            follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_border_white_24dp, 0);
                        }
                        follow.setOnClickListener(view -> subscribeToTopic(topic));
                    }
                });
    }

    /**
     * The topic subscription comes first, and only on success are the topic saved and a row
     * stored, so a failed subscription leaves local state as it was and shows a toast if the
     * fragment is still attached.
     */
    private void Follow(Box<FollowModel> box, SeriesModel series) {
        FirebaseMessaging.getInstance().subscribeToTopic("series" + series.getId())
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.msg_subscribe_failed), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The topic name must match the one in Unfollow exactly: series id 42
                        // gives "series42" in both places.
                        sharedPref.addTopic("series" + series.getId());
                        box.put(
                                new FollowModel(
                                        series.getId(),
                                        true,
                                        0L,
                                        series.getNameFa(),
                                        series.getNameEn(),
                                        series.getTitle(),
                                        series.getCoverImage(),
                                        series.getDubbed(),
                                        series.getSubtitled(),
                                        series.getImdb(),
                                        series.getYear()));
                        // Text and icon are updated only while attached, but the listener is
                        // always replaced, so a later tap unfollows.
                        if (getContext() != null) {
                            follow.setText(getResources().getString(R.string.unfollow));
                            if (App.lo) {
                                follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_24dp, 0, 0, 0);
                            } else {
                                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_white_24dp, 0);
                            }
                        }
                        follow.setOnClickListener(view -> Unfollow(box, series));
                    }
                });
    }

    /**
     * Unsubscribes first and changes local state only on success; then it removes every row whose
     * mainId equals the series id, so repeated follows leave no row behind.
     */
    private void Unfollow(Box<FollowModel> box, SeriesModel series) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("series" + series.getId())
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.msg_subscribe_failed), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        sharedPref.removeTopic("series" + series.getId());
                        Query<FollowModel> following = box.query().equal(FollowModel_.mainId, series.getId()).build();
                        List<FollowModel> followingList = following.find();
                        // Both branches reset the button to follow and point it back at Follow;
                        // they differ only in whether rows are removed.
                        if (followingList.size() != 0) {
                            for (FollowModel f : followingList) {
                                box.remove(f);
                            }
                            if (getContext() != null) {
                                follow.setText(getResources().getString(R.string.follow));
                                if (App.lo) {
                                    follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_border_white_24dp, 0, 0, 0);
                                } else {
                                    follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_border_white_24dp, 0);
                                }
                            }
                            follow.setOnClickListener(view -> Follow(box, series));
                        } else {
                            if (getContext() != null) {
                                follow.setText(getResources().getString(R.string.follow));
                                if (App.lo) {
                                    follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_border_white_24dp, 0, 0, 0);
                                } else {
                                    follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star_border_white_24dp, 0);
                                }
                            }
                            follow.setOnClickListener(view -> Follow(box, series));
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a quality-90 JPEG into the external cache, named after the current time
     * in milliseconds, so each call makes a new file. Returns null without a context or when
     * writing throws IOException or NullPointerException.
     */
    private Uri getUriFromBitmap(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            if (getContext() != null) {
                File file = new File(getContext().getExternalCacheDir(),
                        System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                bmpUri = FileProvider.getUriForFile(getContext(), AUTHORITY, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Casts the host to ActivityMain, so this screen must live in that activity, and replaces the
     * listener on its share button each time it is called.
     */
    private void notifyShare() {
        final ActivityMain activity = (ActivityMain) getActivity();
        if (activity != null) {
            // One intent is built here and reused across taps; putExtra overwrites the same keys
            // each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            activity.share.setOnClickListener(share -> {
                if (getActivity() != null) {
                    // A tap before the cover has been written out does nothing: no event is logged
                    // and no chooser opens.
                    if (coverUri != null) {
                        Bundle params = new Bundle();
                        params.putInt("item_id", id);
                        params.putString("source", "movie");
                        params.putString("item_name", titleText);
                        // An analytics "share" event is logged with the id, a fixed source value
                        // and the title before the chooser opens.
                        activity.mFirebaseAnalytics.logEvent("share", params);
                        // The text joins the title with fixed lines and a store link built from
                        // this app's package name; the cover goes along as the stream extra.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "سریال «" + titleText + "» را در کلوب رایگان ببینید.\n\n" + "دانلود اپلیکیشن فیلم و سریال کلوب :\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, coverUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
            });
        }
    }
}
