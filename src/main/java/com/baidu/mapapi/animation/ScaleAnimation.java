/*
 * Scales a map overlay through one of two animation backends, chosen in the constructor by
 * OverlayUtil.isOverlayUpgrade(): bmAnimation when the flag is true, otherwise bdAnimation, both
 * inherited from Animation. Every later call reads the flag again and forwards to the matching
 * backend, so calls rely on it giving the same answer as at construction, since only one backend
 * field is assigned here. Duration, repeat count and repeat mode are also copied into inherited
 * fields, so the getters answer without asking the backend.
 */
package com.baidu.mapapi.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.baidu.mapapi.map.OverlayUtil;
import com.baidu.mapsdkplatform.comapi.animation.BDScaleAnimation;
import com.baidu.platform.comapi.bmsdk.animation.BmAccelerateDecelerateInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmAccelerateInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmAnimation;
import com.baidu.platform.comapi.bmsdk.animation.BmAnticipateInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmAnticipateOvershootInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmBounceInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmCycleInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmDecelerateInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmLinearInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmOvershootInterpolator;
import com.baidu.platform.comapi.bmsdk.animation.BmScaleAnimation;

/**
 * 覆盖物缩放动画类，继承于 {@link com.baidu.mapapi.animation.Animation}
 */
public class ScaleAnimation extends Animation {

    /**
     * Holds the same array reference the constructor received; it is not copied, so later changes
     * by the caller show through getScale().
     */
    private float[] scales;

    /**
     * 构造方法
     *
     * @param scales 浮点型可变数组参数，不能为空。覆盖物升级模式下起始缩放值取第一个值，结束缩放值取最后一个值。
     */
    public ScaleAnimation(float... scales) {

        // An empty varargs call such as new ScaleAnimation() gives length 0 and is rejected here
        // too, also with NullPointerException.
        if (scales == null || scales.length == 0) {
            throw new NullPointerException("BDMapSDKException: the scales is null");
        }

        if (OverlayUtil.isOverlayUpgrade()) {
            // This backend takes only a start and an end value. For scales (1, 2, 0.5) it animates
            // from 1 to 0.5 and the middle value is ignored.
            bmAnimation = new BmScaleAnimation(scales[0], scales[scales.length - 1]);
        } else {
            // The legacy backend receives every value, including intermediate ones.
            bdAnimation = new BDScaleAnimation(scales);
        }
        this.scales = scales;
    }

    /**
     * 取消执行动画
     */
    @Override
    public void cancel() {

        // The two backends use different method names for cancelling.
        if (OverlayUtil.isOverlayUpgrade()) {
            bmAnimation.cancel();
        } else {
            bdAnimation.cancelAnimation();
        }
    }

    /**
     * These getters return values cached by the setters below. Before a setter runs, they return
     * whatever Animation initialises them to.
     */
    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    /**
     * 获取缩放动画中传入的缩放值
     *
     * @return 动画中传入的缩放值
     */
    public float[] getScale() {
        return scales;
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {

        if (OverlayUtil.isOverlayUpgrade()) {
            // Two overloads are used. The first is passed the caller's listener. The next one
            // installs an adapter that relays backend start, end and repeat events to
            // animation.animationListener.
            bmAnimation.setAnimationListener(listener);
            bmAnimation.setAnimationListener(new BmAnimation.BmAnimationListener() {
                @Override
                public void onStart(BmAnimation animation) {

                    // Events are dropped when either the animation or its stored listener is null.
                    if (animation != null && animation.animationListener != null) {
                        animation.animationListener.onAnimationStart();
                    }
                }

                @Override
                public void onEnd(BmAnimation animation) {

                    if (animation != null && animation.animationListener != null) {
                        animation.animationListener.onAnimationEnd();
                    }
                }

                @Override
                public void onRepeat(BmAnimation animation) {

                    if (animation != null && animation.animationListener != null) {
                        animation.animationListener.onAnimationRepeat();
                    }
                }
            });
        } else {
            bdAnimation.setAnimationListener(listener);
        }
    }

    @Override
    public void setDuration(long duration) {

        if (OverlayUtil.isOverlayUpgrade()) {
            bmAnimation.setDuration(duration);
        } else {
            bdAnimation.setDuration(duration);
        }
        this.duration = duration;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {

        if (OverlayUtil.isOverlayUpgrade()) {
            BmInterpolator bmInterpolator;

            // Each backend interpolator is built with no arguments, so settings on the Android
            // interpolator are not carried over. For example, CycleInterpolator(3) becomes a
            // default BmCycleInterpolator.
            if (interpolator instanceof LinearInterpolator) {
                bmInterpolator = new BmLinearInterpolator();
            } else if (interpolator instanceof CycleInterpolator) {
                bmInterpolator = new BmCycleInterpolator();
            } else if (interpolator instanceof BounceInterpolator) {
                bmInterpolator = new BmBounceInterpolator();
            } else if (interpolator instanceof DecelerateInterpolator) {
                bmInterpolator = new BmDecelerateInterpolator();
            } else if (interpolator instanceof OvershootInterpolator) {
                bmInterpolator = new BmOvershootInterpolator();
            } else if (interpolator instanceof AccelerateInterpolator) {
                bmInterpolator = new BmAccelerateInterpolator();
            } else if (interpolator instanceof AccelerateDecelerateInterpolator) {
                bmInterpolator = new BmAccelerateDecelerateInterpolator();
            } else if (interpolator instanceof AnticipateInterpolator) {
                bmInterpolator = new BmAnticipateInterpolator();
            } else if (interpolator instanceof AnticipateOvershootInterpolator) {
                bmInterpolator = new BmAnticipateOvershootInterpolator();
            } else {
                // A null or unrecognised interpolator, such as a custom class, matches no branch.
                // The backend's current interpolator is then left unchanged.
                return;
            }

            bmAnimation.setInterpolator(bmInterpolator);
        } else {
            // The legacy backend accepts the Android interpolator object directly.
            bdAnimation.setInterpolator(interpolator);
        }
    }

    /**
     * 设置重复播放动画次数
     *
     * @param repeatCount 设置重复播放次数
     */
    public void setRepeatCount(int repeatCount) {

        if (OverlayUtil.isOverlayUpgrade()) {
            bmAnimation.setRepeatCount(repeatCount);
        } else {
            bdAnimation.setRepeatCount(repeatCount);
        }
        // The value is cached after forwarding, so getRepeatCount() reflects the last requested
        // count on either backend.
        this.repeatCount = repeatCount;
    }

    /**
     * 设置动画重复播放的时间间隔
     *
     * @param repeatDelay 动画重复播放的时间间隔
     */
    public void setRepeatDelay(long repeatDelay) {

        // The repeat delay only takes effect on the upgraded backend. On the legacy path the call
        // does nothing and the value is not stored.
        if (OverlayUtil.isOverlayUpgrade()) {
            if (bmAnimation == null) {
                return;
            }

            bmAnimation.setRepeatDelay(repeatDelay);
        }
    }

    /**
     * 设置重复播放动画的模式
     *
     * @param repeatMode 设置动画重复播放的模式
     */
    public void setRepeatMode(RepeatMode repeatMode) {

        if (OverlayUtil.isOverlayUpgrade()) {
            // The backend code is the enum's declaration index, so it follows the order of
            // RepeatMode's constants. A null mode throws here.
            bmAnimation.setRepeatMode(repeatMode.ordinal());
        } else {
            // The legacy backend uses fixed codes: 1 for RESTART and 2 for REVERSE. Any other
            // value, including null, sends nothing, but it is still stored below.
            if (repeatMode == RepeatMode.RESTART) {
                bdAnimation.setRepeatMode(1);
            } else if (repeatMode == RepeatMode.REVERSE) {
                bdAnimation.setRepeatMode(2);
            }
        }
        this.repeatMode = repeatMode;
    }

    /**
     * 设置动画启动时延
     *
     * @param startDelay 动画启动时延
     */
    public void setStartDelay(long startDelay) {

        // Like the repeat delay, the start delay applies only on the upgraded backend and is
        // ignored otherwise.
        if (OverlayUtil.isOverlayUpgrade()) {
            if (bmAnimation == null) {
                return;
            }

            bmAnimation.setStartDelay(startDelay);


        }
    }
}
