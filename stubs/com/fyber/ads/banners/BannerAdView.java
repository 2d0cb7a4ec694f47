package com.fyber.ads.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain stand-in for Fyber's banner (see com.fyber.Fyber): load() shows a solid bar with the word
 * "Ad".
 */
public class BannerAdView extends TextView {

    public BannerAdView(Activity activity) {
        super(activity);
    }

    public void load() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFF90CAF9);
    }
}
