package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Plain stand-in for the app store's billing, a service that can't be had here. It answers
 * unpaid. Only a test's own call to setPaid makes it answer paid, for that test's app alone.
 */
public final class Billing {
    private static Context paidFor;

    /**
     * Buys the product and tells whether it was paid.
     */
    public static boolean purchase(Activity activity, String productId) {
        return activity.getApplicationContext() == paidFor;
    }

    public static void setPaid(Context context) {
        paidFor = context.getApplicationContext();
    }
}
