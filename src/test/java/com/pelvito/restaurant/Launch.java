/*
 * Launches the app through Host the way its launcher would, then prints, for each named menu
 * control, whether it is visible and, for text views, its text. It then draws the window's decor
 * view into an ARGB bitmap the size of the screen and saves it as a PNG under target. Native
 * graphics mode makes the draw produce real pixels.
 */
package com.pelvito.restaurant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, prints the menu's controls and writes target/menu.png.
 * Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private static final String[] CONTROLS = {"imagelogo", "txt_main_title", "main_play", "buy_coins",
            "main_more", "twitter", "facebook", "togglebutton", "btnButtonLevel", "btnButtonStar", "btn_fyber", "adview1"};

    @Test
    public void start() throws Exception {
        MainActivity menu = Host.launch();
        for (String name : CONTROLS) {
            View view = menu.findViewById(menu.getResources().getIdentifier(name, "id", menu.getPackageName()));
            System.out.println(name + " " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; PNG is lossless, so quality
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/menu.png");
    }
}
