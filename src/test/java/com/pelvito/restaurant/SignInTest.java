/*
 * Tests the menu's Google sign-in through the log lines BaseAdsActivity writes under the menu's
 * tag. At launch the silent attempt fails with SIGN_IN_REQUIRED, and a cancelled sign-in screen
 * fails with CANCELED. An OK result that carries an account signs that account in. The games
 * buttons need both a network and a signed-in player before they open the leaderboard or
 * achievements screen.
 */
package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Log tag that the menu's getAdTag must return for lastLog to find these lines.
     */
    private static final String TAG = MainActivity.class.getCanonicalName();

    @Test
    public void startFailsSilentSignInAndACancelledResultFailsToo() throws Exception {
        MainActivity menu = Host.launch();
        assertEquals(Log.DEBUG, lastLog().type);
        assertEquals("sign-in failed: " + CommonStatusCodes.SIGN_IN_REQUIRED, lastLog().msg);
        // Answers the sign-in intent as cancelled; idling lets the failure listener run before the
        // checks.
        shadowOf(menu).receiveResult(new Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_CANCELED, null);
        Host.idle();
        assertFalse(menu.isSignedIn());
        assertEquals("sign-in failed: " + CommonStatusCodes.CANCELED, lastLog().msg);
    }

    @Test
    public void signInResultSignsTheAccountIn() throws Exception {
        MainActivity menu = Host.launch();
        signIn(menu);
        assertTrue(menu.isSignedIn());
        assertEquals("player@example.com", menu.getSignedInAccount().getEmail());
        assertEquals("signed in", lastLog().msg);
    }

    @Test
    public void gamesButtonsNeedANetworkAndASignedInPlayer() throws Exception {
        MainActivity menu = Host.launch();
        // Each row holds the button id, expected action, request code and leaderboard extra;
        // achievements carry no leaderboard id, hence null.
        Object[][] buttons = {{R.id.btnButtonLevel, LeaderboardsClient.ACTION_SHOW_LEADERBOARD, 101, menu.getString(R.string.leaderboard_id)},
                {R.id.btnButtonStar, AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, 102, null}};
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        for (Object[] button : buttons) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // Offline, each button shows the not-available toast and starts nothing.
            menu.findViewById((int) button[0]).performClick();
            assertEquals(menu.getString(R.string.msg_connection_not_available), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(menu).getNextStartedActivityForResult());

            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Online but signed out, the button starts the sign-in screen instead.
            menu.findViewById((int) button[0]).performClick();
            assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        }
        signIn(menu);
        for (Object[] button : buttons) {
            menu.findViewById((int) button[0]).performClick();
            // Idles the looper so that anything the click posted has run before the started intent
            // is read.
            Host.idle();
            ShadowActivity.IntentForResult games = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(button[1], games.intent.getAction());
            assertEquals(button[2], games.requestCode);
            assertEquals(button[3], games.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        }
    }

    /**
     * Plays the sign-in screen: it answers the sign-in intent with an account.
     */
    private static void signIn(MainActivity menu) {
        // An OK result with an account extra stands in for the sign-in screen's answer; the email
        // checked later comes from this extra.
        shadowOf(menu).receiveResult(new Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        Host.idle();
    }

    private static ShadowLog.LogItem lastLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
        // The newest line under the tag; this throws if nothing was logged.
        return logs.get(logs.size() - 1);
    }
}
