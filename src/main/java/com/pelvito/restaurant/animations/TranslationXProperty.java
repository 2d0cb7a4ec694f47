package com.pelvito.restaurant.animations;

import android.util.Property;
import android.view.View;

/**
 * A view's translationX in units of width: 0 is in place, 1 is one width to the right and -1 one
 * width to the left.
 */
public class TranslationXProperty extends Property<View, Float> {
    private final int width;

    public TranslationXProperty(int width) {
        super(Float.class, "translationX");
        this.width = width;
    }

    @Override
    public Float get(View view) {
        return view.getTranslationX() / width;
    }

    @Override
    public void set(View view, Float value) {
        view.setTranslationX(value * width);
    }
}
