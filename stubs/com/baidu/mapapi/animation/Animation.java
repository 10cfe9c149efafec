// Stand-in for the map SDK's overlay Animation: keeps duration, repeat mode, interpolator and listener,
// and runs on a marker with an Android ValueAnimator; subclasses say what each animated fraction does.
package com.baidu.mapapi.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {

    protected long duration;
    protected RepeatMode repeatMode = RepeatMode.RESTART;
    private Interpolator interpolator;
    private AnimationListener animationListener;
    private ValueAnimator animator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Called by Marker.startAnimation. */
    public void start(final Marker marker) {
        cancel();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        // No repeat count is ever set, so the animator plays once and the repeat mode and
        // onAnimationRepeat never take effect; the SDK's animations take a repeat count.
        valueAnimator.setRepeatMode(repeatMode == RepeatMode.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(a -> apply(marker, (Float) a.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator a) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
                if (animationListener != null) {
                    animationListener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == valueAnimator) {
                    animator = null;
                }
                if (!cancelled && animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Applies the animated fraction (0 at start, 1 at end) to the marker. */
    protected void apply(Marker marker, float fraction) {
    }

    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
