/*
 * Answers before request returns, from the local Fyber account rather than a server.
 */
package com.fyber.requesters;

import android.content.Context;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

/**
 * Plain stand-in for Fyber's currency query (see com.fyber.Fyber): it answers the coins earned
 * since the last query.
 */
public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public void request(Context context) {
        String error = Fyber.requestError(context);
        if (error != null) {
            callback.onRequestError(new RequestError(error));
        } else {
            callback.onSuccess(new VirtualCurrencyResponse(Fyber.started(context).takeDeltaOfCoins()));
        }
    }
}
