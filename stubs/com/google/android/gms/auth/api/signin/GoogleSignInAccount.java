package com.google.android.gms.auth.api.signin;

/**
 * Plain stand-in for a signed-in Google account (see GoogleSignIn).
 */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
