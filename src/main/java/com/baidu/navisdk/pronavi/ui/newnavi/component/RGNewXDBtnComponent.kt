/*
 * Drives the left part of the new-style navigation bottom bar, which holds a "more" button and a
 * voice-assistant button whose style follows the current voice packet mode. On init, the more
 * button and its container are set up first, and then the view models are observed. The ASR
 * visibility value drives the container, each voice packet rebuilds the voice button, and the ASR
 * panel state can hide one button style. Tapping the container checks the record-audio permission
 * before starting wakeup. Numeric API requests show, hide, expose or refresh the component.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.asr.AsrUtils
import com.baidu.navisdk.config.CarLifeStateManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviMarker
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils
import com.baidu.navisdk.pronavi.data.model.PanelDataModel
import com.baidu.navisdk.pronavi.data.vm.RGAsrViewModel
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.jmode.asr.VoiceMode
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceBtn
import com.baidu.navisdk.pronavi.jmode.asr.view.RGJVoiceNormalBtn
import com.baidu.navisdk.pronavi.jmode.asr.view.RGJVoiceYeYouYouBtn
import com.baidu.navisdk.pronavi.jmode.asr.view.RGVoiceDigitalHumanBtn
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.RGAsrManager
import com.baidu.navisdk.ui.widget.BNVoiceBtn
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.PermissionRequester
import com.baidu.navisdk.util.common.PermissionUtils

class RGNewXDBtnComponent(context: UiContext) : RGUiComponent<UiContext>(context), HdNaviMarker {
    override fun getLayoutId(): Int {
        return R.id.bn_rg_bottombar_new_ly
    }

    override fun getTag(): String {
        return "RGNewXDBtnComponent"
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(
            "bottom_eta_init")
    }

    private var mVoiceBtn: VoiceBtn? = null
    private lateinit var mMoreBtn: TextView
    private lateinit var mRootView: ViewGroup

    private var mViewModel: RGAsrViewModel? = null

    /**
     * Holds no state of its own, so isSwitchOn is worked out again from the global ASR managers on
     * every call.
     */
    private val mVoiceBtnCallback: BNVoiceBtn.XDVoiceBtnCallback = XDVoiceBtnCallback()

    private fun observeViewModels() {
        mViewModel = uiContext().getViewModel(RGAsrViewModel::class.java)
        // The observed value is used directly as a View visibility constant such as View.GONE.
        mViewModel?.visibility?.observe(this) {
            mRootView.visibility = it
        }

        // The run block lets the early returns skip only the voice-packet observer, so the ASR
        // panel state observer below is still registered in every case.
        run {
            // 满足以下任一条件时不添加语音按钮
            if (CarLifeStateManager.getInstance().isConnected
               || RouteGuideManager.getInstance().isNaviStarted()
            ) {
                return@run
            }

            if (NaviSwitches.isHideAsr() || NaviSwitches.isHideVoice()) {
                return@run
            }

            // Each new packet value throws away the current voice button and builds a new one
            // through addXDView.
            mContext.getModel(PanelDataModel::class.java)?.voicePacket?.observe(this) {
                addXDView(it)
            }
        }

        mContext.getViewModel(AsrPanelViewModel::class.java)?.asrState?.observe(this) {
            // Only the YeYouYou style reacts to ASR state, and it is hidden while the state is
            // ONLY_ACTION; other styles ignore this observer.
            if (mVoiceBtn !is RGJVoiceYeYouYouBtn) {
                return@observe
            }
            (mVoiceBtn as RGJVoiceYeYouYouBtn).visibility =
                if (it == AsrState.ONLY_ACTION) View.GONE else View.VISIBLE
        }
    }

    private fun initLeftMoreBtn() {
        // This must run before observeViewModels, because mRootView is lateinit and the observers
        // write to it; onInit keeps that order.
        mRootView = mContainerView.findViewById(R.id.bn_rg_bottombar_new_left_ly)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "initLeftMoreBtn xdBtn width = " + mRootView.width + " ")
        }
        mMoreBtn = mRootView.findViewById(R.id.bnav_rg_bottombar_new_left_btn)
        mMoreBtn.visibility =
            if (ProNaviUtil.isNewNaviStyle() &&
                (mContext as UiContext?)?.isHideMoreBtn() != true
            ) View.VISIBLE else View.GONE
        // When the more button is hidden in the new style, the container's width is set to 1
        // pixel, so its layout keeps almost no horizontal room.
        if ((mContext as UiContext?)?.isHideMoreBtn() == true && ProNaviUtil.isNewNaviStyle()) {
            val layoutParams: ViewGroup.LayoutParams? = mRootView.layoutParams
            layoutParams?.width = 1
            mRootView.requestLayout()
        }
    }

    private fun onBtnStatusChange() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "onBtnStatusChange: ")
        }
        mVoiceBtn?.let {
            // Pushes the current switch state together with the latest posted packet, which is
            // null if no packet has arrived yet.
            val isOn = mVoiceBtnCallback.isSwitchOn
            it.onStatusChange(isOn, mContext.getModel(PanelDataModel::class.java)?.voicePacket?.value)
        }
    }

    private fun wakeUpByClick() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "wakeUpByClick: ")
        }
        val routeState = RouteResultUtils.getState()
        // Wakeup starts only when the route result state is 0; in any other state the tap does
        // nothing.
        if (routeState != 0)
            return

        AsrManager.getInstance().startWakeup()
    }

    private fun wakeUpXD() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "wakeUpXD: " + Build.VERSION.SDK_INT)
        }
        // The runtime permission check applies only on API 23 and above, so older devices go
        // straight to wakeup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !PermissionUtils.hasPermission(
                ActivityHolder.getInstance().getActivity(),
                "android.permission.RECORD_AUDIO"
            )
        ) {
            PermissionRequester.getInstance().requestPermission(
                2
            ) { requestType, isSuccess, result ->
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(
                        logTag,
                        "wakeUpXD: $requestType, $isSuccess, $result"
                    )
                }
                // A granted request only refreshes the button state and does not start wakeup, so
                // the user has to tap again.
                if (requestType == 2 && isSuccess) {
                    onBtnStatusChange()
                }
            }
            return
        }
        wakeUpByClick()
    }

    private fun addXDView(packet: PanelDataModel.VoicePacket) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "addXDView: $packet")
        }
        val rootView = mRootView
        // Removes the previous button's view so the container never holds two voice buttons.
        rootView.removeView(mVoiceBtn?.view)
        // Any mode other than YE_YOU_YOU or DIGITAL_HUMAN, including new ones, falls back to the
        // classic button.
        mVoiceBtn = when (packet.mode) {
            VoiceMode.YE_YOU_YOU -> {
                RGJVoiceYeYouYouBtn(uiContext().activity)
            }

            VoiceMode.DIGITAL_HUMAN -> {
                RGVoiceDigitalHumanBtn(uiContext().activity)
            }

            else -> {
                RGJVoiceNormalBtn(uiContext().activity) // 默认经典模式按钮
            }
        }
        mVoiceBtn?.onStatusChange(mVoiceBtnCallback.isSwitchOn, packet)
        // Index 0 puts the voice button before the container's existing children, such as the more
        // button.
        rootView.addView(mVoiceBtn?.view, 0)
        // The listener is on the whole container, not on the button, and it is set again on every
        // rebuild.
        mRootView.setOnClickListener {
            wakeUpXD()
        }
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        when (api.apiType) {
            9001 -> {
                mRootView.visibility = View.VISIBLE
                return null
            }

            9002 -> {
                // INVISIBLE keeps the container's layout space, unlike GONE, so the bar does not
                // reflow.
                mRootView.visibility = View.INVISIBLE
                return null
            }

            9003 -> {
                // Returns this component wrapped, so callers can reach it directly; codes not
                // listed here go to the base class.
                return ApiResult.getInstance().wrap(this)
            }

            9004 -> {
                onBtnStatusChange()
                return null
            }
        }

        return super.handleApi(api)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Landscape always shows the container whatever the view model says. Portrait restores the
        // view model's value if one is set, and other orientations leave it unchanged.
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRootView.visibility = View.VISIBLE
        } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewModel?.visibility?.value?.let {
                mRootView.visibility =
                    it
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Animation is turned off each time the component becomes visible; hiding it changes
            // nothing.
            mVoiceBtn?.disableAnimation()
        }
    }

    override fun onInit() {
        super.onInit()
        initLeftMoreBtn()
        observeViewModels()
    }

    // 语音按钮开关状态回调
    class XDVoiceBtnCallback : BNVoiceBtn.XDVoiceBtnCallback {
        override fun isSwitchOn(): Boolean {
            // All five checks must pass. For example, the switch reads off while recording is in
            // progress even if wakeup and both features 1 and 9 are enabled.
            return AsrManager.getInstance().isWakeupEnabled &&
                    AsrUtils.isAsrAvailable() &&
                    RGAsrManager.getInstance().isFeatureEnabled(1) &&
                    RGAsrManager.getInstance().isFeatureEnabled(9) && !AsrManager.getInstance().isRecording
        }

        override fun isAllowedBtnShow(): Boolean {
            return true
        }
    }

    override fun onSwitchChanged(on: Boolean) {
        super.onSwitchChanged(on)
        // The switch flag is passed to the current voice button as its dark mode; if no button has
        // been built yet, nothing happens.
        mVoiceBtn?.setDarkMode(on)
    }
}
