package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Plain stand-in for Google sign-in, a service that can't be had here. Nobody is signed in at
 * first. The sign-in screen answers its intent with the account's email in EXTRA_ACCOUNT; that
 * result signs the account in, in the app's private preferences.
 */
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "account";
    private static Context app;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(EXTRA_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        prefs(activity);
        return new GoogleSignInClient(activity);
    }

    /**
     * Signs in the account of a sign-in result. A result without one was cancelled.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        prefs(app).edit().putString(EXTRA_ACCOUNT, email).apply();
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    private static SharedPreferences prefs(Context context) {
        app = context.getApplicationContext();
        return app.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
