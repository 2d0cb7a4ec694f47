/*
 * Runs the game's main menu. onCreate looks up the menu views, gives each button a touch or click
 * handler and slides the menu in with playAnimation; the play button slides it out again and then
 * opens SceneActivity. Rewards come back through onActivityResult by request code: request codes
 * 11 and 12 (the two social pages) grant 150 coins once each, guarded by SharedPreferences flags,
 * and the offerwall code triggers a virtual-currency query that adds coins through CoinsManager.
 * The "sound_setting" preference is shared by the sound toggle and playBtnSound, and
 * runningAnimation is shared by playAnimation, the play button and onBackPressed.
 */
package com.pelvito.restaurant;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.back.BackEaseIn;
import com.daimajia.easing.back.BackEaseOut;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.BannerAdView;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.restaurant.animations.AnimationUtils;
import com.pelvito.restaurant.animations.SimpleAnimatorListener;
import com.pelvito.restaurant.animations.TranslationXProperty;
import com.pelvito.restaurant.animations.ViewVisibilityListener;
import com.pelvito.restaurant.util.NetworkUtils;
import com.pelvito.restaurant.util.Preferences;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks, but the storage permission result that reopens a
 * social page is handled in onRequestPermissionsResult.
 */
public class MainActivity extends BaseAdsActivity implements AppConstants,
        EasyPermissions.PermissionCallbacks{
    private static final String TAG = "MainActivity";
    Button start, more, buy_coins,btnOfferWall, btnStar, btnLevel;
    TextView facebook, twitter;
    ImageView txt_main_title, imagelogo;
    LinearLayout llCoinsFyber;
    ToggleButton toggle;
    /**
     * Preferences store from RestaurantApp.settings(); this screen reads and writes the keys
     * "sound_setting", "twitter_", "facebook_", "ItemPurchased", "Level" and "NoLevels".
     */
    SharedPreferences settings;
    private Context mContext;
    private static final int RC_STORAGE = 5001;
    private MediaPlayer mp;
    private RelativeLayout fb_twitter;
    private FrameLayout bannerFrame;
    private BannerAdView bannerAdView;
    /**
     * Set only in onBackPressed and read by useFadeOutAnimation, so leaving by the back key turns
     * the fade-out off.
     */
    private boolean backPressed;
    /**
     * Animator set started by the latest playAnimation call; its main listener sets this back to
     * null on end or cancel, and the play button starts nothing while it is non-null and running.
     */
    private Animator runningAnimation;
    /**
     * Kept in a field so onDestroy can unregister the same observer instance from CoinsManager.
     */
    private Observer coinsObserver;
    //Fyber
    private static final int OFFERWALL_REQUEST_CODE = 1001;
    /**
     * Last offerwall intent from offerWallRequestCallback; set to null when no ad is available or
     * the request fails.
     */
    private Intent offerwallIntent;

    // request codes we use when invoking an external activity
    private static final int REQUEST_LEADERBOARD = 101;
    private static final int REQUEST_ACHIEVEMENTS = 102;

    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInflow = true;
    private boolean mSignInClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, initializeAds or any findViewById call, because they
        // all read views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_n);
        mContext = MainActivity.this;
        init();
        initializeAds();

        // Sign in to Google if not signed in yet
        if (!isSignedIn()) {
            startSignInIntent();
        }

        // Computes a SHA digest of each signing certificate of this package and logs it in Base64;
        // if the package or the algorithm is not found, the loop is skipped and setup goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", "Pakage name: "+ getApplicationContext().getPackageName() +"  KeyHash  " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        llCoinsFyber = findViewById(R.id.ll_coins_fyber);
        btnOfferWall = findViewById(R.id.btn_fyber);
        // Pressing dims the background to alpha 128 of 255 and releasing restores it and asks for
        // the offerwall; returning true consumes every event, so no click listener runs.
        btnOfferWall.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnOfferWall.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playBtnSound(4);
                    btnOfferWall.getBackground().setAlpha(255);
                    OfferWallRequester
                            .create(offerWallRequestCallback)
                            .closeOnRedirect(true)
                            .request(MainActivity.this);
                }
                return true;
            }
        });
        // One player is reused for every button sound by playBtnSound and released in onDestroy.
        mp = new MediaPlayer();
        settings = RestaurantApp.settings();
        buy_coins = findViewById(R.id.buy_coins);
        buy_coins.setSoundEffectsEnabled(false);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Font/neris.otf");

        buy_coins.setTypeface(tf);
        buy_coins.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    buy_coins.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playBtnSound(4);
                    buy_coins.getBackground().setAlpha(255);
                    Intent inAppIntent = new Intent(getContext(), InAppActivity.class);
                    // Request code 5 matches no case in onActivityResult, so the result of the
                    // in-app screen falls to the default branch.
                    startActivityForResult(inAppIntent, 5);
                }

                return true;
            }
        });

        twitter = findViewById(R.id.twitter);
        // Once the reward flag is set, the button shows the art without the coin badge.
        if (settings.getBoolean("twitter_", false))
            twitter.setBackgroundResource(R.drawable.follow_button_withoutcoin);
        twitter.setSoundEffectsEnabled(false);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Above API 22 (LOLLIPOP_MR1) the storage permission comes first; "isTwitterClick"
                // is stored so that onRequestPermissionsResult can open the page once it is
                // granted, and until then the handler returns.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Preferences.setPreference(MainActivity.this, "isTwitterClick", true);
                    boolean isPermissionAllow = requestStorageAccess();
                    if (!isPermissionAllow)
                        return;
                    twitter.getBackground().setAlpha(255);
                    playBtnSound(4);
                    if (isNetworkAvailable()) {
                        // Request code 11 makes onActivityResult grant the follow reward when the
                        // user returns, whatever the result code.
                        Intent inte = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/examplestudio"));
                        startActivityForResult(inte, 11);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    twitter.getBackground().setAlpha(255);
                    playBtnSound(4);
                    if (isNetworkAvailable()) {
                        Intent inte = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/examplestudio"));
                        startActivityForResult(inte, 11);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        facebook = findViewById(R.id.facebook);
        if (settings.getBoolean("facebook_", false))
            facebook.setBackgroundResource(R.drawable.like_button_withoutcoin);
        facebook.setSoundEffectsEnabled(false);
        // Unlike the other social button this is a touch listener, so the network and permission
        // checks run on each touch event before the action is looked at.
        facebook.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Preferences.setPreference(MainActivity.this, "isFacebookClick", true);
                    boolean isPermissionAllow = requestStorageAccess();
                    if (!isPermissionAllow)
                        return true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        facebook.getBackground().setAlpha(128);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        facebook.getBackground().setAlpha(255);
                        playBtnSound(4);

                        if (isNetworkAvailable()) {

                            // Tries the app deep link first; queryIntentActivities with
                            // MATCH_DEFAULT_ONLY lists the activities that can open it.
                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                            String facebookUrl = "fb://page/000000000000000";
                            facebookIntent.setData(Uri.parse(facebookUrl));
                            final PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            // No handler installed, so the intent falls back to the web page,
                            // which a browser opens.
                            if (list.size() == 0) {
                                facebookUrl = "https://www.facebook.com/ExampleStudio";
                                facebookIntent.setData(Uri.parse(facebookUrl));
                            }else {
                                // Each resolver whose activity class name contains "facebook" pins
                                // the intent to that component; if several match, the last one
                                // wins.
                                for (ResolveInfo app : list) {
                                    if (app.activityInfo.name.contains("facebook")) {
                                        ActivityInfo activity = app.activityInfo;
                                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                                        facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        facebookIntent.setComponent(name);
                                    }

                                }
                            }
                            // Request code 12 makes onActivityResult grant the like reward on
                            // return.
                            startActivityForResult(facebookIntent, 12);

                        } else {
                            Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    facebook.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    facebook.getBackground().setAlpha(255);
                    playBtnSound(4);

                    if (isNetworkAvailable()) {

                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        String facebookUrl = "fb://page/000000000000000";
                        facebookIntent.setData(Uri.parse(facebookUrl));
                        final PackageManager packageManager = getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() == 0) {
                            facebookUrl = "https://www.facebook.com/ExampleStudio";
                            facebookIntent.setData(Uri.parse(facebookUrl));
                        }else {
                            for (ResolveInfo app : list) {
                                if (app.activityInfo.name.contains("facebook")) {
                                    ActivityInfo activity = app.activityInfo;
                                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                                    facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    facebookIntent.setComponent(name);
                                }

                            }
                        }
                        startActivityForResult(facebookIntent, 12);

                    } else {
                        Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                    }
                }

                return true;
            }
        });

        imagelogo = findViewById(R.id.imagelogo);
        toggle = findViewById(R.id.togglebutton);
        btnLevel = findViewById(R.id.btnButtonLevel);
        btnStar = findViewById(R.id.btnButtonStar);
        toggle.setSoundEffectsEnabled(true);
        // Sound is on by default (true) until the user turns it off.
        toggle.setChecked(settings.getBoolean("sound_setting", true));
        if (toggle.isChecked()) {
            toggle.setBackgroundResource(R.drawable.sound_on);
        } else {
            toggle.setBackgroundResource(R.drawable.sound_off);
        }

        btnStar.setBackgroundResource(R.drawable.achievement_icon);
        btnLevel.setBackgroundResource(R.drawable.leaderboard_icon);
        txt_main_title = findViewById(R.id.txt_main_title);
        start = findViewById(R.id.main_play);
        start.setSoundEffectsEnabled(false);
        tf = Typeface.createFromAsset(getContext().getAssets(), "Font/neris.otf");

        start.setTypeface(tf);

        btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a connection and a signed-in account; without an account, the tap
                // starts sign-in instead and the user has to tap again afterwards.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getContext(),
                            R.string.msg_connection_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // show leaderboards
                    if (isSignedIn()) {
                        // The leaderboard intent arrives asynchronously and is launched with
                        // REQUEST_LEADERBOARD only on success.
                        Games.getLeaderboardsClient(MainActivity.this, GoogleSignIn.getLastSignedInAccount(MainActivity.this))
                                .getLeaderboardIntent(getString(R.string.leaderboard_id))
                                .addOnSuccessListener(intent -> startActivityForResult(intent, REQUEST_LEADERBOARD));
                    } else {
                        startSignInIntent();
                    }
                }
            }
        });

        btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getContext(),
                            R.string.msg_connection_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    if (isSignedIn()) {
                        // Same flow as the leaderboard button, with the achievements intent and
                        // REQUEST_ACHIEVEMENTS.
                        Games.getAchievementsClient(MainActivity.this, GoogleSignIn.getLastSignedInAccount(MainActivity.this))
                                .getAchievementsIntent()
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
                                    }
                                });
                    } else {
                        startSignInIntent();
                    }
                }
            }
        });

          start.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playBtnSound(4);
                    start.getBackground().setAlpha(255);
                    // Taps are ignored while the intro or exit animation runs, so two exit
                    // animations never overlap.
                    if (runningAnimation == null || !runningAnimation.isRunning()) {
                        playAnimation(false, new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // When onBackPressed has cancelled the exit animation, the
                                // listener reports cancellation and no scene is opened.
                                if (!isCancelled()) {
                                    Intent intent = new Intent(getContext(), SceneActivity.class);
                                    intent.putExtra("first", true);
                                    // CLEAR_TOP together with finish() leaves SceneActivity in
                                    // place of this menu.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    MainActivity.this.finish();
                                }
                            }
                        });
                    }
                }
                return true;
            }
        });

        more = findViewById(R.id.main_more);
        more.setSoundEffectsEnabled(false);
        more.setTypeface(tf);

        more.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Offline, every touch event, including the press itself, only shows the toast.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    more.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playBtnSound(4);
                    more.getBackground().setAlpha(255);

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(browserIntent);
                }

                return true;
            }
        });

        // Intro animation; because it sets runningAnimation, play taps are ignored until it
        // finishes.
        playAnimation(true, null);

        CoinsManager manager = CoinsManager.get();
        // When CoinsManager reports a CoinsHolder with no-ads set, the banner is hidden at once.
        manager.addObserver(coinsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof CoinsManager.CoinsHolder) {
                    CoinsManager.CoinsHolder coinsHolder = (CoinsManager.CoinsHolder) arg;
                    if (coinsHolder.isNoAds()) {
                        destroyAds();
                    }
                }
            }
        });
    }

    /**
     * Silent sign-in is tried only when no account is signed in and a network is up.
     */
    private void init() {
        if (getSignedInAccount() == null && isNetworkAvailable()) {
            signInSilently();
        }
    }

    /**
     * Results of the offerwall request: only an available ad opens the wall, under
     * OFFERWALL_REQUEST_CODE, so onActivityResult can query earned currency afterwards.
     */
    RequestCallback offerWallRequestCallback = new RequestCallback() {
        @Override
        public void onAdAvailable(Intent intent) {
            offerwallIntent = intent;
            startActivityForResult(offerwallIntent, OFFERWALL_REQUEST_CODE);
            Log.d(TAG, "Offers are available");
        }

        @Override
        public void onAdNotAvailable(AdFormat adFormat) {
            offerwallIntent = null;
            Log.d(TAG, "No ad available");
        }

        @Override
        public void onRequestError(RequestError requestError) {
            offerwallIntent = null;
            Log.d(TAG, "Something went wrong with the request: " + requestError.getDescription());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen name to analytics and starts Fyber on every resume, with the ids and
        // token read from string resources.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "Game Menu", null);

        Fyber.with(getResources().getString(R.string.fyber_wall_id), this)
                .withUserId(getResources().getString(R.string.fyber_wall_user_id))
                .withSecurityToken(getResources().getString(R.string.fyber_wall_security_token))
                .start();
    }

    /**
     * Slides the menu in (visible true) or out (false). Each view animates through
     * TranslationXProperty built with the screen's smaller side. Showing: title, coins and
     * facebook go from -1 to 0 and the others from 1 to 0. Hiding: title, coins and facebook go
     * from 0 to -1 and the others from 0 to 1, so the two groups leave in opposite directions.
     */
    private void playAnimation(boolean visible, final @Nullable Animator.AnimatorListener listener) {
        ViewVisibilityListener mainListener = new ViewVisibilityListener(visible, imagelogo) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                runningAnimation = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                runningAnimation = null;
            }
        };
        ViewVisibilityListener primaryListener = new ViewVisibilityListener(visible,
                txt_main_title, start, more);
        ViewVisibilityListener secondaryListener = new ViewVisibilityListener(visible,
                toggle, btnLevel, btnStar, facebook, twitter, buy_coins);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The smaller side gives the same distance in portrait and landscape.
        int width = Math.min(point.x, point.y);

        float vFrom = visible ? -1f : 0f;
        float vCenter = visible ? 1f : 0f;
        float vTo = visible ? 0f : -1f;
        float kCenter = visible ? 0f : 1f;
        TranslationXProperty translationXProperty = new TranslationXProperty(width);
        final BaseEasingMethod easingMethod;
        // BackEaseOut when showing and BackEaseIn when hiding, both over 900 ms.
        if (visible) {
            easingMethod = new BackEaseOut(900f, 0.5f);
        } else {
            easingMethod = new BackEaseIn(900f, 0.5f);
        }
        // Adapts the easing method to a TypeEvaluator, so each animator follows the easing curve
        // instead of interpolating linearly.
        TypeEvaluator<Float> evaluator = new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return easingMethod.evaluate(fraction, startValue, endValue);
            }
        };
        ObjectAnimator animClickSound = ObjectAnimator.ofFloat(toggle, translationXProperty, vCenter, kCenter);
        ObjectAnimator animBtnLevel= ObjectAnimator.ofFloat(btnLevel, translationXProperty, vCenter, kCenter);
        ObjectAnimator animBtnStar= ObjectAnimator.ofFloat(btnStar, translationXProperty, vCenter, kCenter);
        ObjectAnimator animImageLogo= ObjectAnimator.ofFloat(imagelogo, translationXProperty, vCenter, kCenter);
        ObjectAnimator animTitle = ObjectAnimator.ofFloat(txt_main_title, translationXProperty, vFrom, vTo);
        ObjectAnimator animStart = ObjectAnimator.ofFloat(start, translationXProperty, vCenter, kCenter);
        ObjectAnimator animCoins= ObjectAnimator.ofFloat(buy_coins, translationXProperty, vFrom, vTo);
        ObjectAnimator animMore = ObjectAnimator.ofFloat(more, translationXProperty, vCenter, kCenter);
        ObjectAnimator animFacebook = ObjectAnimator.ofFloat(facebook, translationXProperty, vFrom, vTo);
        ObjectAnimator animTwitter = ObjectAnimator.ofFloat(twitter, translationXProperty, vCenter, kCenter);

        AnimationUtils.setEvaluator(evaluator, animClickSound, animBtnLevel, animBtnStar, animImageLogo, animTitle, animStart,
                animCoins, animMore, animFacebook, animTwitter);

        AnimatorSet primaryAnimator = new AnimatorSet();
        // On show, both button groups start 150 ms after the logo; on hide, everything starts
        // together.
        primaryAnimator.setStartDelay(visible ? 150 : 0);
        primaryAnimator.playTogether(animTitle, animStart, animCoins, animMore);
        AnimatorSet secondaryAnimator = new AnimatorSet();
        secondaryAnimator.setStartDelay(visible ? 150 : 0);
        secondaryAnimator.playTogether(animClickSound, animBtnLevel, animBtnStar, animFacebook,animTwitter);

        AnimatorSet animatorSet = new AnimatorSet();
        // Duration and interpolator set on the outer set apply to all its child animations.
        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animImageLogo).with(primaryAnimator).with(secondaryAnimator);

        // mainListener is added before the caller's listener, so runningAnimation is already null
        // when the caller's onAnimationEnd runs.
        animatorSet.addListener(mainListener);
        primaryAnimator.addListener(primaryListener);
        secondaryAnimator.addListener(secondaryListener);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();

        runningAnimation = animatorSet;
    }

    /**
     * The banner is created and loaded only when "ItemPurchased" is false; otherwise the frame is
     * removed from the layout.
     */
    private void initializeAds() {
        bannerFrame = findViewById(R.id.adview1);
        if (!RestaurantApp.settings().getBoolean("ItemPurchased", false)) {
            bannerAdView = new BannerAdView(this);
            bannerFrame.addView(bannerAdView);
            bannerAdView.load();
        } else {
            bannerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the banner frame only; the null check covers calls before initializeAds has set it.
     */
    private void destroyAds() {
        if (bannerFrame != null) {
            bannerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Status picks the sound: 1 letter tap, 4 tap, 2 fail, any other value success. This screen
     * always passes 4. Nothing plays when "sound_setting" is false.
     */
    private void playBtnSound(int status) {

        if (settings.getBoolean("sound_setting", true) == false) {

        } else {
            // Stop and reset return the shared player to the idle state that setDataSource needs.
            mp.stop();
            mp.reset();
            AssetFileDescriptor afd = null;
            try {
                if (status == 1) {
                    afd = getResources().openRawResourceFd(R.raw.letter_tap);
                } else {
                    if (status == 4)
                        afd = getResources().openRawResourceFd(R.raw.tap);
                    else if (status == 2)
                        afd = getResources().openRawResourceFd(R.raw.fail);
                    else
                        afd = getResources().openRawResourceFd(R.raw.success);
                }
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                // The descriptor can be closed once setDataSource returns; the player keeps its
                // own reference.
                afd.close();
                mp.prepare();
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private MainActivity getContext() {
        return this;
    }


    /**
     * Returns the saved level, reset to 1 when it passes the "NoLevels" cap; for example, Level 5
     * with NoLevels 3 gives 1. The default -1 means no cap.
     */
    public int getLevel() {
        int level = settings.getInt("Level", 1);
        int iNoLvl = settings.getInt("NoLevels", -1);
        if (iNoLvl >= 0) {
            if (level > iNoLvl)
                level = 1;
        }
        return level;
    }

    @NonNull
    @Override
    protected String getAdTag() {
        return MainActivity.class.getCanonicalName();
    }

    @Override
    protected boolean useFadeOutAnimation() {
        return !backPressed;
    }

    /**
     * Cancelling the exit animation makes the play button's listener skip opening the scene, and
     * backPressed turns off the fade-out.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (runningAnimation != null) {
            runningAnimation.cancel();
        }
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        destroyAds();
        // Unregisters the observer so CoinsManager stops calling back into a destroyed activity.
        CoinsManager.get().deleteObserver(coinsObserver);
        super.onDestroy();
        mp.release();
        // Recursively clears drawable callbacks and removes child views under rootView before the
        // system gc call.
        unbindDrawables(findViewById(R.id.rootView));
        System.gc();
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * The tap sound plays before the new setting is saved, so it follows the old state; turning
     * sound on from off makes no sound.
     */
    public void onToggleClicked(View view) {
        // Is the toggle on?
        playBtnSound(4);
        boolean on = ((ToggleButton) view).isChecked();

        if (on) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("sound_setting", true);
            editor.apply();
            toggle.setBackgroundResource(R.drawable.sound_on);
        } else {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("sound_setting", false);
            editor.apply();
            toggle.setBackgroundResource(R.drawable.sound_off);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected only when an active network exists and reports connected; no active network
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Fyber
    VirtualCurrencyCallback virtualCurrencyCallback = new VirtualCurrencyCallback() {
        @Override
        public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
            double coins = virtualCurrencyResponse.getDeltaOfCoins();
            Toast.makeText(MainActivity.this, "VCS Success " + coins, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "VCS Success " + coins);

            CoinsManager.get().addCoins((int)coins);
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
            Log.d(TAG, "VCS error received - " + virtualCurrencyErrorResponse.getErrorMessage());
        }

        @Override
        public void onRequestError(RequestError requestError) {
            Log.d(TAG, "request error: " + requestError.getDescription());
        }
    };
    /**
     * Reads the DATA column of the first row that the content query returns for the uri.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.v("request code", "request code" + requestCode + " result code = " + resultCode);
        // For 11 and 12, the 150-coin reward is granted only while the flag is unset, and the flag
        // is then set whatever resultCode is, so each reward is paid at most once.
        switch (requestCode) {
            case 11:
                if (settings.getBoolean("twitter_", false) == false) {

                    CoinsManager.get().addCoins(150);
                } else {

                }
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("twitter_", true);
                // Twitter writes the flag with commit (synchronous), while Facebook below uses
                // apply (asynchronous).
                editor.commit();
                twitter.setBackgroundResource(R.drawable.follow_button_withoutcoin);
                break;
            case 12:
                if (settings.getBoolean("facebook_", false) == false) {

                    CoinsManager.get().addCoins(150);
                } else {

                }
                editor = settings.edit();
                editor.putBoolean("facebook_", true);
                editor.apply();
                facebook.setBackgroundResource(R.drawable.like_button_withoutcoin);
                break;
            case OFFERWALL_REQUEST_CODE:
                Toast.makeText(this, "Offerwall finish", Toast.LENGTH_SHORT).show();
                // Asks Fyber for coins earned in the offerwall; virtualCurrencyCallback adds them.
                VirtualCurrencyRequester.create(virtualCurrencyCallback).request(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Returns true when storage access is already granted; otherwise it starts the system request
     * and returns false, and the result arrives in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_STORAGE)
    private boolean requestStorageAccess() {

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions))
            return true;

        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                RC_STORAGE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_STORAGE:
                // Only on grant, each page whose click flag is set is opened; both flags can be
                // set, so both pages may open. Each show method clears its own flag first.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (Preferences.getPreference_boolean(this, "isTwitterClick"))
                        showTwitterPage();
                    if (Preferences.getPreference_boolean(this, "isFacebookClick"))
                        showFacebookPage();
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; the click flags remain set.
        Toast.makeText(this, "You must have to grant this permission", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opened after permission is granted; it resolves the deep link or web URL the same way as the
     * touch handler and uses request code 12, so the reward path is the same.
     */
    private void showFacebookPage() {

        Preferences.setPreference(this, "isFacebookClick", false);
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = "fb://page/000000000000000";
        facebookIntent.setData(Uri.parse(facebookUrl));
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            facebookUrl = "https://www.facebook.com/ExampleStudio";
            facebookIntent.setData(Uri.parse(facebookUrl));
        }else {
            for (ResolveInfo app : list) {
                if (app.activityInfo.name.contains("facebook")) {
                    ActivityInfo activity = app.activityInfo;
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    facebookIntent.setComponent(name);
                }

            }
        }
        startActivityForResult(facebookIntent, 12);
    }

    /**
     * Called after permission is granted; unlike the button it shows no toast when offline and
     * simply does nothing.
     */
    private void showTwitterPage() {
        Preferences.setPreference(this, "isTwitterClick", false);
        twitter.getBackground().setAlpha(255);
        playBtnSound(4);
        if (isNetworkAvailable()) {
            Intent inte = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/examplestudio"));
            startActivityForResult(inte, 11);
        }
    }

    /**
     * Google client connection callbacks required by the base class; this screen takes no action
     * in them.
     */
    @Override
    public void gClientOnConnected(Bundle bundle) {

    }

    @Override
    public void gClientOnConnectionSuspended(int i) {

    }

    @Override
    public void gClientOnConnectionFailed(ConnectionResult connectionResult) {

    }
}
