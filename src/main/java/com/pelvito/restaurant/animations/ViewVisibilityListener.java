package com.pelvito.restaurant.animations;

import android.animation.Animator;
import android.view.View;

/**
 * For an intro (visible true) shows its views when the animation starts; for an outro (visible
 * false) hides them when it ends.
 */
public class ViewVisibilityListener extends SimpleAnimatorListener {
    private final boolean visible;
    private final View[] views;

    public ViewVisibilityListener(boolean visible, View... views) {
        this.visible = visible;
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (visible) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!visible) {
            setVisibility(View.INVISIBLE);
        }
    }

    private void setVisibility(int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
