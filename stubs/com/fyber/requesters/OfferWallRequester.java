/*
 * Answers before request returns and never calls onAdNotAvailable; unstarted or offline, it
 * reports onRequestError.
 */
package com.fyber.requesters;

import android.content.Context;

import com.fyber.Fyber;

/**
 * Plain stand-in for Fyber's offer wall request (see com.fyber.Fyber): once started and online,
 * it offers the wall's intent.
 */
public class OfferWallRequester {
    private final RequestCallback callback;
    private boolean closeOnRedirect;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        this.closeOnRedirect = closeOnRedirect;
        return this;
    }

    public void request(Context context) {
        String error = Fyber.requestError(context);
        if (error != null) {
            callback.onRequestError(new RequestError(error));
        } else {
            callback.onAdAvailable(Fyber.started(context).offerWallIntent(closeOnRedirect));
        }
    }
}
