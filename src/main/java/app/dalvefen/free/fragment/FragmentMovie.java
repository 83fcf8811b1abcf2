/*
 * Shows one movie's detail screen: it inflates a layout, then sends a single network request for
 * the movie id and, on success, fills in titles, ratings, age badge, genres, countries, credits
 * and similar titles, and wires the play, watch-later, report and share buttons. The id is kept
 * both in a field and in the fragment arguments, and onCreateView reads it back before
 * onViewCreated sends the request. Watch-later and watching entries live in local ObjectBox boxes
 * keyed by the movie's mainId. The cover loaded by Glide is also written to a cache file, whose
 * content URI coverUri is attached by the share listener that notifyShare installs.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.R;
import app.dalvefen.free.View.ReportDialog;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.api.requests.ReportRequest;
import app.dalvefen.free.api.responses.BaseResponse;
import app.dalvefen.free.api.responses.MovieResponse;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchLaterModel_;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import io.objectbox.Box;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class FragmentMovie extends FragmentBase {

    /**
     * Movie id used in the request, the report and the video intent; it stays 0 when the empty
     * constructor ran and no arguments were set.
     */
    private int id;
    /**
     * English name of the movie, set once the response arrives; it is the share text's title and
     * the analytics item name.
     */
    private String titleText;
    /**
     * Content URI of the cover copy in the external cache; it stays null until Glide delivers the
     * cover, and a share tap does nothing while it is null.
     */
    private Uri coverUri;
    /**
     * Passed to FileProvider.getUriForFile, which resolves a URI only for a provider registered
     * under exactly this authority.
     */
    private static final String AUTHORITY = "app.dalvefen.free.provider";
    /**
     * Kept as a field because the watch-later listeners change its text, icon and listener after
     * every tap.
     */
    private AppCompatButton addToWatchlist;
    public int orientation;
    /**
     * The system makes the screen again with this one; the id then comes back from the arguments.
     */
    public FragmentMovie() {
        setType(Type.Movie);
    }

    /**
     * Sets the field directly as well, so id already holds the value before onCreateView reads it
     * from the arguments.
     */
    public FragmentMovie(int id) {
        setType(Type.Movie);
        this.id = id;
        // Kept in the arguments too: the system hands them back when it makes this screen again.
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores id from the arguments each time the view is made, which covers an instance
        // rebuilt through the empty constructor; with no arguments the field keeps its current
        // value.
        if (getArguments() != null) id = getArguments().getInt("id");
        return inflater.inflate(R.layout.fragment_movie, container, false);
    }

/**
 * Finds the views first and then sends the movie request; every view that depends on the data is
 * filled only inside the success callback, so until it returns those views show whatever the
 * layout gives them.
 */
@Override
public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    PorterShapeImageView cover = view.findViewById(R.id.cover);

    LinearLayout report = view.findViewById(R.id.report);
    // When App.lo is false the report entry is hidden, so the click listener set on it later can't
    // be reached.
    if (!App.lo) {
        report.setVisibility(View.GONE);
    }
    AppCompatTextView title = view.findViewById(R.id.title);
    AppCompatTextView age = view.findViewById(R.id.age);
    AppCompatTextView duration = view.findViewById(R.id.duration);
    AppCompatTextView year = view.findViewById(R.id.year);
    AppCompatTextView description = view.findViewById(R.id.description);
    AppCompatTextView directorsStatic = view.findViewById(R.id.directorsStatic);
    AppCompatTextView actorsStatic = view.findViewById(R.id.actorsStatic);
    AppCompatButton play = view.findViewById(R.id.play);
    addToWatchlist = view.findViewById(R.id.addToWatchList);
    AppCompatTextView type = view.findViewById(R.id.type);
    View divider2 = view.findViewById(R.id.divider2);

    // The request is asynchronous and its callback may arrive after the fragment has left its
    // activity, which is why the activity is checked before resources or the database are touched.
    ApiClient.movie().getMovie(App.token, id).enqueue(new CallBack<MovieResponse>() {
        @Override
        public void onRequestSuccess(Response<MovieResponse> response) {
            // A non-success code or an empty body leaves the screen unfilled and skips the
            // play-button slide; a detached fragment also skips the filling but still runs the
            // slide below.
            if (response.isSuccessful()) {
                MovieResponse movieResponse = response.body();
                if (movieResponse != null) {
                    if (getActivity() != null) {
                        MovieModel movie = movieResponse.getMovie();


                        // With App.lo the play label is built from the format pattern with the
                        // quality string from the response.
                        if (App.lo) {
                            play.setText(String.format("\u067e\u062e\u0634 (\u0643\u064a\u0641\u064a\u062a %s)", movie.getQuality()));
                        }
                        Box<WatchLaterModel> watchLaterModelBox = ObjectBox.get().boxFor(WatchLaterModel.class);
                        Box<WatchingModel> watchingModelBox = ObjectBox.get().boxFor(WatchingModel.class);
                        // Queried once here only to pick the button's starting state; later taps
                        // query again in removeFromWatchList.
                        List<WatchLaterModel> watchLaterList = watchLaterModelBox.query()
                                .equal(WatchLaterModel_.mainId, movie.getId())
                                .build().find();
                        // With App.lo a tap records the movie in the watching box and then opens
                        // the video screen with source "movie" and this id; otherwise it opens an
                        // external view intent built from the movie's title field.
                        play.setOnClickListener(view1 -> {
                            if (App.lo) {
                                // Queried at tap time rather than at load, so an entry written
                                // meanwhile by another screen is still found.
                                List<WatchingModel> listWatching = watchingModelBox.query().equal(WatchingModel_.mainId, movie.getId()).build().find();
                                if (listWatching.size() > 0) {
                                    // Re-insert the existing entry so it moves to the end of the list
                                    WatchingModel model = listWatching.get(0);
                                    watchingModelBox.remove(model);
                                    watchingModelBox.put(new WatchingModel(model.mainId, model.isSeries, model.seriesId, model.nameFa, model.nameEn, model.titleImdb, model.image, model.dubbed, model.subtitled, model.imdb, model.year, model.lastTime, model.totalTime));
                                } else {
                                    // A new watching entry starts with series flag false, seriesId
                                    // 0, lastTime 0 and totalTime 1.
                                    watchingModelBox.put(new WatchingModel(movie.getId(), false, 0L, movie.getNameFa(), movie.getNameEn(), movie.getTitle(), movie.getCoverImage(), movie.getDubbed(), movie.getSubtitled(), movie.getImdb(), movie.getYear(), 0L, 1L));
                                }
                                Intent intent = new Intent(getContext(), ActivityVideo.class);
                                intent.putExtra("source", "movie");
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.imdb.com/title/" + movie.getTitle())));
                            }
                        });
                        // An empty list means the movie isn't saved, so the button keeps its
                        // layout text and gets the add listener; otherwise it is switched to the
                        // remove state at once.
                        if (watchLaterList.size() == 0) {
                            addToWatchlist.setOnClickListener(addToWatchList(watchLaterModelBox, movie));
                        } else {
                            addToWatchlist.setText(getResources().getString(R.string.remove_from_watchlist));
                            // The icon goes on the left edge when App.lo is true and on the right
                            // otherwise; the same split recurs in both listener factories.
                            if (App.lo)
                                addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_from_queue_white_24dp, 0, 0, 0);
                            else
                                addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_from_queue_white_24dp, 0);
                            addToWatchlist.setOnClickListener(removeFromWatchList(watchLaterModelBox, movie));
                        }

                        // Each tap builds and shows a new dialog, so nothing from an earlier
                        // report carries over.
                        report.setOnClickListener(view1 -> {
                            if (getContext() != null) {
                                ReportDialog reportDialog = new ReportDialog(getContext());
                                reportDialog.show();
                                reportDialog.setTypeMovie();
                                reportDialog.setPositiveClick(view2 -> {
                                    int problem = reportDialog.getProblem();
                                    String description = reportDialog.getDescription();
                                    // A problem of 0 is treated as no option chosen: the dialog
                                    // stays open and a toast asks for a choice.
                                    if (problem != 0) {
                                        reportDialog.dismiss();
                                        // The dialog is closed before the request is sent;
                                        // non-success codes and failures are dropped silently, so
                                        // the user hears back only on success.
                                        ApiClient.user().postReportFromUser(App.token, new ReportRequest(id, problem, description)).enqueue(new CallBack<BaseResponse>() {
                                            @Override
                                            public void onRequestSuccess(Response<BaseResponse> response) {
                                                // The screen may be gone by now: the tapped view still has a context.
                                                Toast.makeText(view2.getContext(), view2.getResources().getString(R.string.thank_for_your_report), Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onRequestNotSuccess(int code, String errorMessage) {

                                            }

                                            @Override
                                            public void onRequestFail(Throwable throwable) {

                                            }
                                        });
                                    } else {
                                        Toast.makeText(getContext(), getResources().getString(R.string.must_select_option_to_submit), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        titleText = movieResponse.getMovie().getNameEn();
                        title.setText(movieResponse.getMovie().getNameEn());
                        // Names longer than 22 characters get 22dp text and extra padding; for
                        // example, a 30-character name is shrunk, while a 22-character one keeps
                        // the layout size.
                        if (movieResponse.getMovie().getNameEn().length() > 22) {
                            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
                            title.setPadding(Ui.dpToPx(16), Ui.dpToPx(12), Ui.dpToPx(16), 0);
                        }

                        // This single animation object is started on several views below; its
                        // start callback makes only the title visible, and the other views are
                        // made visible directly.
                        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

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
                        AppCompatTextView imdbRate = view.findViewById(R.id.imdb_rate);
                        AppCompatImageView imdbIcon = view.findViewById(R.id.imdb_ic);
                        View divider1 = view.findViewById(R.id.divider1);
                        imdbRate.startAnimation(fadeIn);
                        title.startAnimation(fadeIn);
                        title.setVisibility(View.VISIBLE);
                        imdbRate.startAnimation(fadeIn);
                        imdbRate.setVisibility(View.VISIBLE);
                        imdbIcon.startAnimation(fadeIn);
                        imdbIcon.setVisibility(View.VISIBLE);
                        divider1.startAnimation(fadeIn);
                        divider1.setVisibility(View.VISIBLE);
                        year.startAnimation(fadeIn);
                        year.setText(movieResponse.getMovie().getYear());


                        // Dubbed takes priority over subtitled: with both flags true only the
                        // dubbed label appears, and with neither flag type and divider2 stay as
                        // the layout set them.
                        if (App.lo) {
                            if (movieResponse.getMovie().getDubbed()) {
                                type.setText("\u062f\u0648\u0628\u0644\u0647");
                                type.setVisibility(View.VISIBLE);
                                divider2.setVisibility(View.VISIBLE);
                                divider2.startAnimation(fadeIn);
                                type.startAnimation(fadeIn);
                            } else if (movieResponse.getMovie().getSubtitled()) {
                                type.setText("\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633");
                                type.setVisibility(View.VISIBLE);
                                divider2.setVisibility(View.VISIBLE);
                                divider2.startAnimation(fadeIn);
                                type.startAnimation(fadeIn);
                            }
                        }
                        age.setText(movieResponse.getMovie().getAge());
                        // Only the four listed ratings make the badge visible, each with its own
                        // background colour; any other value sets the text but leaves visibility
                        // unchanged.
                        switch (movieResponse.getMovie().getAge()) {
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
                        duration.setText(movieResponse.getMovie().getDuration());
                        duration.setVisibility(View.VISIBLE);
                        imdbRate.setText(String.valueOf(movieResponse.getMovie().getImdb()));
                        // With App.lo the main description is always shown; otherwise the English
                        // one is used, and when it is null or empty both the text and its heading
                        // are hidden.
                        if (App.lo) {
                            description.setText(movieResponse.getMovie().getDescription());
                        } else {
                            if (movieResponse.getMovie().getDescriptionEn() != null && !movieResponse.getMovie().getDescriptionEn().equals("")) {
                                description.setText(movieResponse.getMovie().getDescriptionEn());
                            } else {
                                description.setVisibility(View.GONE);
                                view.findViewById(R.id.descriptionStatic).setVisibility(View.GONE);
                            }
                        }
                        if (getActivity() != null) {
                            Ui.InitImdb(getActivity(), view.findViewById(R.id.imdb), movieResponse.getMovie().getImdb());
                        }
                        // Genre and country lists are built only when they are non-empty; for
                        // directors and actors, an empty list hides the heading instead.
                        if (movieResponse.getMovie().getGenres().size() != 0 && getActivity() != null) {
                            Ui.InitTagList(getActivity(), view.findViewById(R.id.tags_flow), movieResponse.getMovie().getGenres());
                        }
                        if (movieResponse.getMovie().getCountries().size() != 0 && getActivity() != null) {
                            Ui.InitTagList(getActivity(), view.findViewById(R.id.countries_flow), movieResponse.getMovie().getCountries());
                        }

                        if (movieResponse.getMovie().getDirectors().size() == 0) {
                            directorsStatic.setVisibility(View.GONE);
                        } else {
                            directorsStatic.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                // The boolean is false here and true for the actors call, so one
                                // helper serves both lists; the English name and id go along with
                                // the credits.
                                Ui.InitCredits(getActivity(), view.findViewById(R.id.directors), movieResponse.getMovie().getDirectors(), false, movieResponse.getMovie().getNameEn(), id);
                            }
                        }

                        if (movieResponse.getMovie().getActors().size() == 0) {
                            actorsStatic.setVisibility(View.GONE);
                        } else {
                            actorsStatic.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                Ui.InitCredits(getActivity(), view.findViewById(R.id.actors), movieResponse.getMovie().getActors(), true, movieResponse.getMovie().getNameEn(), id);

                            }
                        }

                        // The similar section is shown only when the list is present and has
                        // items.
                        if (movieResponse.getSimilar() != null && movieResponse.getSimilar().size() > 0) {
                            Ui.InitSimilars(getActivity(), view.findViewById(R.id.similar), movieResponse.getSimilar());
                            view.findViewById(R.id.similarHolder).setVisibility(View.VISIBLE);
                        }

                        if (getActivity() != null) {
                            // Loads the cover resized to 384 through Ui.resizeImage and fades it
                            // in.
                            GlideApp.with(getActivity())
                                    .load(Ui.resizeImage(movieResponse.getMovie().getCoverImage(), 384))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide continue its normal
                                            // failure handling on the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Each ready cover is written to a new cache file, and
                                            // its URI replaces coverUri; returning false still
                                            // lets Glide show the image in cover.
                                            coverUri = getUriFromBitmap(((BitmapDrawable) resource).getBitmap());
                                            return false;
                                        }
                                    })
                                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                                    .into(cover);
                        }

                        // Installs the share listener now that titleText is set; the listener
                        // reads coverUri at tap time, so a cover that finishes loading later is
                        // still shared.
                        notifyShare();
                    }
                    // Slide the play button in from the right
                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(350);
                    animate.setInterpolator(new AccelerateInterpolator());
                    play.startAnimation(animate);
                    // startAnimation only schedules the animation for the next frame, so a
                    // listener set just after it still receives onAnimationStart, which makes play
                    // visible.
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            play.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }

        // Non-success codes and failures leave the screen as laid out, with no retry and no
        // message.
        @Override
        public void onRequestNotSuccess(int code, String errorMessage) {

        }

        @Override
        public void onRequestFail(Throwable throwable) {

        }
    });

}

    /**
     * Returns a listener that saves the movie with series flag false and seriesId 0, switches the
     * button to its remove state and swaps in the remove listener; every tap installs a fresh
     * listener for the opposite action.
     */
    private View.OnClickListener addToWatchList(Box<WatchLaterModel> watchLaterModelBox, MovieModel movie) {
        return view1 -> {
            watchLaterModelBox.put(new WatchLaterModel(movie.getId(), false, 0L, movie.getNameFa(), movie.getNameEn(), movie.getTitle(), movie.getCoverImage(), movie.getDubbed(), movie.getSubtitled(), movie.getImdb(), movie.getYear()));
            addToWatchlist.setText(getResources().getString(R.string.remove_from_watchlist));
            if (App.lo)
                addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_from_queue_white_24dp, 0, 0, 0);
            else
                addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_from_queue_white_24dp, 0);
            addToWatchlist.setOnClickListener(removeFromWatchList(watchLaterModelBox, movie));
        };
    }

    /**
     * Deletes every saved entry with this mainId, so duplicates left by repeated adds all go; both
     * branches end in the add state, and the empty branch covers an entry already removed
     * elsewhere.
     */
    private View.OnClickListener removeFromWatchList(Box<WatchLaterModel> watchLaterModelBox, MovieModel movie) {
        return view -> {
            List<WatchLaterModel> watchLaterList = watchLaterModelBox.query().equal(WatchLaterModel_.mainId, movie.getId()).build().find();
            if (watchLaterList.size() != 0) {
                for (WatchLaterModel value : watchLaterList) {
                    watchLaterModelBox.remove(value);
                }
                addToWatchlist.setText(getResources().getString(R.string.add_to_watchlist));
                if (App.lo)
                    addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_to_queue_white_24dp, 0, 0, 0);
                else
                    addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_to_queue_white_24dp, 0);
                addToWatchlist.setOnClickListener(addToWatchList(watchLaterModelBox, movie));
            } else {
                addToWatchlist.setText(getResources().getString(R.string.add_to_watchlist));
                if (App.lo)
                    addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_to_queue_white_24dp, 0, 0, 0);
                else
                    addToWatchlist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_to_queue_white_24dp, 0);
                addToWatchlist.setOnClickListener(addToWatchList(watchLaterModelBox, movie));
            }
        };
    }

    /**
     * These lifecycle overrides only call through to the superclass.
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
     * Writes the bitmap as a JPEG at quality 90 to the external cache, in a file named after the
     * current time in milliseconds, then wraps it in a content URI; it returns null when there is
     * no context or when the write or the URI lookup throws.
     */
    private Uri getUriFromBitmap(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            if (getContext() != null) {
                File file = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The stream is closed before the URI is made, so the file is complete by the time
                // it is offered for sharing.
                out.close();
                bmpUri = FileProvider.getUriForFile(getContext(), AUTHORITY, file);
            }
        } catch (IOException e) {
            // IOException and NullPointerException are handled the same way: the trace is printed
            // and null is returned.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Replaces the listener on the activity's share button with one for this movie; the intent is
     * built once here and reused, so each tap overwrites its extras.
     */
    public void notifyShare() {
        ActivityMain activity = (ActivityMain) getActivity();
        if (activity != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            activity.share.setOnClickListener(view -> {
                if (getActivity() != null) {
                    // Nothing happens while coverUri is null, so the button stays inert until the
                    // cover has loaded and been written.
                    if (coverUri != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", id);
                        bundle.putString("source", "movie");
                        bundle.putString("item_name", titleText);
                        // Logs a share event with the item id, source and name before the chooser
                        // opens.
                        activity.mFirebaseAnalytics.logEvent("share", bundle);
                        intent.putExtra(Intent.EXTRA_TEXT, "\u0641\u06cc\u0644\u0645 \u00ab" + titleText + "\u00bb \u0631\u0627 \u062f\u0631 \u06a9\u0644\u0648\u0628 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0628\u0628\u06cc\u0646\u06cc\u062f.\n\n\u062f\u0627\u0646\u0644\u0648\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0641\u06cc\u0644\u0645 \u06a9\u0644\u0648\u0628 :\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        // The image type matches the stream extra, and the text extra travels in
                        // the same send intent.
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, coverUri);
                        startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                }
            });
        }
    }

}
