package com.fyber.ads;

/**
 * Plain stand-in for Fyber's ad formats (see com.fyber.Fyber).
 */
public enum AdFormat {
    OFFER_WALL
}
