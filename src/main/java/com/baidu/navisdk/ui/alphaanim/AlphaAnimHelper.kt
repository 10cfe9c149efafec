/*
 * Runs 250 ms fade-out and fade-in animations on alphaView and clears them when parentView
 * detaches from its window. Both AlphaAnimation objects are created lazily once and reused on
 * every start, so each holds a single listener at a time. Starting either fade first clears the
 * view's current animation, so a show interrupts a hide and the reverse. release drops the
 * listeners and unhooks parentView.
 */
package com.baidu.navisdk.ui.alphaanim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.baidu.navisdk.util.common.LogModule

class AlphaAnimHelper(private val parentView: View, private val alphaView: View) {

    //隐藏动画
    private val fadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = 250L
        }
    }

    //显示动画
    private val fadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = 250L
        }
    }

    /**
     * Only detachment is handled: a view leaving its window has its running fade cleared.
     */
    private val attachListener: View.OnAttachStateChangeListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("RGAlphaAnimationHelper", ":onViewDetachedFromWindow ")
                }
                endAllAnimation()
            }
        }
    }

    /**
     * The listener is added at construction and removed only by release.
     */
    init {
        this.parentView.addOnAttachStateChangeListener(attachListener)
    }

    fun endAllAnimation() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGAlphaAnimationHelper", "endAllAnimation: ")
        }
        alphaView.clearAnimation()
    }

    /**
     * 自动隐藏内容动画
     */
    fun startHideAnimation() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGAlphaAnimationHelper", "startHideAnimation: ")
        }
        // Clearing first cancels a running fade, so the new one starts from its own initial alpha.
        alphaView.clearAnimation()
        alphaView.startAnimation(fadeOutAnimation)
    }

    /**
     * 自动显示内容动画
     */
    fun startShowAnimation() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGAlphaAnimationHelper", "startShowAnimation: ")
        }
        alphaView.clearAnimation()
        alphaView.startAnimation(fadeInAnimation)
    }

    /**
     * setAnimationListener replaces any earlier listener, and passing null removes it.
     */
    fun setHideListener(listener: Animation.AnimationListener) {
        fadeOutAnimation.setAnimationListener(listener)
    }

    fun setShowListener(listener: Animation.AnimationListener) {
        fadeInAnimation.setAnimationListener(listener)
    }

    fun release() {
        // Listeners are dropped before the animation is cleared, so no caller callback runs as
        // part of release.
        fadeOutAnimation.setAnimationListener(null)
        fadeInAnimation.setAnimationListener(null)
        endAllAnimation()
        parentView.removeOnAttachStateChangeListener(attachListener)
    }
}
