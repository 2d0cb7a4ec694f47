/*
 * Tests that the twitter, facebook and offer-wall buttons on the menu pay coins only once. The
 * social buttons first ask for storage permission under request code 5001. A grant opens the page
 * for a result, and returning from it credits 150 coins the first time and nothing after, whatever
 * the result code. The offer wall opens under request code 1001 and credits the whole-coin part of
 * new earnings. Offline, the offer wall opens nothing.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.fyber.Fyber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * The single permission each social button must ask for; the grant result below answers it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void twitterAsksForStorageThenPaysOnce() throws Exception {
        MainActivity menu = Host.launch();
        menu.findViewById(R.id.twitter).performClick();
        assertOnlyStoragePermissionRequested(menu);

        // Simulates the user granting the request, which lets the menu open the page.
        menu.onRequestPermissionsResult(5001, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult page = shadowOf(menu).getNextStartedActivityForResult();
        // Each page has its own request code: 11 here, 12 for facebook.
        assertEquals(11, page.requestCode);
        assertEquals("https://twitter.com/examplestudio", page.intent.getDataString());
        returnTwice(menu, page.intent);
        // After paying, a saved flag marks the reward as taken and the button loses its coin
        // artwork.
        assertTrue(RestaurantApp.settings().getBoolean("twitter_", false));
        assertEquals(R.drawable.follow_button_withoutcoin,
                shadowOf(menu.findViewById(R.id.twitter).getBackground()).getCreatedFromResId());
    }

    @Test
    public void facebookOpensTheWebPageOnGrantAndPaysOnce() throws Exception {
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.facebook));
        assertOnlyStoragePermissionRequested(menu);

        menu.onRequestPermissionsResult(5001, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult page = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(12, page.requestCode);
        assertEquals("https://www.facebook.com/ExampleStudio", page.intent.getDataString());
        returnTwice(menu, page.intent);
        assertTrue(RestaurantApp.settings().getBoolean("facebook_", false));
    }

    @Test
    public void facebookOpensTheAppThatAnswersItsPage() throws Exception {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.facebook.katana";
        app.activityInfo.name = "com.facebook.katana.IntentUriHandler";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        // Makes a native app answer the page's fb: link, so the menu must start that app's
        // component instead of the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")), app);
        // Granted in advance, so the tap skips the permission request and opens the page at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.facebook));
        ShadowActivity.IntentForResult page = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(12, page.requestCode);
        assertEquals("fb://page/000000000000000", page.intent.getDataString());
        assertEquals(new ComponentName("com.facebook.katana", "com.facebook.katana.IntentUriHandler"), page.intent.getComponent());
    }

    @Test
    public void offerWallCreditsTheTruncatedDeltaOfCoins() throws Exception {
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.btn_fyber));
        ShadowActivity.IntentForResult wall = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1001, wall.requestCode);
        assertEquals(Fyber.ACTION_OFFER_WALL, wall.intent.getAction());
        assertEquals(menu.getString(R.string.fyber_wall_id), wall.intent.getStringExtra("appId"));

        // Earnings of 2.9 credit 2 coins because the fraction is truncated; a second result with
        // no new earnings leaves the balance at 2.
        Fyber.recordEarnings(menu, 2.9);
        shadowOf(menu).receiveResult(wall.intent, Activity.RESULT_OK, null);
        assertEquals(2, CoinsManager.get().getCoins());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VCS Success"));
        shadowOf(menu).receiveResult(wall.intent, Activity.RESULT_OK, null);
        assertEquals(2, CoinsManager.get().getCoins());
    }

    @Test
    public void offerWallOpensNothingOnARequestError() throws Exception {
        MainActivity menu = Host.launch();
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the wall request fails, and the menu must start no activity for a result.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.tap(menu.findViewById(R.id.btn_fyber));
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    /**
     * Checks that the last permission request used 5001 and that every activity started for a
     * result so far is the permission dialog, which also empties that list for later checks.
     */
    private static void assertOnlyStoragePermissionRequested(MainActivity menu) {
        assertEquals(5001, shadowOf(menu).getLastRequestedPermission().requestCode);
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(menu).getNextStartedActivityForResult()) != null) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.intent.getAction());
        }
    }

    /**
     * Returns from the page twice: 150 coins come the first time only.
     */
    private static void returnTwice(MainActivity menu, Intent page) {
        // RESULT_CANCELED still pays, because the reward comes from returning and not from the
        // result code; from an empty balance the first return gives exactly 150.
        shadowOf(menu).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(150, CoinsManager.get().getCoins());
        // The second return adds nothing, even with RESULT_OK.
        shadowOf(menu).receiveResult(page, Activity.RESULT_OK, null);
        assertEquals(150, CoinsManager.get().getCoins());
    }
}
