/*
 * Starts a one-off float property animation on a view, with an optional listener.
 */
package com.syrevan.snail.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimUtils {


        public static void animateProperty(View target, String propertyName, float start, float end, long duration, Animator.AnimatorListener listener) {
            // ofFloat drives propertyName through the target's matching float setter.
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, propertyName, start, end).setDuration(duration);
            if (listener != null) {
                anim.addListener(listener);
            }
            anim.start();
        }

}
