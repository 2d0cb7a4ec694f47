package com.fyber.currency;

/**
 * Plain stand-in for Fyber's currency error (see com.fyber.Fyber).
 */
public class VirtualCurrencyErrorResponse {
    private final String errorMessage;

    public VirtualCurrencyErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
