package com.google.android.gms.auth.api.signin;

/**
 * Plain stand-in for the sign-in options (see GoogleSignIn): the stand-in signs in one way only.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
