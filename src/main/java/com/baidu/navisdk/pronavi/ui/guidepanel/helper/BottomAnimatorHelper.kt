/*
 * Drives the show and hide motion of a bottom area by animating the top margin of animView and, in
 * step with it, the height of parentView. updateHeight rebuilds both animators from the current
 * height, and showBottom or hideBottom then either starts one of them or jumps straight to its end
 * values. Every frame and every start, cancel and end is forwarded to weakly held GuidePanelHelper
 * listeners. The total panel height is also reported to GuidePanelICarViewModel. isShow is shared
 * state that showBottom and hideBottom flip at once, before any animation completes, and it gates
 * repeat calls.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.routeguide.GuidePanelICarViewModel
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import java.lang.ref.WeakReference

/**
 * 底部显隐动画辅助类：
 *
 * - 封装底部的显示隐藏动画
 * - 提供监听接口
 * - 修改 parentView 及 animView 的 layoutParams
 */
class BottomAnimatorHelper(
    private val parentView: View,
    private val animView: View,
    private val expandedTopMargin: Int,
    private val baseHeight: Int,
    private val shadowOffset: Int
) {
    companion object {
        private const val TAG = "RGGuidePanelICarBottomAnimatorHelper"
    }

    /**
     * Starts false, so the first hideBottom without isForce does nothing.
     */
    private var isShow = false
    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null
    private var bottomHeight = 0
    /**
     * Offset added to every animated value: value minus baseHeight from updateHeight. For example,
     * height 100 and baseHeight 60 give 40, so showing moves topMargin from 40 to 40 +
     * shadowOffset.
     */
    private var marginDiff: Int = 0
    private val minMargin = 0
    /**
     * The show animation runs from 0 up to shadowOffset, which becomes the extra top margin.
     */
    private val maxMargin = shadowOffset

    private val attachListener by lazy { AttachStateListener() }
    private val showListener by lazy { ShowAnimatorListener() }
    private val hideListener by lazy { HideAnimatorListener() }


    /**
     * Only logs detachment; it does not cancel or release anything.
     */
    class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", ":onViewDetachedFromWindow ")
        }
    }

    /**
     * 显隐动画的时间监听，存储需要反馈的数据
     */
    private val listeners = ArrayList<WeakReference<GuidePanelHelper>>(4)

    /**
     * 设置动画监听，来监听位移的变化，影响布局底部元素的位置移动
     */
    init {
        marginDiff = expandedTopMargin - baseHeight
        addAttachListener()
        // This recomputes marginDiff with the same value and creates the first animator pair;
        // addShowListener and addHideListener do nothing before this point.
        updateHeight(expandedTopMargin)
    }

    private inner class ShowAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "showBottom onAnimationStart")
            notifyStateChanged(true)
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "showBottom onAnimationCancel")
            notifyShowStateChanged(true)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "showBottom onAnimationEnd")
            notifyAnimationFinished(true)
        }
    }

    private inner class HideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "hideBottom onAnimationStart")
            notifyStateChanged(false)
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "hideBottom onAnimationCancel")
            notifyShowStateChanged(false)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("RGGuidePanelICarBottomAnimatorHelper", "hideBottom onAnimationEnd")
            notifyAnimationFinished(false)
        }
    }

    /**
     * The listener is attached to the current animator only, so a later updateHeight replaces that
     * animator and the listener no longer receives events.
     */
    fun addShowListener(listener: Animator.AnimatorListener) {
        this.showAnimator?.addListener(listener)
    }

    fun addHideListener(listener: Animator.AnimatorListener) {
        this.hideAnimator?.addListener(listener)
    }

    /**
     * 监听 parentView 的 attach 状态
     */
    private fun addAttachListener() {
        parentView.addOnAttachStateChangeListener(attachListener)
    }

    /**
     * 按照高度更新下视角和shadow控件适配
     * 输入值为的是高度
     */
    fun updateHeight(value: Int, isUpdateIfShowing: Boolean = false) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(TAG, "updateAnimatorHelper height to $value")
        bottomHeight = value
        // A value below baseHeight gives a negative marginDiff, so the collapsed top margin
        // becomes negative.
        marginDiff = value - baseHeight
        showAnimator = null
        showAnimator = ObjectAnimator.ofInt(minMargin, maxMargin)
        showAnimator?.duration = 500
        showAnimator?.addUpdateListener { animation ->
            val value = (animation.animatedValue as Int)
            changeBottomMarginTop(marginDiff + value)
            // Listeners receive the height moving from bottomHeight to bottomHeight +
            // shadowOffset, plus the raw 0..shadowOffset progress without marginDiff.
            notifyPositionChanged(bottomHeight, bottomHeight + shadowOffset, value, true)
        }
        showAnimator?.addListener(showListener)
        hideAnimator = null
        // The hide animation ends below zero by the navi_dimens_2dp pixel offset, so an animated
        // hide leaves topMargin slightly under marginDiff. The non-animated hide sets marginDiff
        // exactly.
        hideAnimator = ObjectAnimator.ofInt(
            maxMargin,
            minMargin - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_2dp)
        )
        hideAnimator?.duration = 500
        hideAnimator?.addUpdateListener { animation ->
            val value = (animation.animatedValue as Int)
            changeBottomMarginTop(marginDiff + value)
            notifyPositionChanged(bottomHeight + shadowOffset, bottomHeight, value, false)
        }
        hideAnimator?.addListener(hideListener)
        // Re-applies the current state instantly so the layout matches the new height without
        // animating.
        if (isUpdateIfShowing) {
            if (isShow) {
                showBottom(isAnimator = false, isForce = true)
            } else {
                hideBottom(isAnimator = false, isForce = true)
            }
        }
    }

    fun showBottom(isAnimator: Boolean = true, isForce: Boolean = false) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(
            TAG,
            "showBottom isAnimator = $isAnimator, isForce = $isForce, isShow = $isShow\""
        )
        // Repeat calls in the same state are ignored unless isForce is set.
        if (!isShow || isForce) {
            val viewModel =
                RouteGuideManager.getInstance().getUiContext().getViewModel(GuidePanelICarViewModel::class.java)
            // The expanded total height is reported before the animation starts, not when it ends.
            viewModel?.updateGuidePanelTotalHeight(this.bottomHeight + this.shadowOffset)
            if (isAnimator) {
                showAnimator?.start()
            } else {
                // Cancelling a running show animation makes its listener report a cancel and an
                // end before the manual start, position and finish notifications below.
                showAnimator?.cancel()
                notifyStateChanged(true)
                changeBottomMarginTop(shadowOffset + marginDiff)
                notifyPositionChanged(
                    bottomHeight,
                    bottomHeight + shadowOffset,
                    shadowOffset,
                    true
                )
                notifyAnimationFinished(true)
            }
            // The state is set right away, so a hideBottom during the show animation passes the
            // guard and starts hiding at once.
            isShow = true
        }
    }

    fun hideBottom(isAnimator: Boolean = true, isForce: Boolean = false) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(
            TAG,
            "hideBottom isAnimator = $isAnimator, isForce = $isForce, isShow = $isShow"
        )
        if (isShow || isForce) {
            val viewModel =
                RouteGuideManager.getInstance().getUiContext()?.getViewModel(GuidePanelICarViewModel::class.java)
            // The collapsed height, without shadowOffset, is reported up front.
            viewModel?.updateGuidePanelTotalHeight(this.bottomHeight)
            if (isAnimator) {
                hideAnimator?.start()
            } else {
                hideAnimator?.cancel()
                notifyStateChanged(false)
                changeBottomMarginTop(marginDiff)
                // Offset 0 is the collapsed end point for listeners, unlike the negative value
                // where an animated hide ends.
                notifyPositionChanged(bottomHeight + shadowOffset, bottomHeight, 0, false)
                notifyAnimationFinished(false)
            }
            isShow = false
        }
    }

    fun cancelAnimations() {
        showAnimator?.cancel()
        hideAnimator?.cancel()
        // clearAnimation affects only a view Animation; the two value animators were already
        // stopped by the cancel calls above.
        animView.clearAnimation()
    }

    fun addListener(listener: GuidePanelHelper?) {
        // Duplicates are checked against the referents still alive; entries whose referents have
        // been collected stay in the list.
        if (listener != null && !containsListener(listener)) {
            listeners.add(WeakReference(listener))
        }
    }

    private fun containsListener(listener: GuidePanelHelper): Boolean {
        listeners.forEach {
            // Compared with ==, so two listeners that are equal count as one.
            if (it.get() == listener) {
                return true
            }
        }
        return false
    }

    private fun notifyAnimationFinished(isShow: Boolean) {
        listeners.forEach {
            // Listeners that have been garbage collected are skipped through the null-safe call.
            it.get()?.onAnimationFinished(isShow)
        }
    }

    private fun notifyPositionChanged(
        navigatorHeight: Int,
        guidePanelNaviHeight: Int,
        offset: Int,
        needExpandListVisibility: Boolean
    ) {
        listeners.forEach {
            it.get()?.onPositionChanged(
                navigatorHeight,
                guidePanelNaviHeight,
                offset,
                needExpandListVisibility
            )
        }
    }

    private fun notifyStateChanged(isShow: Boolean) {
        listeners.forEach {
            it.get()?.onAnimationStarted(isShow)
        }
    }

    private fun notifyShowStateChanged(isShow: Boolean) {
        listeners.forEach {
            it.get()?.onAnimationCanceled(isShow)
        }
    }

    private fun changeBottomMarginTop(value: Int) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(
            "RGGuidePanelICarBottomAnimatorHelper",
            "changeBottomMarginTop value = $value"
        )
        (animView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = value
            animView.layoutParams = this
        }
        parentView.layoutParams?.apply {
            // 高度 = 基础高度 + 阴影高度 + 当前偏移
            height =
                baseHeight + JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_bottom) + value
            parentView.layoutParams = this
        }
    }
}
