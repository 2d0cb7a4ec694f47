package com.pelvito.restaurant;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application. It holds the game's settings: sound, rewards, purchase, level and coins.
 */
public class RestaurantApp extends Application {
    private static RestaurantApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SharedPreferences settings() {
        return instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
