package com.fyber.requesters;

/**
 * Plain stand-in for Fyber's request error (see com.fyber.Fyber).
 */
public class RequestError {
    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
