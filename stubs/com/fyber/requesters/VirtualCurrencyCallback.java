/*
 * Three outcomes a currency request can report.
 */
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

/**
 * Plain stand-in for Fyber's currency callback (see com.fyber.Fyber).
 */
public interface VirtualCurrencyCallback {
    void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse);

    void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse);

    void onRequestError(RequestError requestError);
}
