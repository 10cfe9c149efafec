/*
 * Shows a light-feedback notification built from a NotificationModel and hides it after a
 * countdown. Construction links the model back to this view and adds a 75dp-high feedback view to
 * the container, using the base class's bottom offset. When the model has a countdown and a
 * positive hide time, construction also builds a timer, which only show starts. show checks the
 * wake-up state and the shared NotificationStateManager before it registers the model. Ticks store
 * the remaining time so recoveryView can restart from it, while timeout, close and button clicks
 * are forwarded to the model's listener. onRemoved takes the model out of the manager and resets
 * it.
 */
package com.baidu.navisdk.pronavi.ui.lightfeedback

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * 轻反馈通知
 *
 * @param context 上下文
 * @param viewGroup 通知view需要添加到的view group
 * @param model 轻反馈通知bean
 */
class LightNotificationView(
    context: Context,
    viewGroup: ViewGroup,
    val model: NotificationModel
) : BaseNotificationView(context, viewGroup, null) {

    /** 显示View */
    private var feedbackView: LightFeedbackView? = null

    /** 剩余时长 */
    var remainingMillis: Int = 0

    /** 倒计时计时器 */
    private var countDownTimer: CountDownTimer? = null

    init {
        val tag = hashCode().toString()
        // This back-reference lets anything holding the model reach this view; reset clears it
        // again.
        model.notificationView = this
        addFeedbackView()
        // This only builds the timer; show starts it.
        startAutoHide(model)
        // The extra view is the feedback view set in addFeedbackView, so this does nothing when
        // that method returned early.
        getExtraView()?.isClickable = true
    }

    /**
     * 显示feedback view
     */
    private fun addFeedbackView() {
        // Without a container or a context nothing is created, so feedbackView, notificationView
        // and the extra view all stay null.
        if (viewGroup == null || context == null) {
            return
        }
        // Copies the type and hide time into the inherited fields that show reads.
        type = model.type
        autoHideTimeMs = model.autoHideTimeMs
        feedbackView = createFeedbackView()
        notificationView = feedbackView
        setExtraView(feedbackView)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_75dp)
        ).apply {
            // The bottom margin is computed once here; later changes come from updateBottomMargin
            // on the HD path in mode 2.
            bottomMargin = getTotalBottomOffset()
        }
        viewGroup!!.addView(notificationView, layoutParams)
    }

    private fun startAutoHide(model: NotificationModel) {
        // No timer is built without the countdown flag or with a non-positive time, so show and
        // recoveryView then have nothing to start.
        if (!model.hasCountDown) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "hasCountDown false")
            }
            return
        }
        if (model.autoHideTimeMs <= 0) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "autoHideTimeSec <= 0")
            }
            return
        }
        countDownTimer = createCountDownTimer(model.autoHideTimeMs)
    }

    private fun createCountDownTimer(millis: Int): CountDownTimer {
        // Ticks every 1000ms, and remainingMillis follows each tick; for example, a 5000ms timer
        // leaves it near 4000 after about a second.
        return object : CountDownTimer(millis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(
                        TAG,
                        "[onTick] millisUntilFinished = $millisUntilFinished"
                    )
                }
                // This value is kept after a cancel so recoveryView can resume from it.
                remainingMillis = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(TAG, "[onFinish]")
                }
                notificationView?.let {
                    // Only a view that is still attached counts as timed out: the listener hears
                    // onTimeout and the view is hidden with reason 2. A detached view is disposed
                    // instead.
                    if (it.parent != null) {
                        model.listener?.onTimeout()
                        hide(2, null)
                        cancel()
                        return
                    }
                }
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(TAG, "[onFinish] no execute dispose")
                }
                dispose()
            }
        }
    }

    /**
     * Replaces any previous timer with a fresh one of the remaining length and starts it at once,
     * unlike the construction path.
     */
    private fun resumeCountDown(millis: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "[resumeCountDown] $millis")
        }
        countDownTimer = createCountDownTimer(millis)
        countDownTimer?.start()
    }

    override fun cancelAutoHide() {
        super.cancelAutoHide()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "[cancelAutoHide] $remainingMillis")
        }
        // remainingMillis is left as it is, so a later recovery resumes from it.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 需要recovery的时候，即已经显示过的轻反馈需要继续恢复显示
     */
    override fun recoveryView() {
        // When the manager forbids light notifications, the denial path runs and the countdown is
        // not resumed.
        if (!NotificationStateManager.getInstance().isLightNotificationAllowed()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "[recoveryView] not allow show light notification")
            }
            onShowDenied(null)
            return
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(
                TAG,
                "[recoveryView] ${model.hasCountDown} $remainingMillis"
            )
        }
        super.recoveryView()
        // Re-applies the layout for the current mode after the base recovery.
        onLayoutChange(layoutMode)
        if (model.hasCountDown) {
            val millis = remainingMillis
            // No timer restarts while no remaining time has been recorded.
            if (millis > 0) {
                resumeCountDown(millis)
            }
        }
    }

    override fun onRemoved() {
        // Resetting also clears the listener and the model's link to this view.
        NotificationStateManager.getInstance().removeModel(model)
        model.reset()
    }

    override fun dispose() {
        super.dispose()
        // Cancelling stops the timer, so it cannot fire onFinish after disposal.
        countDownTimer?.cancel()
        countDownTimer = null
        feedbackView = null
    }

    override fun onLayoutChange(layoutMode: Int) {
        super.onLayoutChange(layoutMode)
        feedbackView?.updateLayout(layoutMode, isHdNaviType())
    }

    override fun show(): Boolean {
        // While ASR wake-up is active, the show is refused without calling onShowDenied.
        if (AsrManager.getInstance().isWakeUp()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "BNAsrManager isWakeUp")
            }
            return false
        }
        val notificationStateManager = NotificationStateManager.getInstance()
        // The show is refused through onShowDenied when the manager disallows it or when any
        // other, common or operable notification is on screen.
        if (!notificationStateManager.isLightNotificationAllowed() || notificationStateManager.isOtherNotificationShowing() ||
            notificationStateManager.isCommonNotificationShowing() || notificationStateManager.isOperableNotificationShowing()
        ) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(
                    TAG,
                    "not allow show or has other notification showing"
                )
            }
            onShowDenied(null)
            return false
        }
        // The showing type is recorded before the duplicate check, so it is set even when this
        // model is already registered and nothing is shown.
        notificationStateManager.setShowingType(type)
        var show = false
        // A model already in the manager is not shown twice, and show stays false.
        if (!NotificationStateManager.getInstance().containsModel(model)) {
            NotificationStateManager.getInstance().addModel(model)
            show = super.show()
        } else {
            if (LogModule.PRO_NAV.isInfoLoggable()) {
                LogModule.PRO_NAV.info(TAG, "该通知model已经存在，不重复显示")
            }
        }
        if (show) {
            onLayoutChange(this.layoutMode)
        }
        // Starts the timer built at construction under the same two conditions; the call does
        // nothing when no timer exists.
        if (model.hasCountDown && autoHideTimeMs > 0) {
            countDownTimer?.start()
        }
        return show
    }

    override fun hide(reason: Int, extra: Bundle?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "hide")
        }
        // Reason 3 leaves the countdown running; every other reason stops it.
        if (reason != 3) {
            countDownTimer?.cancel()
        }
        getExtraView()?.isClickable = false
        super.hide(reason, extra)
    }

    /**
     * 创建 显示轻反馈通知的view
     */
    private fun createFeedbackView(): LightFeedbackView = LightFeedbackView(context).apply {
        bindModel(model)
        // Button clicks only go to the listener and leave the notification up; close goes to the
        // listener and then hides the view with reason 1.
        setOnClickListener(object : LightFeedbackView.OnButtonClickListener {
            override fun onButtonClick(index: Int, buttonModel: ButtonModel) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(
                        TAG,
                        "[onClickButton] index=$index, buttonModel=$buttonModel"
                    )
                }
                model.listener?.onButtonClick(index, buttonModel)
            }

            override fun onCloseClick() {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(TAG, "[onClickClose]")
                }
                model.listener?.onCloseClick()
                hide(1, null)
            }
        })
    }

    companion object {
        private const val TAG = "LightNotificationView"
    }
}
