package com.pelvito.restaurant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across a permission request, in a private preferences file.
 */
public class Preferences {
    private static final String NAME = "preferences";

    public static void setPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * False when the key is unset.
     */
    public static boolean getPreference_boolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
