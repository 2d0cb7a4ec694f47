/*
 * Applies one TypeEvaluator to every animator passed; with no animators it does nothing.
 */
package com.pelvito.restaurant.animations;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

public class AnimationUtils {

    public static void setEvaluator(TypeEvaluator evaluator, ObjectAnimator... animators) {
        for (ObjectAnimator animator : animators) {
            animator.setEvaluator(evaluator);
        }
    }
}
