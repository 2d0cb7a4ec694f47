package com.fyber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Plain stand-in for the Fyber SDK (offer wall, virtual currency, banner), an ad service that
 * can't be had here. start() starts it for the app with the given ids. It keeps the app's
 * virtual currency account: the coins earned on the wall and those already reported.
 */
public final class Fyber {
    public static final String ACTION_OFFER_WALL = "com.fyber.OFFER_WALL";
    private static Fyber started;
    private final String appId;
    private final Context app;
    private String userId;
    private double earned;
    private double reported;

    private Fyber(String appId, Context app) {
        this.appId = appId;
        this.app = app;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId, activity.getApplicationContext());
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The stand-in signs no request, so it needs no token.
     */
    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    /**
     * Starts the SDK with these values. A restart keeps the currency account.
     */
    public Fyber start() {
        Fyber running = started(app);
        if (running != null) {
            earned = running.earned;
            reported = running.reported;
        }
        started = this;
        return this;
    }

    /**
     * Records coins earned on the offer wall, as its server would; tests play the wall with it.
     */
    public static void recordEarnings(Context context, double coins) {
        started(context).earned += coins;
    }

    /**
     * The SDK started for the context's app, or null.
     */
    public static Fyber started(Context context) {
        return started != null && started.app == context.getApplicationContext() ? started : null;
    }

    /**
     * Why a request can't be made now, or null when it can.
     */
    public static String requestError(Context context) {
        if (started(context) == null) {
            return "Fyber has not been started";
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : "No network connection";
    }

    public Intent offerWallIntent(boolean closeOnRedirect) {
        return new Intent(ACTION_OFFER_WALL).putExtra("appId", appId).putExtra("userId", userId)
                .putExtra("closeOnRedirect", closeOnRedirect);
    }

    /**
     * The coins earned since the last query, which are then reported.
     */
    public double takeDeltaOfCoins() {
        double delta = earned - reported;
        reported = earned;
        return delta;
    }
}
