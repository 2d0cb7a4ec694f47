package com.fyber.currency;

/**
 * Plain stand-in for Fyber's currency answer (see com.fyber.Fyber).
 */
public class VirtualCurrencyResponse {
    private final double deltaOfCoins;

    public VirtualCurrencyResponse(double deltaOfCoins) {
        this.deltaOfCoins = deltaOfCoins;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }
}
