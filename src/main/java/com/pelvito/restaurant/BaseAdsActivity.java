/*
 * Gives the game's screens Google sign-in with the default games options, and a fade when they
 * finish. Both signInSilently and startSignInIntent feed their result Task into onSignInResult:
 * the silent path does so directly, and the interactive one goes through onActivityResult once the
 * sign-in screen answers under RC_SIGN_IN. On success the subclass gets gClientOnConnected(null).
 * On failure the ApiException status is wrapped in a ConnectionResult for
 * gClientOnConnectionFailed. getAdTag supplies the log tag for both outcomes.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Base of the game's screens: Google sign-in for the games services, and a fade-out when the
 * screen finishes.
 */
public abstract class BaseAdsActivity extends Activity {
    /**
     * Request code that marks the sign-in screen's answer in onActivityResult; other codes only
     * reach super.
     */
    private static final int RC_SIGN_IN = 9001;

    @NonNull
    protected abstract String getAdTag();

    /**
     * When true, finishing fades the activity out.
     */
    protected boolean useFadeOutAnimation() {
        return true;
    }

    public abstract void gClientOnConnected(Bundle bundle);

    public abstract void gClientOnConnectionSuspended(int i);

    public abstract void gClientOnConnectionFailed(ConnectionResult connectionResult);

    /**
     * The account signed in on this device, or null.
     */
    protected GoogleSignInAccount getSignedInAccount() {
        return GoogleSignIn.getLastSignedInAccount(this);
    }

    protected boolean isSignedIn() {
        return getSignedInAccount() != null;
    }

    /**
     * No UI is shown; success or failure reaches the subclass through onSignInResult.
     */
    protected void signInSilently() {
        onSignInResult(signInClient().silentSignIn());
    }

    /**
     * Shows the sign-in screen; its answer comes back through onActivityResult under RC_SIGN_IN.
     */
    protected void startSignInIntent() {
        startActivityForResult(signInClient().getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            onSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the transition applies to this activity leaving; a
        // subclass returning false keeps the default.
        if (useFadeOutAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private GoogleSignInClient signInClient() {
        return GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    private void onSignInResult(Task<GoogleSignInAccount> task) {
        task.addOnSuccessListener(account -> {
            Log.d(getAdTag(), "signed in");
            gClientOnConnected(null);
        }).addOnFailureListener(e -> {
            // The same status is logged and wrapped, so the subclass sees it too, for example
            // SIGN_IN_REQUIRED when a silent attempt finds nobody signed in.
            int statusCode = ((ApiException) e).getStatusCode();
            Log.d(getAdTag(), "sign-in failed: " + statusCode);
            gClientOnConnectionFailed(new ConnectionResult(statusCode));
        });
    }
}
