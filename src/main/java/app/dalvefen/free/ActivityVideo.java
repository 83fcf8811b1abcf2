package app.dalvefen.free;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.api.responses.MovieResponse;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.VideoAds;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import io.objectbox.Box;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Plays one movie ("source" "movie") or one episode ("source" "series"), named by the "id" extra,
 * from the URL the play endpoint returns, after the start ad. The position is kept in the
 * title's WatchingModel row.
 */
public class ActivityVideo extends AppCompatActivity implements View.OnClickListener {

  /**
   * 0 when the intent carries no "id" extra.
   */
  private int id = 0;
  private String source;
  Call<MovieResponse> movieResponseCall;

  private Box<WatchingModel> watchingBox;

  private String url = "";
  private String subtitle;

  private PlayerView playerView;
  private ProgressBar buffering;
  private DefaultTrackSelector trackSelector;
  private DefaultTrackSelector.SelectionOverride override;
  private DataSource.Factory dataSourceFactory;
  private SimpleExoPlayer player;

  private FrameLayout quality;
  private RadioGroup qualitySelector;
  private AppCompatImageView changeSubtitle;
  private AppCompatImageButton fullScreen;

  /**
   * Position to resume from, in ms; 0 when there is no row or the saved one reached its length.
   */
  private long startPosition = 0;
  /**
   * Set in onStop; onResume resumes only if playback was running when the activity stopped.
   */
  boolean wasPlaying = false;

  /**
   * Read by initializePlayer and onResume: until it is true, a built player stays paused.
   */
  public boolean startAdShowed = false;
  /**
   * One-shot: onResume resumes playback once when it is set, then clears it.
   */
  public boolean afterAdSkip = false;

  /**
   * Set on leaving picture-in-picture; finish then rebuilds the task.
   */
  boolean mBackstackLost = false;

  /**
   * Orientation of the current configuration, kept up to date by onConfigurationChanged and read
   * by the full-screen button and back.
   */
  public int orientation;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    id = intent.getIntExtra("id", 0);
    source = intent.getStringExtra("source");

    // Keeps the screen from dimming while this window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The last argument turns off cross-protocol redirects, so an http to https redirect (or back)
    // fails instead of being followed.
    dataSourceFactory =
            new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "Dalvefen"),
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                    false);

    setContentView(R.layout.activity_video);

    playerView = findViewById(R.id.video_view);
    buffering = findViewById(R.id.buffering);

    // quality
    quality = findViewById(R.id.quality);
    qualitySelector = findViewById(R.id.qualitySelector);
    quality.setOnClickListener(v -> {
      if (qualitySelector.getVisibility() == View.VISIBLE) {
        qualitySelector.setVisibility(View.GONE);
      } else {
        qualitySelector.setVisibility(View.VISIBLE);
        // Rebuilt on every opening, since the tracks are only known after the player has prepared.
        initQualitySelector();
      }
    });

    changeSubtitle = findViewById(R.id.changeSubtitle);
    changeSubtitle.setOnClickListener(this);

    // fullScreen rotate
    orientation = getResources().getConfiguration().orientation;
    fullScreen = findViewById(R.id.fullscreen);
    fullScreen.setOnClickListener(this);
    // Needs fullScreen found first, as it sets that button's image.
    updateSystemUI();

    // picInPic
    AppCompatImageView picInPic = findViewById(R.id.picture_in_picture);
    // Picture-in-picture needs API 26 and the device feature; otherwise the button is hidden.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
      picInPic.setVisibility(View.GONE);
    } else {
      picInPic.setOnClickListener(this);
    }

    playerView.requestFocus();

    // A finished title starts again from the beginning.
    watchingBox = ObjectBox.get().boxFor(WatchingModel.class);
    WatchingModel watchingModel = findWatchingModel();
    if (watchingModel != null && watchingModel.lastTime < watchingModel.totalTime) {
      startPosition = watchingModel.lastTime;
    }

    GetMovie();
  }

  void GetMovie() {
    // The ad load and the play request start together.
    VideoAds.loadInterstitialAd(this);

    // Both play endpoints answer with a MovieResponse; for a series the id is the episode's.
    if ("series".equals(source)) {
      movieResponseCall = ApiClient.series().getPlaySeries(App.token, id);
    } else {
      movieResponseCall = ApiClient.movie().getPlayMovie(App.token, id);
    }
    movieResponseCall.enqueue(new CallBack<MovieResponse>() {
      @Override public void onRequestSuccess(Response<MovieResponse> response) {
        MovieModel movie = response.body().getMovie();
        // A response without a movie leaves the screen with no player.
        if (movie != null) {
          url = movie.getUrl();
          subtitle = movie.getSubtitle();

          ((TextView) quality.findViewById(R.id.qualityText)).setText(movie.getQuality());

          if (subtitle != null && !subtitle.isEmpty()) {
            changeSubtitle.setVisibility(View.VISIBLE);
          }

          initializePlayer();
        }
      }

      @Override public void onRequestFail(Throwable throwable) {

      }

      @Override public void onRequestNotSuccess(int code, String message) {

      }
    });
  }

  private void initializePlayer() {
    // Builds the player once; a null or empty URL builds nothing.
    if (player == null && url != null && !url.equals("")) {
      trackSelector = new DefaultTrackSelector(this);
      // Persian audio is preferred where the stream has several languages.
      trackSelector.setParameters(
              new DefaultTrackSelector.ParametersBuilder(this).setPreferredAudioLanguage("fa"));

      player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
      player.addListener(new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
          // Any state but buffering, including idle and ended, hides the spinner.
          if (playbackState == Player.STATE_BUFFERING) {
            buffering.setVisibility(View.VISIBLE);
          } else {
            buffering.setVisibility(View.INVISIBLE);
          }
        }
      });
      // Playback waits for the start ad; playAfterShowAd or onResume starts it.
      player.setPlayWhenReady(startAdShowed);
      playerView.setPlayer(player);

      MediaSource mediaSource = buildMediaSource(url);
      if (subtitle != null && !subtitle.isEmpty()) {
        // Flagged default, so the text renderer selects it without a preferred text language.
        MediaItem.Subtitle subtitleItem = new MediaItem.Subtitle(Uri.parse(subtitle),
                subtitle.contains(".vtt") ? MimeTypes.TEXT_VTT : MimeTypes.APPLICATION_SUBRIP,
                "fa", C.SELECTION_FLAG_DEFAULT);
        MediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                .createMediaSource(subtitleItem, C.TIME_UNSET);
        // Merged so the side-loaded text plays in step with the video.
        mediaSource = new MergingMediaSource(mediaSource, subtitleSource);
      }

      // The saved position is kept through prepare, as resetPosition is false.
      player.seekTo(startPosition);
      player.prepare(mediaSource, false, false);
    }
  }

  /**
   * Picks the source type from a substring anywhere in the URL: ".m3u8" gives HLS, ".mpd" DASH,
   * anything else a progressive file. HLS is checked first, so a URL holding both is read as HLS.
   */
  private MediaSource buildMediaSource(String url1) {
    if (url1.contains(".m3u8")) {
      return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url1));
    } else if (url1.contains(".mpd")) {
      return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url1));
    } else {
      return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url1));
    }
  }

  /**
   * Lists every track of the video renderer; choosing one overrides the track selection.
   */
  private void initQualitySelector() {
    // Cleared first so reopening does not stack a second set of buttons.
    qualitySelector.removeAllViews();

    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
            trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
    // Before the first prepare there is no track info and the list stays empty.
    if (mappedTrackInfo == null) {
      return;
    }

    for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
      if (mappedTrackInfo.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) {
        continue;
      }
      TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(renderer);
      // Copied for the click listener, which needs an effectively final value.
      int videoRendererIndex = renderer;

      for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
        for (int trackIndex = 0; trackIndex < trackGroups.get(groupIndex).length; trackIndex++) {
          Format format = trackGroups.get(groupIndex).getFormat(trackIndex);
          DefaultTrackSelector.SelectionOverride trackOverride =
                  new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);

          AppCompatRadioButton button = new AppCompatRadioButton(this);
          button.setTextColor(Color.WHITE);
          button.setText(String.format(Locale.ENGLISH, "%dp, %d KB/s", format.height,
                  format.bitrate / (1024 * 8)));
          qualitySelector.addView(button);
          // Only the last chosen track is checked; until one is chosen none is.
          button.setChecked(trackOverride.equals(override));

          button.setOnClickListener(v -> {
            override = trackOverride;
            ((TextView) quality.findViewById(R.id.qualityText))
                    .setText(String.format(Locale.ENGLISH, "%dp", format.height));
            // The override stays in the selector parameters until another button replaces it.
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setSelectionOverride(videoRendererIndex, trackGroups, trackOverride));
            qualitySelector.setVisibility(View.GONE);
          });
        }
      }
    }
  }

  /**
   * The row the play buttons put: by episode id for an episode, by movie id for a movie.
   */
  private @Nullable WatchingModel findWatchingModel() {
    if ("series".equals(source)) {
      return watchingBox.query().equal(WatchingModel_.seriesId, id).build().findFirst();
    }
    // A movie row has seriesId 0, which keeps an episode row with the same mainId out.
    return watchingBox.query().equal(WatchingModel_.mainId, id)
            .equal(WatchingModel_.seriesId, 0).build().findFirst();
  }

  /**
   * Saves the position and the length, both in ms, into the title's row, which the watching list
   * shows as progress. Nothing is saved before the length is known or without a row.
   */
  private void savePosition() {
    // getDuration is TIME_UNSET until the source reports its length.
    if (player != null && player.getDuration() != C.TIME_UNSET) {
      WatchingModel watchingModel = findWatchingModel();
      if (watchingModel != null) {
        watchingModel.lastTime = player.getCurrentPosition();
        watchingModel.totalTime = player.getDuration();
        watchingBox.put(watchingModel);
      }
    }
  }

  /**
   * Called once the start ad is done. It has no effect before the player exists.
   */
  public void playAfterShowAd() {
    if (player != null) {
      player.setPlayWhenReady(true);
    }
  }

  public void mutePlayer() {
    if (player != null) {
      player.setVolume(0);
    }
  }

  public void unmutePlayer() {
    if (player != null) {
      player.setVolume(1);
    }
  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.fullscreen) {
      if (orientation == ORIENTATION_LANDSCAPE) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Ends locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        // Locked to landscape until the button is pressed again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    } else if (view.getId() == R.id.changeSubtitle) {
      SubtitleView subtitleView = playerView.getSubtitleView();
      if (subtitleView != null) {
        // Toggles the subtitle layer only; the text track stays selected.
        boolean shown = subtitleView.getVisibility() == View.VISIBLE;
        subtitleView.setVisibility(shown ? View.GONE : View.VISIBLE);
        changeSubtitle.setImageResource(shown ? R.drawable.exo_ic_subtitle_off : R.drawable.exo_ic_subtitle_on);
      }
    } else if (view.getId() == R.id.picture_in_picture
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
      // Checks the per-app picture-in-picture switch; when it is off, this app's system settings
      // page for it opens instead.
      if (appOpsManager != null && appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
              android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED) {
        // A fixed 16:9 window, whatever the video's own ratio.
        enterPictureInPictureMode(
                new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
      } else {
        startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + getPackageName())));
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Application.onResume();
    // Read as (wasPlaying && startAdShowed) || afterAdSkip: a skipped ad resumes even if playback
    // had not started.
    if (wasPlaying && startAdShowed || afterAdSkip) {
      if (player != null) {
        player.setPlayWhenReady(true);
      }
      afterAdSkip = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Application.onPause();
  }

  @Override
  public void onStop() {
    if (player != null) {
      // Read before pausing, so onResume knows whether to resume.
      wasPlaying = player.isPlaying();
      player.setPlayWhenReady(false);
      // Saved on every stop, so the watching list is current when the user leaves.
      savePosition();
    }
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (movieResponseCall != null) {
      // Cancelled so a late answer does not build a player after destroy.
      movieResponseCall.cancel();
    }
    if (player != null) {
      player.release();
      // Nulled so the mute, unmute, save and resume calls become no-ops.
      player = null;
    }
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    if (isInPictureInPictureMode) {
      // The controller is hidden in the small window and brought back on return.
      playerView.hideController();
    } else {
      playerView.showController();
      mBackstackLost = true;
    }
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
  }

  @Override
  public void finish() {
    // After picture-in-picture this activity may be alone in its task; finishing then brings the
    // main activity back, as ActivityIptv does.
    if (mBackstackLost) {
      finishAndRemoveTask();
      // Clears the task and starts ActivityMain as its root.
      startActivity(Intent.makeRestartActivityTask(new ComponentName(this, ActivityMain.class)));
    } else {
      super.finish();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientation = newConfig.orientation;
    updateSystemUI();
  }

  @Override
  public void onBackPressed() {
    if (orientation == ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // Ends unlocked, so the sensor decides again; back does not close the activity in landscape.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      super.onBackPressed();
    }
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // The player view takes keys first (media keys, controller navigation); the rest go to the
    // activity.
    return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  /**
   * Landscape is full screen: the system bars are hidden (sticky immersive) and the button shrinks.
   */
  @SuppressWarnings("deprecation")
  private void updateSystemUI() {
    boolean landscape = orientation == ORIENTATION_LANDSCAPE;
    fullScreen.setImageResource(landscape ? R.drawable.exo_ic_fullscreen_exit : R.drawable.exo_ic_fullscreen_enter);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // false in landscape lets the video draw under the bar areas.
      getWindow().setDecorFitsSystemWindows(!landscape);
      WindowInsetsController controller = getWindow().getInsetsController();
      if (controller != null) {
        if (landscape) {
          controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
          // A swipe shows the bars for a moment, then they hide again.
          controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
          controller.show(WindowInsets.Type.systemBars());
        }
      }
    } else {
      // Before API 30 the same is done with visibility flags; 0 clears them all.
      getWindow().getDecorView().setSystemUiVisibility(landscape
              ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              : 0);
    }
  }
}
