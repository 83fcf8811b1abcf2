/*
 * Plays a live stream in an ExoPlayer view. The address comes either from the launching intent's
 * "url" extra or from a network request keyed by the intent's "id", which returns a channel name,
 * an icon and a list of server URLs. setUrl turns the current URL into a media source, resolving
 * some hosts through a further API call first, and prepare restarts the single player with it. The
 * player's error listener walks currentServer through urls and, on the last server, shows a
 * message card and sends a report. The quality and server bubble lists share selectedQuality,
 * selectedBitrate and currentServer with onTracksChanged and changeServer. Playback starts on its
 * own only once startAdShowed is set, and lifecycle callbacks save position, track parameters and
 * URLs while orientation changes switch immersive mode.
 */
package app.dalvefen.free;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.ApiClientGl;
import app.dalvefen.free.api.ApiClientSpr;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.requests.GlGetPlayUrlRequest;
import app.dalvefen.free.api.responses.GlGetPlayUrlResponse;
import app.dalvefen.free.api.responses.NetworkFilesResponse;
import app.dalvefen.free.api.responses.PageResponse;
import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.model.FavoriteModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.SharedPref;
import app.dalvefen.free.utils.VideoAds;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.like.OnLikeListener;

import io.objectbox.Box;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, used only for the picture-in-picture button. It is also
 * its own PlaybackPreparer, so PlayerView's prepare path ends in initializePlayer, and the
 * PlayerControlView visibility callback it implements does nothing.
 */
public class ActivityIptv extends AppCompatActivity implements PlayerControlView.VisibilityListener,
        View.OnClickListener, PlaybackPreparer {

  /**
   * Must equal the authority of the FileProvider declared for this app, or
   * FileProvider.getUriForFile in getUriFromBitmap cannot map the cached icon file to a content
   * URI.
   */
  private static final String AUTHORITY = "app.dalvefen.free.provider";

  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate; each must stay identical
   * on both sides, or the restored value falls back to the Bundle default (false, 0 or null).
   */
  private static final String KEY_PLAY_PAUSE = "play_pause";
  private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
  private static final String KEY_AUTO_PLAY = "auto_play";
  private static final String KEY_WINDOW = "window";
  private static final String KEY_POSITION = "position";
  private static final String KEY_ELAPSED_TIME = "elapsed_time";
  private static final String KEY_SELECTED_QUALITY = "selected_quality";
  private static final String KEY_SELECTED_BITRATE = "selected_bitrate";
  private static final String KEY_URL = "url";
  private static final String KEY_URLS = "urls";
  private static final String KEY_START_AD_SHOWED = "start_ad_showed";

  public FirebaseAnalytics mFirebaseAnalytics;

  /**
   * Set when the intent carried a non-empty "url" extra. It picks GetLink over GetNetwork and
   * stops error reports, which carry id and networkName that only the network path fills.
   */
  boolean fromLink = false;

  private AppCompatImageView share;

  /**
   * ObjectBox box of favorites; rows are looked up by FavoriteModel_.mainId equal to id, both when
   * the screen opens and when the like button is toggled.
   */
  Box<FavoriteModel> favoriteBox;
  private LikeButton favorite;

  /**
   * Channel id from the intent's "id" extra, 0 when absent; it is sent with the channel request,
   * the analytics events and error reports. Link mode leaves it at its previous value.
   */
  int id = 0;
  private String networkName = "";
  /**
   * Kept so GetNetwork and onDestroy can cancel a request still in flight, which stops a late
   * response for an earlier channel from replacing urls and restarting the player.
   */
  Call<NetworkFilesResponse> networkFilesResponseCall;

  /**
   * url is what initializePlayer plays first, and urls are the fallback servers indexed by
   * currentServer; in link mode urls holds just url. urls is null when the "files" extra is
   * absent, until a channel response replaces it.
   */
  private String url = "";
  private List<String> urls = new ArrayList<>();
  /**
   * Index of the renderer whose type is video, found in onTracksChanged; initQualitySelector reads
   * its track groups and writes overrides for it. It stays 0 until a track change reports a video
   * renderer.
   */
  int videoRendererIndex = 0;

  /**
   * Content URI of the channel icon cached by getUriFromBitmap; the share button attaches it as an
   * image when set and sends plain text while it is null.
   */
  @Nullable private Uri coverUri;

  /**
   * Overlay over the video that stays until the start ad has been shown. It is hidden by
   * playAfterShowAd, by onResume, by a restored startAdShowed, or by a READY state once
   * startAdShowed is true.
   */
  private FrameLayout playCover;
  private AppCompatImageButton fullScreen;

  private PlayerView playerView;
  private AppCompatImageView buffering;
  private AppCompatImageView artwork;
  /**
   * A fresh selector is built with each player and dropped by releasePlayer, while
   * trackSelectorParameters outlives it: it is copied back before release and in
   * onSaveInstanceState, then applied to the next selector.
   */
  private DefaultTrackSelector trackSelector;
  private DefaultTrackSelector.Parameters trackSelectorParameters;
  /**
   * override and trackGroups are filled each time the quality list is rebuilt, and the bubble
   * click handler applies override against those same trackGroups, so both must come from the same
   * mapped track info.
   */
  private DefaultTrackSelector.SelectionOverride override;
  private TrackGroupArray trackGroups;
  private DataSource.Factory dataSourceFactory;
  private SimpleExoPlayer player;

  private FrameLayout quality, server;
  private RadioGroup qualitySelector, serverSelector;
  /**
   * Height and bitrate of the video format now selected, written by onTracksChanged and by a
   * quality bubble; a bubble is marked selected only when both match its format. 360 and 0 hold
   * until the first video track is reported.
   */
  public int selectedQuality = 360;
  public int selectedBitrate = 0;

  /**
   * Playback snapshot: updateStartPosition fills it from the live player, clearStartPosition sets
   * the unset constants, and onSaveInstanceState stores it for onCreate to read back.
   */
  private boolean startAutoPlay = true;
  private int startWindow;
  private long startPosition = 0;
  /**
   * Written in onStop from player.isPlaying(); onResume restarts playback from it only when the
   * start ad was also shown.
   */
  boolean wasPlaying = false;

  /**
   * Index into urls of the server now playing. It starts at 0, is reset by onNewIntent, moves
   * forward by one on each player error before the last server, and jumps to any index through a
   * server bubble.
   */
  private int currentServer = 0;
  /**
   * Carried through saved state under KEY_ELAPSED_TIME alongside the playback snapshot.
   */
  int elapsedTime = 0;

  /**
   * startAdShowed gates automatic start: the player plays on its own only when it is true,
   * otherwise playAfterShowAd or onResume must start it. afterAdSkip makes the next onResume start
   * playback once and is then cleared.
   */
  public boolean startAdShowed = false;
  public boolean afterAdSkip = false;
  boolean networkChanged = false;

  /**
   * Flipped by toggleControlsVisibility after each fade starts; it is not changed when
   * picture-in-picture hides the PlayerView controller.
   */
  boolean controlsShown = true;

  private ConstraintLayout controller;
  /**
   * Set once the activity leaves picture-in-picture; finish then removes the whole task and
   * relaunches ActivityMain instead of doing a plain finish.
   */
  boolean mBackstackLost = false;

  /**
   * Orientation from the last configuration seen; it chooses the fullscreen icon in onStart and
   * whether back rotates to portrait or leaves.
   */
  public int orientation;

  AlphaAnimation fadeInAnimation;
  AlphaAnimation fadeOutAnimation;

  private @Nullable MaterialCardView customMessageCard;
  private @Nullable AppCompatTextView customMessage;
  private @Nullable AppCompatButton customButton;
  private @Nullable AppCompatTextView customCancel;

  /**
   * True after hideSystemUI hid the bars; hideSystemUI acts only while it is false and
   * showSystemUI only while it is true, so repeated calls do nothing.
   */
  boolean isHide = false;

  /**
   * Main-thread handler for the 3000 ms re-hide posts; onPause and showSystemUI remove all its
   * pending callbacks.
   */
  private Handler autoHideHandler;
  // The bars came back, so they are hidden again even though isHide is still set.
  final java.lang.Runnable hideSystemUiRunnable = () -> {
    // Needed because hideSystemUI does nothing while isHide is true; without the reset, bars
    // swiped back in landscape would stay on screen.
    isHide = false;
    hideSystemUI();
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created before the inset listeners below, which post hideSystemUiRunnable to it.
    autoHideHandler = new Handler(Looper.getMainLooper());

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    View decorView = getWindow().getDecorView();

    //noinspection deprecation
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // On Android 11 and later the bar state comes from the window insets: when the status and
      // navigation bars are reported visible in landscape, they are hidden again 3000 ms later.
      // Returning the insets from onApplyWindowInsets keeps the view's normal inset handling.
      decorView.setOnApplyWindowInsetsListener((v, windowInsets) -> {
        WindowInsets defaultInsets = v.onApplyWindowInsets(windowInsets);
        if (defaultInsets.isVisible(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars())) {
          if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoHideHandler.postDelayed(hideSystemUiRunnable, 3000);
          }
        }
        return defaultInsets;
      });
    } else {
      // Before Android 11 the same rule is kept through the legacy visibility flags, where a
      // cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the bars are back.
      decorView.setOnSystemUiVisibilityChangeListener(
              visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                  if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    autoHideHandler.postDelayed(hideSystemUiRunnable, 3000);
                  }
                }
              });
    }

    Intent intent = getIntent();
    String url = intent.getStringExtra("url");

    // A non-empty "url" extra selects link mode. Otherwise the "id" and "files" extras are read,
    // and GetNetwork later replaces urls with the servers from the response.
    if (url != null && !url.isEmpty()) {
      this.url = url;
      fromLink = true;
    } else {
      id = intent.getIntExtra("id", 0);
      urls = intent.getStringArrayListExtra("files");
    }

    // Keeps the screen on during playback and lets the player show over the lock screen and wake
    // the display.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    // One HTTP data source factory, shared by every media source setUrl builds; the last argument
    // false means redirects that switch between http and https are not followed.
    dataSourceFactory =
            new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "Dalvefen"),
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                    false);

    // Must run before the findViewById calls below, which look up views in this layout.
    setContentView(R.layout.activity_iptv);

    // Favorites part
    favoriteBox = ObjectBox.get().boxFor(FavoriteModel.class);
    // Sets the heart's starting state; in link mode id is 0, so a favorite row with mainId 0 would
    // light it.
    FavoriteModel favoriteModel =
            favoriteBox.query().equal(FavoriteModel_.mainId, id).build().findFirst();

    favorite = findViewById(R.id.favorite);
    share = findViewById(R.id.share);
    customMessageCard= findViewById(R.id.messageCard);

    // The message card is nullable; its text, button and cancel views are looked up only when the
    // card is in the layout.
    if (customMessageCard != null){
      customMessage= customMessageCard.findViewById(R.id.message);
      customButton= customMessageCard.findViewById(R.id.button);
      customCancel= customMessageCard.findViewById(R.id.cancel);
    }

    if (favoriteModel == null) {
      favorite.setLiked(false);
    } else {
      favorite.setLiked(true);
    }

    // playerView
    playerView = findViewById(R.id.video_view);

    buffering = findViewById(R.id.buffering);
    // Animated buffering image, shown on STATE_BUFFERING and hidden on READY or ENDED by
    // PlayerEventListener.
    GlideApp.with(this).load(R.drawable.dalvefen_gif).into(buffering);

    artwork = findViewById(R.id.artwork);

    // quality
    quality = findViewById(R.id.quality);
    qualitySelector = findViewById(R.id.qualitySelector);

    // server
    server = findViewById(R.id.server);
    serverSelector = findViewById(R.id.serverSelector);

    // Opening the quality list closes the server list and rebuilds the bubbles from the tracks the
    // player reports now, so the list follows stream changes; closing just hides it.
    quality.setOnClickListener(v -> {
      if (qualitySelector.getVisibility() == View.VISIBLE) {
        qualitySelector.setVisibility(View.GONE);
      } else {
        qualitySelector.setVisibility(View.VISIBLE);

        if (serverSelector.getVisibility() == View.VISIBLE) {
          serverSelector.setVisibility(View.GONE);
        }

        initQualitySelector(qualitySelector);
      }
    });

    // The server list is not rebuilt here; its bubbles are made once per channel response in
    // initServerSelector.
    server.setOnClickListener(v -> {
      if (serverSelector.getVisibility() == View.VISIBLE) {
        serverSelector.setVisibility(View.GONE);
      } else {
        serverSelector.setVisibility(View.VISIBLE);

        if (qualitySelector.getVisibility() == View.VISIBLE) {
          qualitySelector.setVisibility(View.GONE);
        }
      }
    });

    // fullScreen rotate
    orientation = getResources().getConfiguration().orientation;

    // The first action always asks for landscape; onConfigurationChanged replaces it with the
    // right action for each orientation.
    fullScreen = findViewById(R.id.fullscreen);
    fullScreen.setOnClickListener(v -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));

    // picInPic
    AppCompatImageView picInPic = findViewById(R.id.picture_in_picture);

    // Handle picInPic option
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Hidden below Android 8.0, since onClick only enters picture-in-picture from that level on.
      picInPic.setVisibility(View.GONE);
    } else {
      picInPic.setOnClickListener(this);
    }

    // onVisibilityChange is empty and initializePlayer sets the show timeout to 0, so showing and
    // hiding the custom controls is left to toggleControlsVisibility.
    playerView.setControllerVisibilityListener(this);
    playerView.requestFocus();

    SubtitleView subtitleView = playerView.getSubtitleView();
    if (subtitleView != null) {
      subtitleView.setVisibility(View.GONE);
    }

    controller = findViewById(R.id.controller_root);

    playCover = controller.findViewById(R.id.playCover);

    // Returns true for every event, so PlayerView's own touch handling never runs; only
    // ACTION_DOWN toggles the controls, once per touch.
    playerView.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        toggleControlsVisibility();
      }
      return true;
    });

    // On recreation the saved URL is played directly, with no new network request, and the saved
    // server list stays for the error handler. The favorite, share and artwork listeners set in
    // GetNetwork are not wired on this path.
    if (savedInstanceState != null) {
      wasPlaying = savedInstanceState.getBoolean(KEY_PLAY_PAUSE);
      trackSelectorParameters =
              savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
      startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
      startWindow = savedInstanceState.getInt(KEY_WINDOW);
      startPosition = savedInstanceState.getLong(KEY_POSITION);

      selectedQuality = savedInstanceState.getInt(KEY_SELECTED_QUALITY);
      selectedBitrate = savedInstanceState.getInt(KEY_SELECTED_BITRATE);
      // Restores url and urls so initializePlayer can play the saved address at once and the error
      // handler still has the server list.
      url = savedInstanceState.getString(KEY_URL);
      urls = savedInstanceState.getStringArrayList(KEY_URLS);
      elapsedTime = savedInstanceState.getInt(KEY_ELAPSED_TIME);

      startAdShowed = savedInstanceState.getBoolean(KEY_START_AD_SHOWED);
      // The ad was already shown before recreation, so the cover goes away without waiting for
      // READY.
      if (startAdShowed) {
        playCover.setVisibility(View.GONE);
      }

      initializePlayer();
    } else if (fromLink) {
      GetLink();
    } else {
      GetNetwork();
    }
  }

  /**
   * Link mode: the single URL becomes a one-entry server list, so currentServer 0 is already the
   * last index and the first player error shows the message card instead of switching servers.
   */
  void GetLink() {
    VideoAds.loadInterstitialAd(this);
    urls = new ArrayList<>();
    urls.add(url);

    // Firebase Analytics beginnings
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SOURCE, "url");
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, url);
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

    // Prefers Farsi audio and caps automatic video selection at 1024x480; a quality bubble later
    // sets an explicit override on top of these parameters.
    trackSelectorParameters =
            new DefaultTrackSelector.ParametersBuilder(this).setPreferredAudioLanguage("fa")
                    .setMaxVideoSize(1024, 480).build();

    initializePlayer();
  }

  /**
   * Network mode: cancels any earlier request and asks for the channel, and only a response with
   * at least one file goes on to build the player. Failures and non-success codes do nothing, so
   * the screen keeps its cover and no player is made.
   */
  void GetNetwork() {
    VideoAds.loadInterstitialAd(this);

    if (networkFilesResponseCall != null) {
      networkFilesResponseCall.cancel();
    }
    networkFilesResponseCall =
            ApiClient.network().getNetwork(App.token, id, App.lo);
    networkFilesResponseCall.enqueue(new CallBack<NetworkFilesResponse>() {
      @Override public void onRequestSuccess(Response<NetworkFilesResponse> response) {
        NetworkFilesResponse networkFilesResponse = response.body();
        if (networkFilesResponse != null) {
          if (networkFilesResponse.getFiles() != null
              && networkFilesResponse.getFiles().size() > 0) {
            networkName = networkFilesResponse.getName();
            urls = networkFilesResponse.getFiles();
            // Server controls appear only with two or more servers; with one, both the button and
            // its list are hidden.
            if (urls.size() > 1) {
              server.setVisibility(View.VISIBLE);
              // Server selector
              initServerSelector(serverSelector);
            } else {
              // An earlier channel's list goes with its button.
              server.setVisibility(View.GONE);
              serverSelector.setVisibility(View.GONE);
            }
            // Plays the first server, which matches the first bubble being marked selected and
            // currentServer being 0.
            url = urls.get(0);

            // Firebase Analytics beginnings
            Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
            bundle.putString(FirebaseAnalytics.Param.SOURCE, "network");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, networkFilesResponse.getName());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

            // Favorites logic
            favorite.setOnLikeListener(new OnLikeListener() {
              // Registered anew for each response, so a like stores this response's name, icon and
              // website under the current id.
              @Override public void liked(LikeButton likeButton) {
                favoriteBox.put(new FavoriteModel(id, networkFilesResponse.getName(),
                    networkFilesResponse.getIcon(), networkFilesResponse.getWebsite()));
              }

              // Removes the first row whose mainId equals id, if one exists.
              @Override public void unLiked(LikeButton likeButton) {
                FavoriteModel mFavoriteModel = favoriteBox.query().equal(FavoriteModel_.mainId, id).build().findFirst();
                if (mFavoriteModel != null){
                  favoriteBox.remove(mFavoriteModel);
                }
              }
            });

            // Artwork
            artwork.setVisibility(View.VISIBLE);
            // Shows the icon as artwork over the player. Once it loads it is cached as a JPEG for
            // sharing, and for HLS, DASH or host-resolved URLs the artwork is hidden again, while
            // other URLs keep it visible. Returning false from both callbacks lets Glide go on to
            // set or clear the view as usual.
            GlideApp.with(ActivityIptv.this)
                    .load(networkFilesResponse.getIcon())
                    .listener(new RequestListener<Drawable>() {
                      @Override
                      public boolean onResourceReady(Drawable resource, Object model,
                                                     Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource,
                                                     boolean isFirstResource) {
                        coverUri = getUriFromBitmap(((BitmapDrawable) resource).getBitmap());
                        if (url.contains(".m3u8")
                                || url.contains(".mpd")
                                || url.contains("cloobtv.com")) {
                          artwork.setVisibility(View.GONE);
                        }
                        return false;
                      }

                      @Override
                      public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                  Target<Drawable> target, boolean isFirstResource) {
                        return false;
                      }
                    })
                    .into(artwork);

            // share things out
            share.setOnClickListener(v -> {
              // Logs a share event, then sends the channel's Persian text with the app's store
              // link: as an image share when coverUri is set, and as text otherwise.
              Intent shareIntent = new Intent(Intent.ACTION_SEND);

              Bundle b = new Bundle();
              b.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
              b.putString(FirebaseAnalytics.Param.SOURCE, "network");
              b.putString(FirebaseAnalytics.Param.ITEM_NAME, networkFilesResponse.getName());
              mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, b);

              shareIntent.putExtra(Intent.EXTRA_TEXT, "شبکه «"+networkFilesResponse.getName()+"» را در کلوب رایگان ببینید.\n\n"+
                      "دانلود اپلیکیشن ماهواره و تلویزیون کلوب :\n"+
                      "https://play.google.com/store/apps/details?id=" + getPackageName());

              if (coverUri != null) {

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, coverUri);
              } else {
                shareIntent.setType("text/*");
              }

              startActivity(Intent.createChooser(shareIntent, "Share"));
            });

            // Same default parameters as GetLink: Farsi audio and a 1024x480 cap on automatic
            // video selection.
            trackSelectorParameters =
                            new DefaultTrackSelector.ParametersBuilder(ActivityIptv.this).setPreferredAudioLanguage(
                                    "fa").setMaxVideoSize(1024, 480).build();

            // Builds the player only if none exists; onNewIntent releases the old one first so
            // this call takes effect for a new channel.
            initializePlayer();
          }
        }
      }

      @Override public void onRequestFail(Throwable throwable) {

      }

      @Override public void onRequestNotSuccess(int code, String message) {

      }
    });
  }

  /**
   * Builds one player only when none exists and url is non-empty. It applies
   * trackSelectorParameters to a new selector, then hands the URL to setUrl, which prepares it
   * directly or after an API call.
   */
  private void initializePlayer() {
    if (player == null) {
      if (url != null && !url.equals("")) {
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackSelectorParameters);

        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        // This override does not call super, so PlayerEventListener.onPlayerError is never reached
        // for this player; the other callbacks of the base class still run.
        player.addListener(new PlayerEventListener() {
          // Switches to the next server, or shows and reports the error once the last server failed
          @Override
          public void onPlayerError(ExoPlaybackException e) {
            StringBuilder errorString = new StringBuilder();

            String errorDetail;

            // The last server failed: for urls of size 3 that is currentServer 2, and in link
            // mode, with one URL, it is the first error. The message card is shown and, in network
            // mode, a report is sent.
            if (currentServer == urls.size() - 1) {
              // The cancel text fades the card out through removeCustomMessage, whose fade starts
              // 2500 ms after the tap.
              customCancel.setOnClickListener(v -> removeCustomMessage());
              switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                  errorString.append(
                          "در بارگذاری خطایی رخ داده است\nگزارش برای تیم فنی ارسال شد.");
                  // For source errors whose cause message names a failed connection, advice and an
                  // extra button are added; the button logs an "InstallVpn" event with the channel
                  // and opens a store page. Other source errors get a plain retry-later line.
                  errorDetail = e.getSourceException().getMessage();
                  if (e.getSourceException().getMessage() != null
                          && e.getSourceException().getMessage().contains("Unable to connect to")) {
                    errorString.append(
                            "\n\nلطفا با فیلترشکن امتحان کنید.\nما فیلتر شکن رایگان net vpn را پیشنهاد می کنیم برای دانلود مستقیم از گوگل پلی از همینجا نصب کنید.");
                    customButton.setVisibility(View.VISIBLE);
                    customButton.setOnClickListener(v -> {

                      Bundle bundle = new Bundle();
                      bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
                      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, networkName);
                      mFirebaseAnalytics.logEvent("InstallVpn", bundle);

                      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvirio.vpn")));
                    });
                  } else {
                    errorString.append("\nلطفا بعدا تلاش کنید.\nبا تشکر تیم پشتیبانی");
                  }
                  break;
                case ExoPlaybackException.TYPE_RENDERER:
                  errorString.append(
                          "در پخش خطایی رخ داده است\nگزارش برای تیم فنی ارسال شد.\nلطفا بعدا تلاش کنید.\nبا تشکر تیم پشتیبانی");
                  errorDetail = e.getRendererException().getMessage();
                  break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                  errorString.append(
                          "خطایی رخ داده است\nگزارش برای تیم فنی ارسال شد.\nلطفا بعدا تلاش کنید.\nبا تشکر تیم پشتیبانی");
                  errorDetail = e.getUnexpectedException().getMessage();
                  break;
                case ExoPlaybackException.TYPE_REMOTE:
                  errorString.append(
                          "خطایی رخ داده است\nگزارش برای تیم فنی ارسال شد.\nلطفا بعدا تلاش کنید.\nبا تشکر تیم پشتیبانی");
                  errorDetail = e.getMessage();
                  break;
                // Any other type leaves both the shown text and the report detail empty.
                default:
                  errorDetail = "";
                  break;
              }

              // The report's error text, "<error message> - <failing server URL>".
              String errorReport = errorDetail + " - " + urls.get(currentServer);
              customMessage.setText(errorString.toString());
              showCustomMessage();

              // The SIM operator name goes into the report; it stays empty when no
              // TelephonyManager is available.
              TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
              String carrier = "";

              if (manager != null) {
                carrier = manager.getSimOperatorName();
              }

              // Reports are sent only in network mode, as they carry id and networkName, and their
              // results are ignored.
              if (!fromLink) {
                ApiClient.network()
                        .reportNetwork(App.token, id, networkName, e.type, errorReport, carrier, App.lo)
                        .enqueue(new CallBack<PageResponse>() {
                          @Override
                          public void onRequestFail(Throwable throwable) {

                          }

                          @Override
                          public void onRequestSuccess(Response<PageResponse> response) {

                          }

                          @Override
                          public void onRequestNotSuccess(int code, String message) {

                          }
                        });
              }
            } else {
              // Built before currentServer moves, so the report names the server that failed.
              String errorReport = e.getMessage() + " - " + urls.get(currentServer);

              // Moves to the next server: with three servers, a failure on index 0 moves to 1, and
              // the notice shows server currentServer + 1 = 2 through
              // Helper.convertIntToPersianNumbers.
              currentServer++;

              // Now change URL
              changeServer();
              // changeServer has just moved the bubble mark and label to the new index. setUrl
              // then stops the player and prepares the new address, at once for direct URLs and on
              // the API response otherwise.
              setUrl(urls.get(currentServer));

              String retryMessage = String.format("تلاش برای اتصال به سرور %s", Helper.convertIntToPersianNumbers(currentServer + 1));
              customMessage.setText(errorString.append(retryMessage).toString());
              // Shows the notice and at once starts the fade-out, whose 2500 ms start offset keeps
              // the notice up for about 2.5 s before a 200 ms fade.
              showCustomMessage();
              removeCustomMessage();

              String carrier = "";
              TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

              if (manager != null) {
                carrier = manager.getSimOperatorName();
              }

              if (!fromLink) {
                ApiClient.network()
                        .reportNetwork(App.token, id, networkName, e.type, errorReport, carrier, App.lo)
                        .enqueue(new CallBack<PageResponse>() {
                          @Override
                          public void onRequestFail(Throwable throwable) {

                          }

                          @Override
                          public void onRequestSuccess(Response<PageResponse> response) {

                          }

                          @Override
                          public void onRequestNotSuccess(int code, String message) {

                          }
                        });
              }
            }
          }
        });
        // Autoplays only when allowed and the start ad was shown; otherwise playAfterShowAd or
        // onResume starts it later.
        player.setPlayWhenReady(startAutoPlay && startAdShowed);
        // use it for debug
        EventLogger eventLogger = new EventLogger(trackSelector);
        // EventLogger writes player and track events to the log.
        player.addAnalyticsListener(eventLogger);
        // A timeout of 0 stops PlayerView's built-in controller from hiding on its own.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setPlayer(player);
        // With this preparer set, PlayerView calls preparePlayback, and so initializePlayer, when
        // play is pressed in a state that needs preparing.
        playerView.setPlaybackPreparer(this);

        setUrl(url);
      }
    }
  }

  /**
   * Picks the media source by substring, in this order: the host with its special path, the same
   * host otherwise, ".m3u8", ".mpd", then anything else as progressive. Order matters, since an
   * ".m3u8" URL on that host still takes the API branch. The first two branches prepare only when
   * their response arrives.
   */
  private void setUrl(String url1) {
    if (url1.contains("cloobtv.com/sepehr")) {
      String[] splitUrl = url1.split("/");
      String tokenNumber = splitUrl[6];
      String userNumber = splitUrl[5];
      String streamNumber = splitUrl[4];

      ApiClientSpr.spr()
              .getM3U8(tokenNumber, userNumber, streamNumber)
              .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                  String rawBody = response.body();
                  if (rawBody != null) {
                    String cleanUrlFromServer = rawBody.replaceAll("\"", "").replaceAll("\\\\", "");

                    // Same policy as the other adaptive branches: no blacklisting, a minimum of
                    // one retry and 500 ms between retries, so a dead stream soon surfaces as a
                    // player error and drives the server fallback.
                    MediaSource hlsMediaSource =
                            new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
                                    new LoadErrorHandlingPolicy() {
                                      @Override
                                      public long getBlacklistDurationMsFor(int dataType,
                                                                            long loadDurationMs, IOException exception, int errorCount) {
                                        return C.TIME_UNSET;
                                      }

                                      @Override
                                      public int getMinimumLoadableRetryCount(int dataType) {
                                        return 1;
                                      }

                                      @Override
                                      public long getRetryDelayMsFor(int dataType, long loadDurationMs,
                                                                     IOException exception,
                                                                     int errorCount) {
                                        return 500;
                                      }
                                    }).createMediaSource(Uri.parse(cleanUrlFromServer));

                    // The single source is wrapped in MergingMediaSource only to match prepare's
                    // parameter type.
                    prepare(new MergingMediaSource(hlsMediaSource));
                  }
                }

                // A failed call prepares nothing, so no player error fires and no fallback to
                // another server follows.
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
              });
    } else if (url1.contains("cloobtv.com")) {

      // The credentials and token for the resolve request come from SharedPref, and the stream URL
      // itself is sent as given.
      SharedPref sharedPref = new SharedPref(getApplicationContext());

      GlGetPlayUrlRequest mGetPlayUrlRequest = new GlGetPlayUrlRequest();
      mGetPlayUrlRequest.setAPIKey(sharedPref.getGlApiKey());
      mGetPlayUrlRequest.setAPIPassword(sharedPref.getGlApiPassword());
      mGetPlayUrlRequest.setToken(sharedPref.getGlToken());
      mGetPlayUrlRequest.setPw(sharedPref.getGlPW());
      mGetPlayUrlRequest.setStreamURL(url1);
      ApiClientGl.gl()
              .getPlayUrl(mGetPlayUrlRequest)
              .enqueue(new Callback<GlGetPlayUrlResponse>() {
                @Override
                public void onResponse(Call<GlGetPlayUrlResponse> call,
                                       retrofit2.Response<GlGetPlayUrlResponse> response) {
                  if (response.isSuccessful()) {
                    GlGetPlayUrlResponse mGetPlayUrlResponse = response.body();
                    if (mGetPlayUrlResponse != null) {
                      for (GlGetPlayUrlResponse.Resp mResp : mGetPlayUrlResponse.getResp()) {}
                      // Only the first entry of the response's list is played.
                      MediaSource hlsMediaSource =
                              new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
                                      new LoadErrorHandlingPolicy() {
                                        @Override
                                        public long getBlacklistDurationMsFor(int dataType,
                                                                              long loadDurationMs, IOException exception, int errorCount) {
                                          return C.TIME_UNSET;
                                        }

                                        @Override
                                        public int getMinimumLoadableRetryCount(int dataType) {
                                          return 1;
                                        }

                                        @Override
                                        public long getRetryDelayMsFor(int dataType, long loadDurationMs,
                                                                       IOException exception,
                                                                       int errorCount) {
                                          return 500;
                                        }
                                      }).createMediaSource(
                                      Uri.parse(mGetPlayUrlResponse.getResp().get(0).getUrl()));

                      prepare(new MergingMediaSource(hlsMediaSource));
                    }
                  }
                }

                @Override
                public void onFailure(Call<GlGetPlayUrlResponse> call, Throwable t) {

                }
              });
    } else if (url1.contains(".m3u8")) {
      // Plain HLS address, played directly with the same retry policy.
      MediaSource hlsMediaSource =
              new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
                      new LoadErrorHandlingPolicy() {
                        @Override
                        public long getBlacklistDurationMsFor(int dataType, long loadDurationMs,
                                                              IOException exception, int errorCount) {
                          return C.TIME_UNSET;
                        }

                        @Override
                        public int getMinimumLoadableRetryCount(int dataType) {
                          return 1;
                        }

                        @Override
                        public long getRetryDelayMsFor(int dataType, long loadDurationMs,
                                                       IOException exception, int errorCount) {
                          return 500;
                        }
                      }).createMediaSource(Uri.parse(url1));

      prepare(new MergingMediaSource(hlsMediaSource));
    } else if (url1.contains(".mpd")) {
      // DASH manifest, played directly with the same retry policy.
      MediaSource dashMediaSource =
              new DashMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
                      new LoadErrorHandlingPolicy() {
                        @Override
                        public long getBlacklistDurationMsFor(int dataType, long loadDurationMs,
                                                              IOException exception, int errorCount) {
                          return C.TIME_UNSET;
                        }

                        @Override
                        public int getMinimumLoadableRetryCount(int dataType) {
                          return 1;
                        }

                        @Override
                        public long getRetryDelayMsFor(int dataType, long loadDurationMs,
                                                       IOException exception, int errorCount) {
                          return 500;
                        }
                      }).createMediaSource(Uri.parse(url1));

      prepare(new MergingMediaSource(dashMediaSource));
    } else {
      // Anything else is played as a progressive stream with the library's default error handling.
      MediaSource otherMedia =
              new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                      Uri.parse(url1));

      prepare(new MergingMediaSource(otherMedia));
    }
  }

  /**
   * Stops the current source, then prepares the new one with resetPosition true and resetState
   * false, so each switch starts from the default position. When no player exists, as after
   * releasePlayer, a late API response is dropped here.
   */
  private void prepare(MergingMediaSource mediaSource) {
    if (player != null) {
      player.stop();
      player.seekTo(0);
      player.prepare(mediaSource, true, false);
    }
  }

  /**
   * Base listener for the player: it drives the buffering image and cover and reacts to
   * behind-live-window errors. It also keeps the quality button, selectedQuality and
   * selectedBitrate in step with the tracks in use.
   */
  private class PlayerEventListener implements Player.EventListener {

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      // DO Nothing
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      // ENDED and READY hide the buffering image and BUFFERING shows it; READY also removes the
      // cover, but only once the start ad was shown.
      if (playbackState == Player.STATE_ENDED) {
        buffering.setVisibility(View.INVISIBLE);
      } else if (playbackState == Player.STATE_BUFFERING) {
        buffering.setVisibility(View.VISIBLE);
      } else if (playbackState == Player.STATE_READY) {
        if (startAdShowed) {
          playCover.setVisibility(View.GONE);
        }
        buffering.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // Snapshots the position only while the player holds an error.
      if (player.getPlaybackError() != null) {
        updateStartPosition();
      }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
      // A stream that fell behind its live window gets its start position cleared and
      // initializePlayer called; other errors only snapshot the position.
      if (isBehindLiveWindow(e)) {
        clearStartPosition();
        initializePlayer();
      } else {
        updateStartPosition();
      }
    }

    @Override
    public void onTracksChanged(TrackGroupArray ignored,
                                TrackSelectionArray trackSelections) {
      // Scans every renderer, and the one reporting video type sets videoRendererIndex. For each
      // selected track with a video MIME type and a known height, its height and bitrate become
      // the current quality and the button shows, for example, "720p" for height 720.
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
              trackSelector != null ? trackSelector.getCurrentMappedTrackInfo() : null;
      if (mappedTrackInfo == null) {
        return;
      }

      // Check for renderers and groups
      int rendererCount = mappedTrackInfo.getRendererCount();
      for (int i = 0; i < rendererCount; i++) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
        // Track selections are indexed by renderer, so entry i belongs to the renderer whose
        // groups are read above.
        TrackSelection trackSelection = trackSelections.get(i);

        if (trackGroups.length != 0) {
          if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
            videoRendererIndex = i;
          }

          if (trackSelection != null) {
            // Go through all groups
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
              TrackGroup group = trackGroups.get(groupIndex);

              // Go through all tracks of that group
              for (int i2 = 0; i2 < group.length; i2++) {
                if (isTrackSelected(trackSelection, group, i2)) {
                  if (group.getFormat(i2).sampleMimeType != null) {

                    String type = group.getFormat(i2).sampleMimeType;

                    if (type != null) {
                      if (type.contains("video")) {
                        // Formats without a known height are skipped, so the label never reads
                        // "-1p".
                        if (group.getFormat(i2).height != Format.NO_VALUE) {
                          selectedQuality = group.getFormat(i2).height;
                          selectedBitrate = group.getFormat(i2).bitrate;
                          quality.setVisibility(View.VISIBLE);

                          TextView currentQualityText = quality.findViewById(R.id.qualityText);
                          currentQualityText.setText(String.format(Locale.ENGLISH, "%dp",group.getFormat(i2).height));
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      // DO Nothing
    }
  }

  /**
   * Rebuilds one bubble per format of every group on the video renderer, keeping each format's
   * height, bitrate and group/track pair as view tags; a tap turns that pair into a selection
   * override. Without mapped track info, as before the first tracks or after release, the list is
   * left empty.
   */
  private void initQualitySelector(ViewGroup view) {
    final MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
            trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();

    if (view.getChildCount() > 0) {
      view.removeAllViews();
    }

    if (mappedTrackInfo != null) {
      trackGroups = mappedTrackInfo.getTrackGroups(videoRendererIndex);
      override = trackSelector.getParameters().getSelectionOverride(videoRendererIndex, trackGroups);

      for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
        final TrackGroup group = trackGroups.get(groupIndex);

        for (int itemIndex = 0; itemIndex < group.length; itemIndex++) {
          RelativeLayout relativeLayout =
                  (RelativeLayout) LayoutInflater.from(this)
                          .inflate(R.layout.item_bubble_select, view, false);

          // Bits per second divided by 8 × 1024 gives KB/s by integer division: 1,600,000 / 8192 =
          // 195, shown as "720p, 195 KB/s" for height 720. An unknown bitrate, Format.NO_VALUE
          // (-1), shows as 0.
          int realBitrate = group.getFormat(itemIndex).bitrate / (1024 * 8);
          String formattedTitle = String.format(Locale.ENGLISH, "%dp, %d KB/s",
                  group.getFormat(itemIndex).height, realBitrate);

          ((TextView) relativeLayout.findViewById(R.id.text)).setText(formattedTitle);

          // Check if it's already selected
          if (selectedQuality == group.getFormat(itemIndex).height
                  && selectedBitrate == group.getFormat(itemIndex).bitrate) {
            relativeLayout.findViewById(R.id.selected).setSelected(true);
          } else {
            relativeLayout.findViewById(R.id.selected).setSelected(false);
          }

          relativeLayout.setTag(R.id.selectionBubbleTag1, group.getFormat(itemIndex).height);
          relativeLayout.setTag(R.id.selectionBubbleTag2, group.getFormat(itemIndex).bitrate);

          // The group and track indexes are what the override needs; height and bitrate are kept
          // for the label and the selection mark.
          relativeLayout.setTag(R.id.selectionBubbleTag0, Pair.create(groupIndex, itemIndex));

          relativeLayout.setOnClickListener(v -> {
            Pair<Integer, Integer> p = (Pair<Integer, Integer>) relativeLayout.getTag(R.id.selectionBubbleTag0);
            int groupI = p.first;
            int childI = p.second;

            // Forces exactly this track, overriding adaptive choice and the parameter limits,
            // until the parameters change again.
            override = new DefaultTrackSelector.SelectionOverride(groupI, childI);

            selectedQuality = (int) relativeLayout.getTag(R.id.selectionBubbleTag1);
            selectedBitrate = (int) relativeLayout.getTag(R.id.selectionBubbleTag2);

            for (int i = 0; i <= view.getChildCount() - 1; i++) // looping through the layout
            {
              RelativeLayout relativeLayoutChild = (RelativeLayout) view.getChildAt(i);
              relativeLayoutChild.findViewById(R.id.selected).setSelected(false);
            }

            relativeLayout.findViewById(R.id.selected).setSelected(true);

            // The label is set right away; onTracksChanged writes the same fields again once the
            // new track is in use.
            TextView currentQualityText = quality.findViewById(R.id.qualityText);
            currentQualityText.setText(String.format(Locale.ENGLISH, "%dp", selectedQuality));

            DefaultTrackSelector.ParametersBuilder parametersBuilder =
                    trackSelector.buildUponParameters();

            // Makes sure the video renderer is enabled before the override is applied.
            parametersBuilder.setRendererDisabled(videoRendererIndex, false);

            if (override != null) {
              parametersBuilder.setSelectionOverride(videoRendererIndex, trackGroups, override);
            } else {
              parametersBuilder.clearSelectionOverrides(videoRendererIndex);
            }

            // Applying the parameters makes the selector choose tracks again, which leads to
            // onTracksChanged.
            trackSelector.setParameters(parametersBuilder);
          });

          view.addView(relativeLayout);
        }
      }
    }
  }

  /**
   * Builds one bubble per server, marks the first as selected and resets the label to server 1,
   * matching the first URL that GetNetwork plays. Tapping a bubble moves the mark, sets
   * currentServer and the label, and plays that server's URL.
   */
  private void initServerSelector(ViewGroup view) {

    TextView currentServerText = server.findViewById(R.id.serverText);
    currentServerText.setText(String.format("سرور %s", Helper.convertIntToPersianNumbers(1)));

    if (view.getChildCount() > 0) {
      view.removeAllViews();
    }

    for (int i = 0; i < urls.size(); i++) {
      RelativeLayout relativeLayout =
              (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_bubble_select, view, false);

      String formattedTitle = String.format("سرور %s", Helper.convertIntToPersianNumbers(i + 1));

      ((TextView) relativeLayout.findViewById(R.id.text)).setText(formattedTitle);

      if (i == 0) {
        relativeLayout.findViewById(R.id.selected).setSelected(true);
      } else {
        relativeLayout.findViewById(R.id.selected).setSelected(false);
      }

      // The server index is stored as a tag so the click handler reads the index of this bubble.
      relativeLayout.setTag(R.id.selectionBubbleTag1, i);

      relativeLayout.setOnClickListener(v -> {
        int newServer = (int) relativeLayout.getTag(R.id.selectionBubbleTag1);

        for (int j = 0; j <= view.getChildCount() - 1; j++) // looping through the layout
        {
          RelativeLayout relativeLayoutChild = (RelativeLayout) view.getChildAt(j);
          relativeLayoutChild.findViewById(R.id.selected).setSelected(false);
        }

        relativeLayout.findViewById(R.id.selected).setSelected(true);

        currentServer = newServer;

        // Now change URL
        TextView currentServerText1 = server.findViewById(R.id.serverText);
        String serverLabel = String.format("سرور %s", Helper.convertIntToPersianNumbers(currentServer+1));
        currentServerText1.setText(serverLabel);
        setUrl(urls.get(newServer));
      });

      view.addView(relativeLayout);
    }
  }

  /**
   * Relies on serverSelector holding one child per URL in the same order as initServerSelector
   * builds them. It marks only the child at currentServer and sets the label to currentServer + 1,
   * so index 1 shows server 2.
   */
  private void changeServer() {
    for (int j = 0; j < urls.size(); j++) {
      if (j != currentServer) {
        serverSelector.getChildAt(j)
                .findViewById(R.id.selected)
                .setSelected(false);
      } else {
        serverSelector.getChildAt(j)
                .findViewById(R.id.selected)
                .setSelected(true);
      }
    }

    TextView currentServerText1 = server.findViewById(R.id.serverText);
    currentServerText1.setText(
            String.format("سرور %s", Helper.convertIntToPersianNumbers(currentServer+1)));
  }

  /**
   * Public entry for starting playback after the ad. It does nothing without a player, leaving the
   * cover in place, and it does not set startAdShowed.
   */
  public void playAfterShowAd() {
    if (player != null) {
      player.setPlayWhenReady(true);
      playCover.setVisibility(View.GONE);
    }
  }

  /**
   * When the app op is granted this enters picture-in-picture; otherwise it opens the system's
   * picture-in-picture settings for this package so the user can allow it.
   */
  @Override public void onClick(View view) {
    if (view.getId() == R.id.picture_in_picture) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (canEnterPiPMode()){
          enterPIPMode();
        } else {
          startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + getPackageName())));
        }
      }
    }
  }

  /**
   * Called by PlayerView through the PlaybackPreparer set in initializePlayer.
   */
  @Override public void preparePlayback() {
    initializePlayer();
  }

  /**
   * True only for source errors whose cause chain contains a BehindLiveWindowException at any
   * depth.
   */
  private static boolean isBehindLiveWindow(ExoPlaybackException e) {
    if (e.type != ExoPlaybackException.TYPE_SOURCE) {
      return false;
    }
    Throwable cause = e.getSourceException();
    while (cause != null) {
      if (cause instanceof BehindLiveWindowException) {
        return true;
      }
      cause = cause.getCause();
    }
    return false;
  }

  /**
   * Public volume switches: muteIptv sets 0 and unmuteIptv sets 1, and both do nothing while no
   * player exists.
   */
  public void muteIptv() {
    if (player != null) {
      player.setVolume(0);
    }
  }

  public void unmuteIptv() {
    if (player != null) {
      player.setVolume(1);
    }
  }

  /**
   * Matches by group identity (==), not equality, and by whether the selection contains the track
   * index.
   */
  private boolean isTrackSelected(@Nullable TrackSelection selection, TrackGroup group,
                                       int trackIndex) {
    return selection != null
            && selection.getTrackGroup() == group
            && selection.indexOf(trackIndex) != C.INDEX_UNSET;
  }

  /**
   * PlayerView gets each key first, so it can handle media keys; keys it does not handle go to the
   * activity's default handling.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  /**
   * Copies parameters and position out before release, since both are read from the live player.
   * trackSelector is nulled too, so initQualitySelector and onTracksChanged find no track info
   * until a new player exists.
   */
  private void releasePlayer() {
    if (player != null) {
      updateTrackSelectorParameters();
      updateStartPosition();
      player.release();
      player = null;
      trackSelector = null;
    }
  }

  private void updateTrackSelectorParameters() {
    if (trackSelector != null) {
      trackSelectorParameters = trackSelector.getParameters();
    }
  }

  private void updateStartPosition() {
    if (player != null) {
      // A negative content position is stored as 0.
      startAutoPlay = player.getPlayWhenReady();
      startWindow = player.getCurrentWindowIndex();
      startPosition = Math.max(0, player.getContentPosition());
    }
  }

  /**
   * Resets the snapshot to the unset constants and turns autoplay off; onNewIntent sets
   * startAutoPlay back to true right after calling it.
   */
  public void clearStartPosition() {
    startAutoPlay = false;
    startWindow = C.INDEX_UNSET;
    startPosition = C.TIME_UNSET;
  }

  /**
   * The first touch fades the controls out, because controlsShown starts as true with the controls
   * visible. Showing them again also closes both selector lists.
   */
  private void toggleControlsVisibility() {
    if (controlsShown) {
      fadeOutControls();
    } else {
      qualitySelector.setVisibility(View.GONE);

      serverSelector.setVisibility(View.GONE);

      fadeInControls();
    }
    controlsShown = !controlsShown;
  }

  /**
   * Fades the overlay over 250 ms, then sets alpha 0 and GONE at the end, because an
   * AlphaAnimation changes only drawing, not the view's own alpha or visibility; GONE also stops
   * the overlay taking taps.
   */
  private void fadeOutControls() {
    fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    fadeOutAnimation.setDuration(250);
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        controller.setAlpha(0.0f);
        controller.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    this.controller.startAnimation(fadeOutAnimation);
  }

  /**
   * Makes the overlay visible when the animation starts so it is drawn while fading in over 250
   * ms, and sets its alpha back to 1 at the end.
   */
  private void fadeInControls() {
    fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    fadeInAnimation.setDuration(250);
    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        controller.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        controller.setAlpha(1.0f);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    this.controller.startAnimation(fadeInAnimation);
  }

  /**
   * Switches to a new stream while this activity is alive: server index, player, position and ad
   * flag are reset, autoplay is allowed again, and the new link or channel is loaded. The new
   * stream waits for the ad again because startAdShowed is cleared.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    currentServer = 0;

    releasePlayer();
    clearStartPosition();

    startAutoPlay = true;
    startAdShowed = false;

    String url = intent.getStringExtra("url");

    if (url != null && !url.isEmpty()) {
      this.url = url;
      fromLink = true;
      GetLink();
    } else {
      id = intent.getIntExtra("id", 0);
      urls = intent.getStringArrayListExtra("files");
      fromLink = false;
      // Refreshes the heart for the new id; the link branch leaves it as it was.
      favorite.setLiked(favoriteBox.query().equal(FavoriteModel_.mainId, id).build().findFirst() != null);
      GetNetwork();
    }

    // Makes later getIntent calls return this intent.
    setIntent(intent);
  }

  @Override public void onStart() {
    super.onStart();
    // Picks the icon from the last known orientation: expand in portrait, shrink otherwise.
    if (orientation == ORIENTATION_PORTRAIT) {
      fullScreen.setImageResource(R.drawable.ic_arrow_expand);
    } else {
      fullScreen.setImageResource(R.drawable.ic_arrow_shrink);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Application.onResume();
    // Parsed as (wasPlaying && startAdShowed) || afterAdSkip: with afterAdSkip true the player
    // starts even if it was paused, and the flag is then cleared so it applies once.
    if (wasPlaying && startAdShowed || afterAdSkip) {
      if (player != null) {
        player.setPlayWhenReady(true);
      }
      playCover.setVisibility(View.GONE);
      if (afterAdSkip) {
        afterAdSkip = false;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Application.onPause();
    // Drops pending re-hide posts so they don't run while the activity is paused.
    if (autoHideHandler != null) autoHideHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onStop() {
    if (player != null) {
      // Records whether the player was playing before pausing it, for onResume and for saved
      // state.
      wasPlaying = player.isPlaying();
      player.setPlayWhenReady(false);
    }
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels a channel request still in flight, then releases the player.
    if (networkFilesResponseCall != null) {
      networkFilesResponseCall.cancel();
    }
    releasePlayer();
  }

  /**
   * Reads this app's picture-in-picture app op; only MODE_ALLOWED counts, and a missing
   * AppOpsManager counts as not allowed.
   */
  private boolean canEnterPiPMode() {
    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
    if (appOpsManager != null){
      int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
      return mode == AppOpsManager.MODE_ALLOWED;
    } else {
      return false;
    }
  }

  private void enterPIPMode() {
    PackageManager pm = getPackageManager();

    // Needs Android 7.0 and the picture-in-picture feature, and does nothing without a player. The
    // position is snapshotted first, and from Android 8.0 a 16:9 window is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
      if (player != null) {
        startPosition = player.getCurrentPosition();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          Rational aspectRatio = new Rational(16, 9);
          PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
          pipBuilder.setAspectRatio(aspectRatio);
          enterPictureInPictureMode(pipBuilder.build());
        } else {
          enterPictureInPictureMode();
        }
      }
    }
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    // Snapshots the position on each mode change.
    if (newConfig != null) {
      if (player != null) {
        startPosition = player.getCurrentPosition();
      }
    }

    // The PlayerView controller is hidden inside the small window and shown again on leaving it,
    // and leaving also sets mBackstackLost.
    if (isInPictureInPictureMode) {
      playerView.hideController();
    } else {
      playerView.showController();
      mBackstackLost = true;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    } else {
      super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }
  }

  @Override
  public void finish() {
    // After picture-in-picture, finish removes this task and starts ActivityMain in a fresh task
    // instead of doing a plain finish.
    if (mBackstackLost) {
      finishAndRemoveTask();
      Intent homeIntent = Intent.makeRestartActivityTask(new ComponentName(this, ActivityMain.class));
      startActivity(homeIntent);
    } else {
      super.finish();
    }
  }

  /**
   * Android calls this only for changes the activity declares it handles itself; other changes
   * recreate the activity through onSaveInstanceState and onCreate.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientation = newConfig.orientation;

    // Portrait shows the bars and makes the button request landscape; landscape hides the bars and
    // makes the button return to portrait.
    if (newConfig.orientation == ORIENTATION_PORTRAIT) {
      // Show Status bar
      showSystemUI();
      fullScreen.setImageResource(R.drawable.ic_arrow_expand);
      fullScreen.setOnClickListener(v -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
    } else if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
      // Hide Status bar
      hideSystemUI();
      fullScreen.setOnClickListener(v -> {
        // Clears the request first and then locks portrait, so the activity stays locked to
        // portrait after the tap.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      });
      fullScreen.setImageResource(R.drawable.ic_arrow_shrink);
    }

    View decorView = getWindow().getDecorView();

    // Installs the same re-hide listeners as onCreate, replacing the earlier ones.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      decorView.setOnApplyWindowInsetsListener((v, windowInsets) -> {
        WindowInsets defaultInsets = v.onApplyWindowInsets(windowInsets);
        if (defaultInsets.isVisible(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars())) {
          if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoHideHandler.postDelayed(hideSystemUiRunnable, 3000);
          }
        }
        return defaultInsets;
      });
    } else {
      decorView.setOnSystemUiVisibilityChangeListener(
              visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                  if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    autoHideHandler.postDelayed(hideSystemUiRunnable, 3000);
                  }
                }
              });
    }
  }

  /**
   * Snapshots parameters and position from the live player before writing, so the saved values are
   * current.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    updateTrackSelectorParameters();
    updateStartPosition();

    outState.putBoolean(KEY_PLAY_PAUSE, wasPlaying);
    outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
    outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
    outState.putInt(KEY_WINDOW, startWindow);
    outState.putString(KEY_URL, url);
    outState.putStringArrayList(KEY_URLS, (ArrayList<String>) urls);
    outState.putLong(KEY_POSITION, startPosition);
    outState.putInt(KEY_ELAPSED_TIME, elapsedTime);
    outState.putInt(KEY_SELECTED_QUALITY, selectedQuality);
    outState.putInt(KEY_SELECTED_BITRATE, selectedBitrate);
    outState.putBoolean(KEY_START_AD_SHOWED, startAdShowed);
  }

  @Override
  public void onVisibilityChange(int visibility) {
  }

  @Override
  public void onBackPressed() {
    // In landscape, back first returns to portrait and then releases the orientation lock, instead
    // of leaving the screen.
    if (orientation == ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Writes the bitmap as a JPEG at quality 90 into the external cache, named by the current time
   * in ms, then maps the file to a content URI through AUTHORITY. Each call writes a new file, and
   * the result is null when writing fails.
   */
  private @Nullable Uri getUriFromBitmap(Bitmap bitmap) {
    Uri bmpUri = null;
    try {
      File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
      FileOutputStream out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.close();

      bmpUri = FileProvider.getUriForFile(this, AUTHORITY, file);
    } catch (IOException | NullPointerException e) {
      e.printStackTrace();
    }
    return bmpUri;
  }

  /**
   * Fades the card in over 200 ms and makes it visible; the listener set afterwards does nothing.
   */
  private void showCustomMessage() {
    Animation fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    fadeIn.setDuration(200);

    customMessageCard.startAnimation(fadeIn);
    customMessageCard.setVisibility(View.VISIBLE);
    fadeIn.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Waits 2500 ms, fades over 200 ms, then hides the card as INVISIBLE, so it keeps its layout
   * space.
   */
  private void removeCustomMessage() {
    Animation fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setStartOffset(2500);
    fadeOut.setDuration(200);

    customMessageCard.startAnimation(fadeOut);
    fadeOut.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        customMessageCard.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Hides the bars only while isHide is false. From Android 11 the window draws behind the bars
   * and the insets controller hides them, with a swipe showing them briefly; before that the
   * legacy layout, fullscreen and immersive-sticky flags do the same.
   */
  @SuppressWarnings("deprecation")
  private void hideSystemUI() {
    // Enables sticky immersive mode.
    if (!isHide) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
          controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
          controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
      } else {
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Bars swiped in by the user hide again on their own.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
      isHide = true;
    }
  }

  @SuppressWarnings("deprecation")
  private void showSystemUI() {
    // Shows the system bars by clearing all the flags.
    autoHideHandler.removeCallbacksAndMessages(null);

    // Pending re-hide posts are dropped first, so a queued one cannot hide the bars again after a
    // switch to portrait. The reverse of hideSystemUI then runs only while isHide is true.
    if (isHide) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        getWindow().setDecorFitsSystemWindows(true);
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
          controller.show(WindowInsets.Type.systemBars());
        }
      } else {
        getWindow().getDecorView().setSystemUiVisibility(0);
      }
      isHide = false;
    }
  }
}
