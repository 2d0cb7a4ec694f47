package com.pelvito.restaurant.animations;

import android.animation.Animator;

/**
 * An AnimatorListener with empty callbacks. isCancelled() is true from onAnimationCancel until the
 * next start, so onAnimationEnd, which Android calls after a cancel too, can tell the two apart.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    private boolean cancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
