/*
 * Hosts the app's main screen, showing screens in a single container and keeping a back stack of
 * them alongside the fragment manager. Every navigation enters through displayFragment,
 * displayMoviePageFragment or displayNetworkPageFragment. These advance a stored counter, decide
 * whether a full-screen interstitial or native ad must come first, and then hand off to
 * LoadFragment, which sets the toolbar and adds the fragment. doExitApp reverses that work one
 * entry at a time. The list `fragments`, the title text and the toolbar views are shared state:
 * the title text also serves as the "already on this screen" test.
 */
package app.dalvefen.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.dalvefen.free.View.NetCloseView;
import app.dalvefen.free.View.NetTextView;
import app.dalvefen.free.fragment.FragmentActor;
import app.dalvefen.free.fragment.FragmentBase;
import app.dalvefen.free.fragment.FragmentCategory;
import app.dalvefen.free.fragment.FragmentHomeMovie;
import app.dalvefen.free.fragment.FragmentHomeSeries;
import app.dalvefen.free.fragment.FragmentHomeTv;
import app.dalvefen.free.fragment.FragmentMovie;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.fragment.FragmentMyDalvefen;
import app.dalvefen.free.fragment.FragmentNetwork;
import app.dalvefen.free.fragment.FragmentNetworkPage;
import app.dalvefen.free.fragment.FragmentPrivacyPolicy;
import app.dalvefen.free.fragment.FragmentSearch;
import app.dalvefen.free.fragment.FragmentSeries;
import app.dalvefen.free.model.FragmentModel;
import app.dalvefen.free.utils.Ads;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.NetworkCheck;
import app.dalvefen.free.utils.SharedPref;
import app.dalvefen.free.utils.Ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvirio.crosspromotion.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The toolbar fields are public so fragments holding this activity can reach the search box,
 * filter and share buttons.
 */
public class ActivityMain extends BaseActivity {

    public AppCompatImageView filterButton;
    public AppCompatImageView searchButton;
    public EditText search;
    /**
     * True only between onStart and onStop of the most recent instance, because the field is
     * static and shared across instances.
     */
    public static boolean active;
    SharedPref sharedPref;
    private AdView adView;
    /**
     * Set on each LoadFragment and after each pop; it can be null after a LoadFragment call that
     * added nothing.
     */
    private Fragment currentFragment = null;
    /**
     * Back stack in push order: the last entry is the visible screen. Each entry also stores the
     * toolbar flags that doExitApp restores when that screen is shown again.
     */
    public List<FragmentModel> fragments = new ArrayList<>();
    private RelativeLayout search_toolbar;
    private RelativeLayout global_toolbar;
    private AppCompatTextView title;
    public AppCompatImageView filterGlobalButton;
    public AppCompatImageView searchGlobalButton;
    private AppCompatImageView back;
    public AppCompatImageView share;
    /**
     * Time of the last "press again to exit" toast; a second back press within 2000 ms of it
     * counts as the exit request.
     */
    private long exitTime = 0;
    /**
     * True while the feedback view is over the content, so the next back press closes it instead
     * of navigating.
     */
    private boolean rateShown = false;
    /**
     * Set once the feedback view has been dismissed, so later exits in this instance finish
     * without offering it again.
     */
    private boolean skipRate = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any view or ad work so a crash anywhere in the process, on any thread,
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        setContentView(R.layout.activity_main);
        // Must exist before the ad-cap check below, which reads the open-app count from it.
        sharedPref = new SharedPref(this);
        initToolbar();
        // The open-app ad runs only when the cap is non-zero and the stored count is a multiple of
        // it: with cap 3, counts 0, 3 and 6 qualify. LoadMain raises the count afterwards, so the
        // next launch reads 1.
        if(App.interstitialCapOpenApp != 0 && sharedPref.getOpenAppCount() % App.interstitialCapOpenApp == 0) {
            // With App.lo the ad request and the main screen start together; the native ad is
            // given no callback because the screen is already loaded.
            if (App.lo) {
                if(App.typeOpenApp == App.AdType.interstitialAd) {
                    Ads.loadOpenAppInterstitialAd(this, false);
                }else if(App.typeOpenApp == App.AdType.nativeAd) {
                    loadFullNativeAd(null);
                }
                LoadMain();
            } else if(App.soa) {
                if(App.typeOpenApp == App.AdType.interstitialAd) {
                    Ads.loadOpenAppInterstitialAd(this, true);
                }else if(App.typeOpenApp == App.AdType.nativeAd) {
                    loadFullNativeAd(this::LoadMain);
                }
            }else{
                LoadMain();
            }
        }else{
            LoadMain();
        }
        // The banner is built after the first screen has been requested; it lives in adHolder,
        // which is separate from the full-screen native holder.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FrameLayout adHolder = findViewById(R.id.adHolder);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The unit id is the shared prefix followed by the banner-specific suffix;
        // loadFullNativeAd builds its id the same way.
        adView.setAdUnitId(App.preUnitId + App.bannerMain);
        adHolder.addView(adView);
        prepareBannerAds();
        // The topic is recorded in SharedPref only when the subscription succeeds, so a failed
        // attempt is retried on the next launch.
        if(!sharedPref.hasTopic("general")){
            subscribeToTopic("general");
        }
    }

    /**
     * Requests one native ad and shows it full-screen over the content. `runnable` is what must
     * happen after the ad: it runs when the ad closes, when loading fails, or when the user taps
     * skip. A null runnable is for callers that have already loaded their screen.
     */
    public void loadFullNativeAd(Runnable runnable) {
        AdLoader.Builder builder = new AdLoader.Builder(this, App.preUnitId + App.nativeOpenApp);
        builder.forNativeAd(
                nativeAd -> {
                    // The holder stays hidden until an ad actually arrives, so a failed load never
                    // leaves an empty overlay.
                    findViewById(R.id.nativeFullAdHolder).setVisibility(View.VISIBLE);
                    View adLayout = getLayoutInflater().inflate(R.layout.item_native_ad_full, (ViewGroup) findViewById(R.id.nativeFullAdHolder), false);
                    NativeAdView nativeAdView = adLayout.findViewById(R.id.unifiedNativeAdView);
                    populateFullUnifiedNativeAdView(nativeAd, nativeAdView, runnable);
                    ((ViewGroup) findViewById(R.id.nativeFullAdHolder)).addView(adLayout);
                });
        // Only close and failure matter for flow; the other overrides only defer to the base
        // listener.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Failure takes the same path as close, so a screen waiting on the ad still
                // appears when no ad can be served.
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Video creatives start muted; with custom mute requested and AdChoices pinned top-left,
        // the ad's own corner icon stays clear of the skip button placed at one of the two top
        // corners.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setRequestCustomMuteThisAd(true)
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();

        // One plain request per call; each call adds another ad layout to the holder when it
        // loads.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

    /**
     * Binds the loaded ad's assets into the inflated layout and arms the skip button. The
     * countdown and click listener it sets up are the only way this overlay hides itself.
     */
    private void populateFullUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, Runnable runnable) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        adView.setMediaView(mediaView);

        // Disabled first so the ad cannot be dismissed before the countdown reaches zero.
        NetCloseView skip = adView.findViewById(R.id.skip);
        skip.setEnabled(false);
        Handler skipHandler = new Handler();
        // A one-element array so the anonymous Runnable below can decrement the count, which a
        // captured local int could not allow.
        int[] secondsLeft = {3};
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skip.getLayoutParams();
        // The skip button goes to a random top corner each time, 8 dp from both edges. The
        // opposite rule is removed first because RelativeLayout would otherwise keep both
        // alignments from an earlier layout.
        boolean alignLeft = new Random().nextBoolean();
        if (alignLeft) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(Ui.dpToPx(8), Ui.dpToPx(8), 0, 0);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, Ui.dpToPx(8), Ui.dpToPx(8), 0);
        }
        skip.setLayoutParams(params);
        // Shows the starting value, 3, before the first tick.
        skip.setText(String.format(Locale.ENGLISH, "%d", secondsLeft[0]));
        skip.setColor(getColor(R.color.grey_9));
        skip.setTextColor(getColor(R.color.grey_2));
        // Count down once per second; the skip button becomes usable at zero
        skipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace: after 1 s the count is 2 and the label shows 2; after 2 s it is 1; after
                // 3 s it is 0, and the button turns white, becomes enabled, loses its number and
                // gets its click listener. The Runnable stops posting itself once the count is 0.
                secondsLeft[0]--;
                if (secondsLeft[0] == 0) {
                    skip.setOnClickListener(view -> {
                        ActivityMain.this.findViewById(R.id.nativeFullAdHolder).setVisibility(View.GONE);
                        // Skipping closes the ad: what waited on it goes on.
                        if (runnable != null) runnable.run();
                    });
                    skip.setColor(getColor(R.color.white));
                    skip.setEnabled(true);
                    skip.setTextColor(getColor(R.color.black));
                    skip.setText("");
                } else {
                    skip.setText(String.format(Locale.ENGLISH, "%d", secondsLeft[0]));
                    skipHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        // Makes image children of the media view size themselves to the image's aspect ratio
        // instead of stretching to fill.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adView.getBodyView() != null) {
            // A missing body is made INVISIBLE, not GONE, so it still takes up its space and the
            // layout around it stays in place.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((NetTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                // A missing icon is removed from layout entirely (GONE), unlike body and
                // call-to-action.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Called after every asset view is filled, so the SDK binds to views that already hold the
        // ad's content.
        adView.setNativeAd(nativeAd);

        // Video callbacks are attached only when the media content has video.
        if (nativeAd.getMediaContent() != null) {
            VideoController vc = nativeAd.getMediaContent().getVideoController();

            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }
    }

    /**
     * Builds the post-launch state: it shows bottom navigation, picks the first screen from the
     * launching intent, and raises the stored open-app count. onCreate runs it directly or defers
     * it until after an open-app ad.
     */
    public void LoadMain() {
        BottomNavigationView navigation = findViewById(R.id.bottomNavigationView);
        navigation.setVisibility(View.VISIBLE);
        // Each bottom-tab tap routes through displayFragment with number 0, so tab switches go
        // through the same counter and ad-cap logic as any other navigation.
        navigation.setOnItemSelectedListener(item -> {
            displayFragment(item.getItemId(), item.getTitle().toString(), 0);
            return true;
        });
        Intent intent = getIntent();
        // Deep links need an "id" extra. The "type" extra picks the screen and "name" becomes the
        // title. The id defaults to 0 when it is not an int. A type outside the listed cases shows
        // no screen here.
        if(intent.hasExtra("id")) {
            String type = intent.getStringExtra("type");
            if (type != null) {
                switch (type) {
                    case "actor":
                        displayMoviePageFragment(intent.getStringExtra("name"), FragmentMoviePage.PageSource.Actor, intent.getIntExtra("id", 0));
                        break;
                    case "category":
                        displayMoviePageFragment(intent.getStringExtra("name"), FragmentMoviePage.PageSource.Category, intent.getIntExtra("id", 0));
                        break;
                    case "page":
                        displayFragment(R.id.movie_page, intent.getStringExtra("name"), intent.getIntExtra("id", 0));
                        break;
                    case "movie":
                        displayFragment(R.id.video, intent.getStringExtra("name"), intent.getIntExtra("id", 0));
                        break;
                    case "director":
                        displayMoviePageFragment(intent.getStringExtra("name"), FragmentMoviePage.PageSource.Director, intent.getIntExtra("id", 0));
                        break;
                    case "country":
                        displayMoviePageFragment(intent.getStringExtra("name"), FragmentMoviePage.PageSource.Country, intent.getIntExtra("id", 0));
                        break;
                }
            }else{
                // Without a type, or without an id, the app opens on the movie home tab.
                displayFragment(R.id.nav_movie, getResources().getString(R.string.title_nav_movie), 0);
            }
        }else{
            displayFragment(R.id.nav_movie, getResources().getString(R.string.title_nav_movie), 0);
        }
        ad.requestFull(this, getPackageName(), (ViewGroup) findViewById(R.id.main_content));
        // Runs after the first screen is requested, so the open-app cap check in onCreate saw the
        // count from before this launch.
        sharedPref.increaseOpenApp();
    }

    /**
     * Caches the toolbar views used by LoadFragment and doExitApp; it must run before LoadMain,
     * which reaches displayFragment and reads `title`.
     */
    @SuppressLint("NonConstantResourceId")
    private void initToolbar() {
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.title);
        global_toolbar = toolbar.findViewById(R.id.global_toolbar);
        search_toolbar = toolbar.findViewById(R.id.search_toolbar);
        search = search_toolbar.findViewById(R.id.search);
        searchButton = search_toolbar.findViewById(R.id.search_button);
        filterButton = search_toolbar.findViewById(R.id.filter_button);
        filterGlobalButton = toolbar.findViewById(R.id.filter_global_button);
        searchGlobalButton = toolbar.findViewById(R.id.search_global_button);
        back = toolbar.findViewById(R.id.back);
        share = toolbar.findViewById(R.id.share);
        // The toolbar back arrow behaves exactly like the system back key.
        back.setOnClickListener(view -> doExitApp());
        // Global search opens the search screen with 0, 1 or 2 depending on whether the current
        // screen is the movie, series or TV home. From any other type nothing happens. An empty
        // back stack would make getCurrentFragmentModel return null here.
        searchGlobalButton.setOnClickListener(view -> {
            if(getCurrentFragmentModel().getFragment().type == FragmentBase.Type.MovieHome) {
                displayFragment(R.id.nav_search, getString(R.string.search), 0);
            }else if(getCurrentFragmentModel().getFragment().type == FragmentBase.Type.SeriesHome) {
                displayFragment(R.id.nav_search, getString(R.string.search), 1);
            }else if(getCurrentFragmentModel().getFragment().type == FragmentBase.Type.TvHome) {
                displayFragment(R.id.nav_search, getString(R.string.search), 2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        doExitApp();
    }

    /**
     * Maps a navigation id to a new fragment and its toolbar flags, then either loads it directly
     * or puts an ad first. `number` is passed to the fragment as its id or mode. When the title
     * already equals fragmentTitle, most branches create no fragment, so only the toolbar is
     * refreshed.
     */
    public void displayFragment(int id, String fragmentTitle, int number) {
        FragmentBase baseFragment = null;
        boolean isSearch = false;
        boolean isBack = false;
        boolean searchGlobal = false;
        if (id == R.id.nav_movie) {
            // The title doubles as the "already here" test: tapping the current home tab again
            // adds nothing to the stack.
            if (!title.getText().toString().equals(fragmentTitle)) {
                // An empty title means the first screen after launch, which does not count as a
                // redirect.
                if (!title.getText().toString().equals("")) {
                    sharedPref.setRedirectCount();
                }
                baseFragment = new FragmentHomeMovie();
                searchGlobal = true;
            }
        }else if (id == R.id.nav_series) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                if (!title.getText().toString().equals("")) {
                    sharedPref.setRedirectCount();
                }
                baseFragment = new FragmentHomeSeries();
                searchGlobal = true;
            }
        }else if (id == R.id.nav_tv) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                if (!title.getText().toString().equals("")) {
                    sharedPref.setRedirectCount();
                }
                baseFragment = new FragmentHomeTv();
                searchGlobal = true;
            }
        }else if (id == R.id.movie_page) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                // Opened from a deep link or content; it is given a back arrow and, unlike the
                // home tabs, leaves the redirect counter untouched.
                baseFragment = new FragmentMoviePage(FragmentMoviePage.PageSource.Page, number);
                isBack = true;
            }
        }else if (id == R.id.nav_category) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                sharedPref.setRedirectCount();
                baseFragment = new FragmentCategory();
            }
        }else if (id == R.id.privacy_policy) {
            // Privacy policy and more-actors always push a new screen, with no title check, so
            // repeated taps stack duplicates.
            sharedPref.setRedirectCount();
            baseFragment = new FragmentPrivacyPolicy();
            isBack = true;
        }else if (id == R.id.nav_search) {
            // The title is set here already so a second tap on search finds it matching and adds
            // no second search screen. isSearch stays true either way, so the search toolbar is
            // shown again.
            if (!title.getText().toString().equals(fragmentTitle)) {
                sharedPref.setRedirectCount();
                title.setText(fragmentTitle);
                baseFragment = new FragmentSearch(number);
            }
            isSearch = true;
        }else if (id == R.id.video) {
            // Movie and series details use their own counter and cap, separate from the redirect
            // cap below. With cap 5, every fifth detail opened triggers the ad path.
            sharedPref.setOpenMoviePageCount();
            baseFragment = new FragmentMovie(number);
            if(App.interstitialCapMoviePage != 0 && sharedPref.getOpenMoviePageCount() % App.interstitialCapMoviePage == 0) {
                // With App.lo the screen loads at once and the ad runs alongside it. Otherwise an
                // interstitial is handed the fragment and its flags, and a native ad loads it from
                // its callback.
                if (App.lo) {
                    if (App.typeMoviePage == App.AdType.nativeAd) {
                        loadFullNativeAd(null);
                    }else if (App.typeMoviePage == App.AdType.interstitialAd) {
                        Ads.loadMoviePageInterstitialAd(this, false, baseFragment, fragmentTitle, true, true, false, false, false);
                    }
                    LoadFragment(baseFragment, fragmentTitle, true, true, false, false, false);
                } else if (App.typeMoviePage == App.AdType.interstitialAd) {
                    Ads.loadMoviePageInterstitialAd(this, true, baseFragment, fragmentTitle, true, true, false, false, false);
                } else if (App.typeMoviePage == App.AdType.nativeAd) {
                    // Effectively final copies are needed because lambdas capture only final or
                    // effectively final locals and baseFragment is reassigned above.
                    FragmentBase finalBaseFragment = baseFragment;
                    loadFullNativeAd(() -> LoadFragment(finalBaseFragment, fragmentTitle, true, true, false, false, false));
                }
            }else{
                LoadFragment(baseFragment, fragmentTitle, true, true, false, false, false);
            }
        }else if (id == R.id.series) {
            // Same flow as the movie branch above, with a series fragment.
            sharedPref.setOpenMoviePageCount();
            baseFragment = new FragmentSeries(number);
            if(App.interstitialCapMoviePage != 0 && sharedPref.getOpenMoviePageCount() % App.interstitialCapMoviePage == 0) {
                if (App.lo) {
                    if (App.typeMoviePage == App.AdType.nativeAd) {
                        loadFullNativeAd(null);
                    }else if (App.typeMoviePage == App.AdType.interstitialAd) {
                        Ads.loadMoviePageInterstitialAd(this, false, baseFragment, fragmentTitle, true, true, false, false, false);
                    }
                    LoadFragment(baseFragment, fragmentTitle, true, true, false, false, false);
                } else if (App.typeMoviePage == App.AdType.interstitialAd) {
                    Ads.loadMoviePageInterstitialAd(this, true, baseFragment, fragmentTitle, true, true, false, false, false);
                } else if (App.typeMoviePage == App.AdType.nativeAd) {
                    FragmentBase finalBaseFragment = baseFragment;
                    loadFullNativeAd(() -> LoadFragment(finalBaseFragment, fragmentTitle, true, true, false, false, false));
                }
            }else{
                LoadFragment(baseFragment, fragmentTitle, true, true, false, false, false);
            }
        }else if (id == R.id.more_actors) {
            sharedPref.setRedirectCount();
            baseFragment = new FragmentActor(number);
            isBack = true;
        }else if (id == R.id.nav_my_dalvefen) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                sharedPref.setRedirectCount();
                baseFragment = new FragmentMyDalvefen();
            }
        }else if (id == R.id.network_detail) {
            if (!title.getText().toString().equals(fragmentTitle)) {
                sharedPref.setRedirectCount();
                title.setText(fragmentTitle);
                baseFragment = FragmentNetwork.newInstance(number, fragmentTitle);
            }
            isBack = true;
        }
        // Details have already been loaded or deferred above, so they must skip the redirect ad
        // check, which would otherwise load them a second time.
        if(baseFragment instanceof FragmentSeries || baseFragment instanceof FragmentMovie) return;
        // Same cap test as on launch, applied to the redirect count: with cap 4 and a count of 8,
        // 8 % 4 == 0 and the ad path runs. The count is updated before this test, so the
        // triggering navigation itself is counted.
        if(App.interstitialCapMain != 0 && sharedPref.getRedirectCount() % App.interstitialCapMain == 0) {
            if (App.lo) {
                if (App.typeMain == App.AdType.nativeAd) {
                    loadFullNativeAd(null);
                } else if (App.typeMain == App.AdType.interstitialAd) {
                    Ads.loadMainInterstitialAd(this, false, baseFragment, fragmentTitle, isBack, false, isSearch, false, searchGlobal);
                }
                LoadFragment(baseFragment, fragmentTitle, isBack, false, isSearch, false, searchGlobal);
            } else if (App.typeMain == App.AdType.interstitialAd) {
                Ads.loadMainInterstitialAd(this, true, baseFragment, fragmentTitle, isBack, false, isSearch, false, searchGlobal);
            } else if (App.typeMain == App.AdType.nativeAd) {
                // Copies of the mutable locals so the deferred lambda can capture them.
                FragmentBase finalBaseFragment = baseFragment;
                boolean finalIsBack = isBack;
                boolean finalIsSearch = isSearch;
                boolean finalSearchGlobal = searchGlobal;
                loadFullNativeAd(() -> LoadFragment(finalBaseFragment, fragmentTitle, finalIsBack, false, finalIsSearch, false, finalSearchGlobal));
            }
        }else{
            LoadFragment(baseFragment, fragmentTitle, isBack, false, isSearch, false, searchGlobal);
        }
    }

    /**
     * Opens a listing for an actor, category, director or country. When the title already matches,
     * no fragment is created, but the ad check and toolbar refresh still run. The filter button is
     * shown only for category pages.
     */
    public void displayMoviePageFragment(String fragmentTitle, FragmentMoviePage.PageSource pageSource, int number) {
        FragmentBase baseFragment = null;
        // The redirect count moves only when a new page is actually created.
        if (!title.getText().toString().equals(fragmentTitle)) {
            sharedPref.setRedirectCount();
            baseFragment = new FragmentMoviePage(pageSource, number);
        }
        boolean filter = pageSource == FragmentMoviePage.PageSource.Category;
        if(App.interstitialCapMain != 0 && sharedPref.getRedirectCount() % App.interstitialCapMain == 0) {
            if (App.lo) {
                if (App.typeMain == App.AdType.nativeAd) {
                    loadFullNativeAd(null);
                }else if (App.typeMain == App.AdType.interstitialAd) {
                    Ads.loadMainInterstitialAd(this, false, baseFragment, fragmentTitle, true, false, false, filter, false);
                }
                LoadFragment(baseFragment, fragmentTitle, true, false, false, filter, false);
            } else if (App.typeMain == App.AdType.interstitialAd) {
                Ads.loadMainInterstitialAd(this, true, baseFragment, fragmentTitle, true, false, false, filter, false);
            } else if (App.typeMain == App.AdType.nativeAd) {
                FragmentBase finalBaseFragment = baseFragment;
                loadFullNativeAd(() -> LoadFragment(finalBaseFragment, fragmentTitle, true, false, false, filter, false));
            }
        }else{
            LoadFragment(baseFragment, fragmentTitle, true, false, false, filter, false);
        }
    }

    /**
     * Network-page counterpart of displayMoviePageFragment, with the same title check, counter and
     * filter rule.
     */
    public void displayNetworkPageFragment(String fragmentTitle, FragmentNetworkPage.PageSource pageSource, int number) {
        FragmentNetworkPage fragmentNetworkPage = null;
        if (!title.getText().toString().equals(fragmentTitle)) {
            sharedPref.setRedirectCount();
            fragmentNetworkPage = FragmentNetworkPage.newInstance(pageSource, number);
        }
        boolean filter = pageSource == FragmentNetworkPage.PageSource.Category;
        if(App.interstitialCapMain != 0 && sharedPref.getRedirectCount() % App.interstitialCapMain == 0) {
            if (App.lo) {
                if (App.typeMain == App.AdType.nativeAd) {
                    loadFullNativeAd(null);
                }else if (App.typeMain == App.AdType.interstitialAd) {
                    Ads.loadMainInterstitialAd(this, false, fragmentNetworkPage, fragmentTitle, true, false, false, filter, false);
                }
                LoadFragment(fragmentNetworkPage, fragmentTitle, true, false, false, filter, false);
            } else if (App.typeMain == App.AdType.interstitialAd) {
                Ads.loadMainInterstitialAd(this, true, fragmentNetworkPage, fragmentTitle, true, false, false, filter, false);
            } else if (App.typeMain == App.AdType.nativeAd) {
                // Here the native ad is given no callback and the page loads at once, as in the
                // App.lo case.
                loadFullNativeAd(null);
                LoadFragment(fragmentNetworkPage, fragmentTitle, true, false, false, filter, false);
            }
        }else{
            LoadFragment(fragmentNetworkPage, fragmentTitle, true, false, false, filter, false);
        }
    }

    /**
     * Applies the toolbar state for a screen and, when baseFragment is non-null, pushes it. The
     * previous top is hidden rather than removed, which keeps its state for doExitApp to show
     * again. The flags are stored in a FragmentModel so they can be restored on pop. A null
     * baseFragment changes only the toolbar.
     */
    public void LoadFragment(FragmentBase baseFragment, String fragmentTitle, boolean isBack, boolean share, boolean isSearching, boolean isFilter, boolean searchGlobal) {
        // The title is set first and unconditionally; later calls compare against it to detect
        // "already on this screen".
        title.setText(fragmentTitle);
        if(isSearching) {
            global_toolbar.setVisibility(View.GONE);
            search_toolbar.setVisibility(View.VISIBLE);
        }else{
            global_toolbar.setVisibility(View.VISIBLE);
            search_toolbar.setVisibility(View.GONE);
        }
        if(searchGlobal){
            searchGlobalButton.setVisibility(View.VISIBLE);
        }else{
            searchGlobalButton.setVisibility(View.GONE);
        }
        if(share){
            this.share.setVisibility(View.VISIBLE);
        }else{
            this.share.setVisibility(View.GONE);
        }

        // The fragment tag is the stack index as a string, taken before the model is appended: the
        // first fragment is tagged "0", the next "1".
        if (baseFragment != null) {
            if (getFragmentCount() == 0) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_content, baseFragment, Integer.toString(getFragmentCount())).show(baseFragment).commit();
                fragments.add(new FragmentModel(baseFragment, fragmentTitle, isBack, isSearching, share, isFilter, searchGlobal));
            } else {
                // The screen below is hidden, not removed, so it keeps its view state for the pop
                // in doExitApp.
                getSupportFragmentManager().beginTransaction().hide(getCurrentFragment()).add(R.id.frame_content, baseFragment, Integer.toString(getFragmentCount())).show(baseFragment).commit();
                fragments.add(new FragmentModel(baseFragment, fragmentTitle, isBack, isSearching, share, isFilter, searchGlobal));
            }
        }
        // Null when nothing was pushed, even though the previous screen is still on top.
        currentFragment = baseFragment;

        // The back arrow needs both a screen beneath and a request for it, so the root screen
        // never shows one.
        if (getFragmentCount() > 1 && isBack) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

        if(isFilter){
            filterGlobalButton.setVisibility(View.VISIBLE);
        }else{
            filterGlobalButton.setVisibility(View.GONE);
        }

        // Repeats the toolbar choice made at the top of this method with the same result.
        if (isSearching) {
            search_toolbar.setVisibility(View.VISIBLE);
            global_toolbar.setVisibility(View.GONE);
        } else {
            search_toolbar.setVisibility(View.GONE);
            global_toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stack size is the list size; the fragment manager's own count is not consulted.
     */
    protected int getFragmentCount() {
        return fragments.size();
    }

    /**
     * A negative index, as getCurrentFragment passes on an empty stack, yields null instead of
     * throwing.
     */
    private Fragment getFragmentAt(int index) {
        if (index < 0) return null;
        return fragments.get(index).getFragment();
    }

    private FragmentModel getFragmentModelAt(int index) {
        if (index < 0) return null;
        return fragments.get(index);
    }

    /**
     * Top of stack, or null when the stack is empty.
     */
    protected Fragment getCurrentFragment() {
        return getFragmentAt(getFragmentCount() - 1);
    }

    protected FragmentModel getCurrentFragmentModel() {
        return getFragmentModelAt(getFragmentCount() - 1);
    }

    /**
     * Handles every back request in this order: it closes the feedback view if shown, otherwise
     * pops one screen, otherwise runs the double-press exit check with the optional feedback
     * prompt.
     */
    public void doExitApp() {
        // Dismissing the feedback view sets skipRate, so the next double press exits instead of
        // showing it again.
        if (rateShown) {
            Ui.removeFeedbackView(this, findViewById(R.id.main_content));
            rateShown = false;
            skipRate = true;
        } else {
            // Entry count-2 is the screen being returned to; its stored flags drive the toolbar,
            // title and buttons. The list is read before the last entry is removed, since the
            // indices would shift afterwards.
            if (getFragmentCount() > 1) {
                currentFragment = getCurrentFragment();
                // The top fragment is removed for good, and the one below, hidden by LoadFragment,
                // is shown again.
                getSupportFragmentManager().beginTransaction().remove(currentFragment).show(fragments.get(getFragmentCount() - 2).getFragment()).commit();
                title.setText(fragments.get(getFragmentCount() - 2).getTitle());
                if (getFragmentCount() > 1 && fragments.get(getFragmentCount() - 2).isBack()) {
                    back.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.GONE);
                }
                if (getFragmentCount() > 1 && fragments.get(getFragmentCount() - 2).isGlobalSearch()) {
                    searchGlobalButton.setVisibility(View.VISIBLE);
                } else {
                    searchGlobalButton.setVisibility(View.GONE);
                }
                if (getFragmentCount() > 1 && fragments.get(getFragmentCount() - 2).isShare()) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }
                if (getFragmentCount() > 1 && fragments.get(getFragmentCount() - 2).isFilter()) {
                    filterGlobalButton.setVisibility(View.VISIBLE);
                } else {
                    filterGlobalButton.setVisibility(View.GONE);
                }
                if (fragments.get(getFragmentCount() - 2).isSearch()) {
                    global_toolbar.setVisibility(View.GONE);
                    search_toolbar.setVisibility(View.VISIBLE);
                } else {
                    global_toolbar.setVisibility(View.VISIBLE);
                    search_toolbar.setVisibility(View.GONE);
                }
                // A movie screen being returned to is told so, letting it reapply its share state
                // to the share button.
                if(getFragmentCount() > 1 && fragments.get(getFragmentCount() - 2).getFragment() instanceof  FragmentMovie){
                    ((FragmentMovie) fragments.get(getFragmentCount() - 2).getFragment()).notifyShare();
                }
                // The model is dropped only after the toolbar has been restored from the entry
                // beneath it.
                fragments.remove(getFragmentCount() - 1);
                currentFragment = getCurrentFragment();
            } else {
                // First press shows the toast and starts a 2 s window; a second press inside it
                // either offers feedback or finishes.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(ActivityMain.this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // Feedback is offered when the open count leaves remainder 1: with interval 5
                    // that is opens 1, 6, 11…, and with the delay flag set, 1, 14, 27…. The app
                    // must not be rated, not already skipped here, and in the foreground.
                    int feedbackInterval = sharedPref.isDelayFeedback() ? 13 : 5;
                    if (!sharedPref.isRated() && !skipRate && sharedPref.getOpenApp() % feedbackInterval == 1 && Application.isInForeground()) {
                        Ui.addFeedbackView(this, findViewById(R.id.main_content));
                        rateShown = true;
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Start and stop bracket the static `active` flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Resume and pause are forwarded in pairs so Application can track this screen; doExitApp asks
     * Application.isInForeground before showing feedback.
     */
    @Override
    public void onResume() {
        super.onResume();
        Application.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application.onPause();
    }

    /**
     * Subscribes to an FCM topic asynchronously and records it in SharedPref only on success; the
     * completion runs later, after onCreate returns.
     */
    public void subscribeToTopic(String topic){
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            String msg = getString(R.string.msg_subscribed);
            if (!task.isSuccessful()) {
                msg = getString(R.string.msg_subscribe_failed);
            }else{
                sharedPref.addTopic(topic);
            }
        });
    }

    /**
     * Reverse of subscribeToTopic: the topic is removed from SharedPref only when unsubscribing
     * succeeds.
     */
    private void unsubscribeToTopic(String topic){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
            String msg = getString(R.string.msg_subscribed);
            if (!task.isSuccessful()) {
                msg = getString(R.string.msg_subscribe_failed);
            }else{
                sharedPref.removeTopic(topic);
            }
        });
    }

    /**
     * Loads the banner only when banners are enabled and the device has a connection at this
     * moment; otherwise the view with id adView is hidden and no retry is scheduled here.
     */
    private void prepareBannerAds() {
        if (App.showBanner && NetworkCheck.isConnect(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            findViewById(R.id.adView).setVisibility(View.GONE);
        }
    }

}
