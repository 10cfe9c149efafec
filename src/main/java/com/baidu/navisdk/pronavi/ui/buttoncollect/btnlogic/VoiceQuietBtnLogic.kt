/*
 * Backs the mute button for voice announcements: it keeps a quiet flag, switches the voice mode on
 * click and redraws the button's icon, text and color from the VoiceModel mode. On construction a
 * stored voice mode of 2 calls updateState(true) unless
 * ProNaviUtil.DisplayMode.shouldSkipAutoQuiet() says otherwise. Entering quiet starts a timer, and
 * when it finishes the flag is cleared and the DynamicButton component is hidden. The quiet flag,
 * the timer and rgUiContext are shared by the constructor, the click path and the timer callback.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic

import android.os.CountDownTimer
import android.view.View
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.behavrules.event.BehavEvent
import com.baidu.navisdk.behavrules.util.EventBus
import com.baidu.navisdk.pronavi.data.model.VoiceModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.dynamic.DynamicButton
import com.baidu.navisdk.pronavi.ui.naviplay.NaviPlayMuteHelper
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.util.ClickUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * @Description: 播报静音按钮逻辑:实现播报静音逻辑与UI更新
 */
class VoiceQuietBtnLogic(uiContext: UiContext?) : BaseButtonLogic() {
    companion object {
        private const val TAG = "RGVoiceQuiteBtnLogic"
    }

    /**
     * Set only when the constructor gets a non-null uiContext; updateState, onClick and the timer
     * all read it.
     */
    private lateinit var rgUiContext: UiContext

    private val naviPlay by lazy { NaviPlayMuteHelper() }
    lateinit var countDownTimer: CountDownTimer
    private var quiet = false //是否是静音态
    private var timeoutMs = 60 * 1000 //播报静音超时时间，默认60秒

    init {
        uiContext?.let {
            rgUiContext = it
        }

        // Zero means no cloud value, so the 60000 ms default stays; any other value replaces it.
        if (CloudConfigManager2.getInstance().commonConfig.voiceQuietTimeout != 0) {
            timeoutMs = CloudConfigManager2.getInstance().commonConfig.voiceQuietTimeout
        }
        // Mode 2 is the value updateButton and onClick treat as muted.
        if (BNCommSettingManager.getInstance().getVoiceMode() == 2) {
            if (!ProNaviUtil.DisplayMode.shouldSkipAutoQuiet()) {
                updateState(true)
            }
        }
    }

    /**
     * @Description: 更新静音态按钮UI
     */
    fun updateButton(voiceMode: Int) {
        val model = getButtonModel()
        model?.let {
            if (voiceMode == 2) {
                model.setIconRes(R.drawable.nsdk_drawable_rg_cp_voice_quiet_red)
                model.setText("静音")
                model.setTextColorRes(R.color.bnav_rg_navi_play_quite_color)
            } else {
                model.setIconRes(R.drawable.nsdk_drawable_rg_cp_voice_open_off)
                model.setText("播报")
                model.setTextColorRes(R.color.nsdk_cl_text_h)
            }
        }
    }

    /**
     * @Description: 更新静音态
     */
    fun updateState(quiet: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "updateState: $quiet")
        }
        // Only a change from false to true starts the timer and refreshes the button; calling with
        // true again, or with false, just stores the flag.
        if (!this.quiet && quiet) { //前段是播报，后段是静音
            startCountDown()
            UserOpStatistics.getInstance().recordOp("11.0.9.1784")
            // The icon follows the VoiceModel mode, not the quiet argument; with no model or value
            // the button is left unchanged.
            val voiceMode = rgUiContext.getDataModel(VoiceModel::class.java)?.getVoiceModeData()?.value
            voiceMode?.let {
                updateButton(it)
            }
        }
        this.quiet = quiet
    }

    /**
     * @Description: 查询是否是静音态
     */
    override fun isQuiet(uiContext: UiContext?): Boolean {
        // The uiContext argument is not used; the answer is the flag kept by updateState and the
        // timer.
        return this.quiet
    }

    /**
     * @Description: 点击切换播报态与静音态
     */
    override fun onClick(uiContext: UiContext, view: View, data: Any?): Boolean {
        // A fast repeated tap returns false and changes nothing.
        if (ClickUtils.isFastDoubleClick()) {
            return false
        }
        val voiceMode = rgUiContext.getDataModel(VoiceModel::class.java)?.getVoiceModeData()?.value
        // Despite its name, open is true when the current mode is muted.
        val open = voiceMode == 2 // 是否是静音态
        var index = 2 //切换后的播报模式

        val subView = uiContext.getSubViewListener()
        subView?.let {
            // For example, mode 2 gives index 0 (play), and any other mode keeps index 2 (mute).
            if (open) {
                index = 0
            }
            // With no sub-view listener nothing is sent, yet the method still returns true.
            it.onAction(6, 0, index, null)

            if (open) {
                UserOpStatistics.getInstance().recordOpWithArg("11.0.9.1785", "a0")
                EventBus.getInstance().post(BehavEvent("asr_e_c_voice_mode_play"))
            } else {
                UserOpStatistics.getInstance().recordOpWithArg("11.0.9.1785", "a1")
                EventBus.getInstance().post(BehavEvent("asr_e_c_voice_mode_quiet"))
            }

            // The helper is created lazily on the first click that reaches here.
            naviPlay.handleNaviPlaySwitch(index, uiContext)
        }
        return true
    }

    //======配播静音逻辑分割线=======

    /**
     * @Description: 播报静音态，超时后自动切为播报态
     */
    private fun startCountDown() {
        // Each call cancels any earlier timer, then builds a new one and replaces the field.
        // With the default timeoutMs of 60000 it finishes after 60 seconds; the 1000 ms tick
        // interval has no effect because onTick is empty.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        countDownTimer = object : CountDownTimer(timeoutMs.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Only the flag and the button's visibility are reset; the voice mode itself is
                // not changed here.
                quiet = false
                rgUiContext.getComponent(DynamicButton::class.java)?.updateVisibility(false)
            }
        }
        countDownTimer.start()
    }
}
