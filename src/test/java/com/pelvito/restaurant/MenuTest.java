/*
 * Robolectric tests of the main menu. Each one starts from Host.launch, so the intro has run and
 * the sign-in intent has been consumed. They cover the slide-in and the banner, the play button's
 * slide-out and hand-off to the scene, and cancelling that slide-out with back. They also cover
 * releasing resources on destroy, the saved sound setting, the more-games page, offline toasts,
 * level wrap-around and the path lookup through a content provider. player() reads the menu's
 * private MediaPlayer through reflection.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.fyber.ads.banners.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Controls that slide in on start and slide out on play; adview1, the banner, is checked
     * separately.
     */
    private static final int[] CONTROLS = {R.id.imagelogo, R.id.txt_main_title, R.id.main_play, R.id.main_more,
            R.id.togglebutton, R.id.btnButtonLevel, R.id.btnButtonStar, R.id.facebook, R.id.twitter, R.id.buy_coins};

    @Test
    public void startSlidesEveryControlInAndShowsTheBanner() throws Exception {
        MainActivity menu = Host.launch();
        for (int id : CONTROLS) {
            View view = menu.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            // A translation of 0 within 0.001 means the slide-in ended in place.
            assertEquals(0f, view.getTranslationX(), 0.001f);
        }
        ViewGroup banner = menu.findViewById(R.id.adview1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container's first child must be the library's banner view.
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void playSlidesOutOnceThenOpensTheScene() throws Exception {
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.main_play));
        // The second tap lands during the slide-out; the later null check proves it starts no
        // second scene.
        Host.tap(menu.findViewById(R.id.main_play));
        // Two seconds of main-looper time let the slide-out run to its end.
        Host.idle();
        for (int id : CONTROLS) {
            assertEquals(View.INVISIBLE, menu.findViewById(id).getVisibility());
        }
        Intent scene = shadowOf(menu).getNextStartedActivity();
        assertEquals(SceneActivity.class.getName(), scene.getComponent().getClassName());
        assertTrue(scene.getBooleanExtra("first", false));
        // getFlags must equal CLEAR_TOP alone, not merely include it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, scene.getFlags());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
        // A fade_out exit shows that finish() ran with the fade enabled.
        assertEquals(android.R.anim.fade_out, shadowOf(menu).getPendingTransitionExitAnimationResourceId());

        // Builds the scene from the very intent the menu started, so its extras and flags reach
        // it.
        SceneActivity sceneActivity = Robolectric.buildActivity(SceneActivity.class, scene).setup().get();
        assertEquals(View.VISIBLE, sceneActivity.findViewById(R.id.scene).getVisibility());
    }

    @Test
    public void backDuringTheSlideOutCancelsItAndLeavesWithoutFadingThenDestroyReleasesAll() throws Exception {
        MainActivity menu = Host.launch();
        // Frames now come only as the clock moves, so the slide-out is still running after 300 ms.
        ShadowChoreographer.setPaused(true);
        Host.tap(menu.findViewById(R.id.main_play));
        // With frames paused, 300 ms of looper time leaves the controls part-way, so play's
        // translation is not zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(menu.findViewById(R.id.main_play).getTranslationX() != 0f);
        menu.onBackPressed();
        Host.idle();
        // Back during the slide-out must finish without the fade and open no scene, even after the
        // cancelled animation ends.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
        assertNotEquals(android.R.anim.fade_out, shadowOf(menu).getPendingTransitionExitAnimationResourceId());

        View banner = menu.findViewById(R.id.adview1);
        ViewGroup root = menu.findViewById(R.id.rootView);
        // Counted before destroy, so the check holds whatever other observers are registered on
        // the shared CoinsManager.
        int observers = CoinsManager.get().countObservers();
        // Destroy must remove exactly one observer, hide the banner, release the player to END and
        // empty the root layout.
        menu.onDestroy();
        assertEquals(observers - 1, CoinsManager.get().countObservers());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(menu)).getState());
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void soundToggleSavesTheSettingAndGatesButtonSounds() throws Exception {
        // commit() writes synchronously, so the menu reads sound off at launch.
        RestaurantApp.settings().edit().putBoolean("sound_setting", false).commit();
        MainActivity menu = Host.launch();
        ShadowMediaPlayer player = shadowOf(player(menu));
        ToggleButton toggle = menu.findViewById(R.id.togglebutton);
        assertFalse(toggle.isChecked());
        assertEquals(R.drawable.sound_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
        Host.tap(menu.findViewById(R.id.main_more));
        // With sound off, a tap on more leaves the player IDLE: no button sound starts.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());

        toggle.performClick();
        assertTrue(RestaurantApp.settings().getBoolean("sound_setting", false));
        assertEquals(R.drawable.sound_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        Host.tap(menu.findViewById(R.id.main_more));
        // Once sound is on, the same tap starts the player.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        toggle.performClick();
        assertFalse(RestaurantApp.settings().getBoolean("sound_setting", true));
        assertEquals(R.drawable.sound_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() throws Exception {
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.main_more));
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", browser.getDataString());
    }

    @Test
    public void offlineButtonsShowAToastAndOpenNothing() throws Exception {
        MainActivity menu = Host.launch();
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline for anything that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int id : new int[] {R.id.twitter, R.id.facebook, R.id.main_more}) {
            // Reset for each button, so each assertion sees that button's own toast.
            ShadowToast.reset();
            if (id == R.id.twitter) {
                menu.findViewById(id).performClick();
            } else {
                Host.tap(menu.findViewById(id));
            }
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Offline, no permission is requested either.
        assertNull(shadowOf(menu).getLastRequestedPermission());
    }

    @Test
    public void levelDefaultsToOneAndWrapsAboveTheLevelCount() throws Exception {
        MainActivity menu = Host.launch();
        assertEquals(1, menu.getLevel());
        // Example: with no saved level the menu reports 1. A stored 12 comes back as it is while
        // the level count is unset, and once NoLevels is 10, 12 exceeds it and wraps to 1.
        RestaurantApp.settings().edit().putInt("Level", 12).commit();
        assertEquals(12, menu.getLevel());
        RestaurantApp.settings().edit().putInt("NoLevels", 10).commit();
        assertEquals(1, menu.getLevel());
    }

    @Test
    public void pathIsTheDataColumnOfTheFirstRow() throws Exception {
        MainActivity menu = Host.launch();
        // Registers a provider for the test authority whose query always returns two rows; getPath
        // must take the data column of the first row.
        ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_id", MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[] {1, "/sdcard/first.png"});
                cursor.addRow(new Object[] {2, "/sdcard/second.png"});
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        assertEquals("/sdcard/first.png", menu.getPath(Uri.parse("content://media.test/images"), menu));
    }

    private static MediaPlayer player(MainActivity menu) throws ReflectiveOperationException {
        // mp is private in MainActivity, so reflection opens it; this name must match that field.
        Field mp = MainActivity.class.getDeclaredField("mp");
        mp.setAccessible(true);
        return (MediaPlayer) mp.get(menu);
    }
}
