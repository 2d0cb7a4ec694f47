package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Plain stand-in for Google Play Games, a service that can't be had here. Its clients answer the
 * intents of the games screens for the signed-in account.
 */
public final class Games {
    public static final String EXTRA_ACCOUNT = "account";

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }
}
