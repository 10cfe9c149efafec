/*
 * Drives a voice-assistant character panel built from stacked Lottie animation views and a status
 * icon, switching animations as speech-recognition state events arrive. createView inflates the
 * layout, looks up the views, and registers a layout listener and LiveData observers; state events
 * then flow into updateState and mini-bar changes into updateAnimationState. Each view's tag holds
 * the animation path it last loaded, so repeated events for the same state do not restart a
 * running animation unless forced. A FINISH event tears every animation down and clears the Lottie
 * cache. Layout changes rescale the views to the panel width.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceListener
import com.baidu.navisdk.pronavi.jmode.panel.contract.PanelComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEventType
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.BnVoiceViewModel
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * 状态对小人面板提供持续/即时提示
 *
 * 在特定的ASR状态展示相应的动效
 *
 * 支持动态布局适配
 */
class XdManPanel(
    val uiContext: UiContext,
    private val lifecycleOwner: LifecycleOwner
) : PanelComponent {

    companion object {
        /**
         * Log tag used by every log call in this panel.
         */
        val TAG: String = "XDMan"
    }

    /**
     * Assigned in createView; any member that reads it before createView runs throws.
     */
    private lateinit var mRootView: View
    private var manView: LottieAnimationView? = null
    private var manBgView: LottieAnimationView? = null
    private var enterView: LottieAnimationView? = null
    private var waveView: LottieAnimationView? = null
    private var ballView: LottieAnimationView? = null
    private var bottomTvView: ImageView? = null

    /**
     * Compared against new widths in applyLayoutBounds to skip resizing when the width is
     * unchanged.
     */
    private var layoutWidth: Int = 0

    /**
     * Attached to the root view in createView and detached in onDetach, so resizing happens only
     * while the panel is attached.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (LogModule.ASR.isEnabled()) {
                LogModule.ASR.e(
                    TAG,
                    "mLayoutSizeChangeLis: $left, $top, $right, $bottom"
                )
            }
            applyLayoutBounds(left, top, right, bottom)
        }

    // 根据布局宽度调整各动画视图尺寸
    private fun applyLayoutBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // All-zero bounds come from a layout reset rather than a real size, so resizing would give
        // zero-width views.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return  // layout 重置并无变化
        }
        val width = right - left
        if (layoutWidth == width) {
            return
        }
        // The width is capped at 1125 px, and the side length is also capped at the 375dp
        // dimension. For example, a 1500 px width becomes 1125, and if 375dp resolves to 750 px
        // the side length is 750.
        val layoutWidth = minOf(width, 1125)
        val scaledSideLength = minOf(layoutWidth, UiUtils.getDimenPx(R.dimen.navi_dimens_375dp))
        // These non-null assertions need createView to have found all four views; the ball view is
        // not resized here.
        setViewWidth(manView!!, scaledSideLength)
        setViewWidth(manBgView!!, scaledSideLength)
        setViewWidth(enterView!!, scaledSideLength)
        setViewWidth(waveView!!, scaledSideLength)
        // The icon offsets scale against a 1125 base using integer division. With a side length of
        // 750 the left margin is 87*750/1125 = 58, the top margin is 90 and the icon width is 180.
        val bottomTvLeft = 87 * scaledSideLength / 1125
        val bottomTvTop = 135 * scaledSideLength / 1125
        bottomTvView?.run {
            layoutParams?.run {
                this as FrameLayout.LayoutParams
                this.leftMargin = bottomTvLeft
                this.topMargin = bottomTvTop
                this.width = bottomTvTop * 2
                this@XdManPanel.layoutWidth = width
            }
            // Reassigning the same params makes the view request a new layout so the changed
            // margins and width take effect.
            layoutParams = layoutParams
        }
    }

    private fun setViewWidth(view: View, width: Int) {
        view.run {
            layoutParams?.run {
                this.width = width
            }
            // Setting the params again is what makes the view apply the new width; changing the
            // field alone is not enough.
            layoutParams = layoutParams
        }
    }

    /**
     * Besides stopping the animation, this clears the tag so the next applyAnimation call sees no
     * matching path and reloads.
     */
    private fun resetAnimation(animationView: LottieAnimationView?) {
        animationView?.run {
            // Replaces the loaded composition so the view no longer holds the previous animation's
            // data.
            setAnimationFromJson("{}", null)
            cancelAnimation()
            clearAnimation()
            setImageResource(0)
            setTag(null)
        }
    }

    /**
     * Reloads only when the animation path differs from the one recorded in the tag.
     */
    private fun applyAnimation(view: LottieAnimationView?, item: AsrAnimationConfig.Item?) {
        applyAnimationForced(view, item, false)
    }

    private fun applyAnimationForced(view: LottieAnimationView?, item: AsrAnimationConfig.Item?, force: Boolean) {
        if (item != null) {
            // A null item leaves the view untouched. When force is false, the same path already in
            // the tag means the animation keeps running without a restart.
            if (force || !TextUtils.equals(view?.tag?.toString(), item.animatePath)) {
                view?.run {
                    cancelAnimation()
                    clearAnimation()
                    setImageResource(0)
                    setImageAssetsFolder(item.imagePath)
                    setAnimation(item.animatePath)
                    playAnimation()
                    // The tag records which animation is loaded; both resetAnimation and the
                    // comparison above depend on it.
                    setTag(item.animatePath)
                }
            }
        }
    }

    /**
     * 整个ASR过程结束
     */
    private fun resetIfFinished(state: AsrEvent): Boolean {
        // 资源释放
        if (state.type == AsrEventType.FINISH) {
            resetAnimation(manView)
            resetAnimation(manBgView)
            resetAnimation(waveView)
            resetAnimation(enterView)
            resetAnimation(ballView)
            // Clearing the Lottie cache frees the compositions of the animations just reset.
            LottieCompositionFactory.clearCache(uiContext.context)
            return true
        }
        return false
    }

    // 根据当前ASR状态刷新波纹、背景球和入场动画
    private fun updateAnimationState(isMiniBar: Boolean) {
        val asrModel = uiContext.getModel(AsrDataModel::class.java)
        val state = asrModel?.asrViewModelLiveData?.value
        val config = AsrAnimationConfig.factory.createForState(state, false, isMiniBar)
        waveView?.run {
            repeatCount = ValueAnimator.INFINITE
            val old = speed
            // Any state other than PLAY plays the wave in reverse. A change of speed forces a
            // reload so the animation restarts in the new direction.
            speed = if (state?.type == AsrEventType.PLAY) 1.0f else -1.0f
            applyAnimationForced(this, config.panelWaveItem, old != speed)
        }
        ballView?.run {
            repeatCount = ValueAnimator.INFINITE
            applyAnimation(this, config.bgBallItem)
        }
        enterView?.run {
            // A repeat count of 1 plays the idle entrance twice instead of looping.
            repeatCount = 1
            val idleConfig = AsrAnimationConfig.factory.createIdle(isMiniBar)
            applyAnimation(this, idleConfig.enterSlotItem)
        }
        // When recognition is not running, a synthetic state is pushed without touching the wave.
        // A null state counts as not INVALID and becomes PLAY; only an INVALID state outside the
        // mini bar becomes FINISH, which tears everything down.
        if (!AsrManager.getInstance().isRunning()) {
            updateState(if (isMiniBar || state?.type != AsrEventType.INVALID) AsrEvent(
                AsrEventType.PLAY
            )  else AsrEvent(AsrEventType.FINISH), false, false)
        }
    }

    // 更新ASR状态到面板
    fun updateState(state: AsrEvent, isPreOpen: Boolean, shouldUpdateWave: Boolean = true) {
        // FINISH ends processing here, after every animation is reset.
        if (resetIfFinished(state)) {
            return
        }
        val isMiniBar = uiContext.getViewModel(BnVoiceViewModel::class.java)?.miniBar?.value ?: false
        val config = AsrAnimationConfig.factory.createForState(state, isPreOpen, isMiniBar)

        // The entrance path plays the enter and character animations once; the background and wave
        // views are cleared until the looping path takes over.
        if (isPreOpen && config.enterSlotItem != null) {
            enterView?.run { repeatCount = 0; applyAnimationForced(this, config.enterSlotItem, true) }
            manView?.run { repeatCount = 0; applyAnimation(this, config.manItem) }
            resetAnimation(manBgView)
            resetAnimation(waveView)
        } else {
            // The looping path is reached from onAnimationEnd, from updateAnimationState, or when
            // the config has no entrance item.
            manView?.run { repeatCount = ValueAnimator.INFINITE; applyAnimation(this, config.manItem) }
            manBgView?.run { repeatCount = ValueAnimator.INFINITE; applyAnimation(this, config.secondaryItem) }
        }

        ballView?.run {
            repeatCount = ValueAnimator.INFINITE
            applyAnimation(this, config.bgBallItem)
        }

        if (!shouldUpdateWave) {
            return
        }

        waveView?.run {
            repeatCount = ValueAnimator.INFINITE
            val old = speed
            speed = if (state.type == AsrEventType.PLAY) 1.0f else -1.0f
            applyAnimationForced(this, config.panelWaveItem, old != speed)
        }
        // State types not listed keep the previous icon, but the icon is still made visible again
        // after onHide hid it.
        bottomTvView?.run {
            when (state.type) {
                AsrEventType.START, AsrEventType.RELISTEN, AsrEventType.LISTEN, AsrEventType.MUTIPLY_PLAY -> {
                    setImageDrawable(UiUtils.getDrawable(R.drawable.bnav_xd_is_listen))
                }
                AsrEventType.RECOGNIZE -> {
                    setImageDrawable(UiUtils.getDrawable(R.drawable.bnav_xd_is_think))
                }
                AsrEventType.PLAY -> {
                    setImageDrawable(UiUtils.getDrawable(R.drawable.bnav_xd_is_talk))
                }
                AsrEventType.REJECT -> {
                    setImageDrawable(UiUtils.getDrawable(R.drawable.bnav_xd_is_reject))
                }
                else -> {}
            }
            visibility = View.VISIBLE
        }
    }

    override fun createView(context: Context): View {
        mRootView = UiUtils.inflate(context, R.layout.bnav_layout_xdman)
        manView = mRootView.findViewById(R.id.man)
        manBgView = mRootView.findViewById(R.id.manBg)
        enterView = mRootView.findViewById(R.id.enter)
        waveView = mRootView.findViewById(R.id.wave)
        ballView = mRootView.findViewById(R.id.ball)
        bottomTvView = mRootView.findViewById(R.id.bottomTv)
        // The character's one-shot entrance ends in onAnimationEnd, which hands control to the
        // looping path.
        manView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (LogModule.ASR.isEnabled()) {
                    LogModule.ASR.e(
                        TAG,
                        "onAnimationStart: "
                    )
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (LogModule.ASR.isEnabled()) {
                    LogModule.ASR.e(
                        TAG,
                        "onAnimationEnd: "
                    )
                }
                val asrModel = uiContext.getModel(AsrDataModel::class.java)
                val latestState = asrModel?.asrViewModelLiveData?.value
                // 如果小人入场后缺乏后续状态，则手动触发动画展示
                if (latestState?.type == AsrEventType.START) {
                    updateState(latestState, false)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (LogModule.ASR.isEnabled()) {
                    LogModule.ASR.e(
                        TAG,
                        "onAnimationCancel: "
                    )
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
                if (LogModule.ASR.isEnabled()) {
                    LogModule.ASR.e(
                        TAG,
                        "onAnimationRepeat: "
                    )
                }
            }
        })
        mRootView.addOnLayoutChangeListener(layoutChangeListener)
        setupLifeCycle()
        return mRootView
    }

    private fun setupLifeCycle() {
        lifecycleOwner.run {
            // Observers are tied to lifecycleOwner, so updates stop when that lifecycle is
            // destroyed; the mini-bar value is passed as isMiniBar.
            uiContext.getViewModel(BnVoiceViewModel::class.java)?.miniBar?.observe(this) { hasNotification -> updateAnimationState(hasNotification) }
            val asrModel = uiContext.getModel(AsrDataModel::class.java)
            // Every state event from the model is treated as pre-open, so each new state can start
            // with its entrance animation.
            asrModel?.asrViewModelLiveData?.observe(this) { state -> updateState(state, true) }
        }
    }

    override fun onDetach() {
        mRootView.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun setClickListener(listener: View.OnClickListener) {}

    override fun onBundleReceived(bundle: Bundle?) {}

    override fun onIdSet(id: String) {}

    override fun setAnimateListener(animateListener: VoiceListener) {}

    override fun onShow() {}

    override fun onResume() {}

    override fun onState(event: AsrEvent?) {}

    /**
     * Only the wave and the icon are cleared here; the character, background and ball animations
     * keep their loaded compositions.
     */
    override fun onHide() {
        resetAnimation(waveView)
        bottomTvView?.visibility = View.GONE
    }

    override fun onStatusChanged(currentStatus: Int) {}

    override fun onReset() {}

    override fun onPause() {}
}
