/*
 * Owns a lazily created MapModeSubviewUtils panel and exposes it through numeric API ids,
 * lifecycle callbacks, navigation events and activity results. Query ids 10001, 10002, 10004 and
 * 10007 return a boolean ApiResult, which reads false when no panel exists. The show and message
 * paths create the panel first. closeVerifyPanel and destroyPanel drop the reference only when
 * their visibility check passes, so the next show builds a new instance. Disabling UGC, id 10008,
 * five navigation events and release all run closeVerifyPanel and then destroyPanel, in that
 * order.
 */
package com.baidu.navisdk.pronavi.ui.ugc

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ugc.UgcAvailability
import com.baidu.navisdk.ugc.dialog.UgcDialogManager
import com.baidu.navisdk.ugc.external.UgcExternalConfig
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGUgcComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    /**
     * Null until a show, message, pause or resume creates it. It is reset to null when a visible
     * report or a visible panel is torn down.
     */
    private var ugcPanel: MapModeSubviewUtils? = null

    private val isPanelVisible: Boolean
        get() = ugcPanel?.isPanelVisible() == true

    // Creates the panel on first access.
    private val createdUgcPanel: MapModeSubviewUtils?
        get() = if (this.ugcPanel == null) {
            MapModeSubviewUtils().also { this.ugcPanel = it }
        } else {
            ugcPanel
        }

    private fun isPanelOpen(): Boolean {
        return ugcPanel?.isPanelOpen() == true
    }

    private fun isReportVisible(): Boolean {
        return ugcPanel?.isReportVisible() == true
    }

    private fun stopPanel() {
        ugcPanel?.stopPanel()
    }

    private fun resumePanel() {
        ugcPanel?.resumePanel()
    }

    private fun closePanel() {
        ugcPanel?.closePanel()
    }

    private fun closeVerifyPanel() {
        // The panel is closed and forgotten only while the report is visible; otherwise the
        // instance is kept.
        if (ugcPanel?.isReportVisible() == true) {
            ugcPanel?.closeVerifyPanel()
            ugcPanel = null
        }
    }

    private fun destroyPanel() {
        // As in closeVerifyPanel, the reference is cleared only when the panel was visible, so an
        // idle panel survives.
        if (ugcPanel?.isPanelVisible() == true) {
            ugcPanel?.destroyPanel()
            ugcPanel = null
        }
    }

    private fun showPanel(from: Int, isPrompt: Boolean) {
        if (ugcPanel == null) {
            ugcPanel = MapModeSubviewUtils()
        }
        val context = mContext
        // Uses the containerView stored by onCreateContainerView, which is null if that callback
        // has not run or the view was not a ViewGroup.
        ugcPanel?.showPanel(context, containerView, context.isDayMode(), from, isPrompt)
    }

    private fun showPanelByTag(source: String?, bundle: Bundle?, isPlayTts: Boolean) {
        if (ugcPanel == null) {
            ugcPanel = MapModeSubviewUtils()
        }
        ugcPanel?.showPanelByTag(containerView, mContext.isDayMode(), source, bundle, isPlayTts)
    }

    private fun dispatchDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UgcDialogManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    private fun onUgcDetailResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log(TAG, "onUgcDetailActivityResult: $requestCode,$resultCode")
        }
        ugcPanel?.onUgcDetailResult(requestCode, resultCode, data)
    }

    private fun onUgcReportResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "onUgcReportActivityResult: $requestCode,$resultCode")
        }
        ugcPanel?.onUgcReportResult(requestCode, resultCode, data)
    }

    private fun handlePanelMessage(msg: Message?) {
        // A null message returns early, so it does not create a panel either.
        if (msg == null) {
            return
        }
        if (ugcPanel == null) {
            ugcPanel = MapModeSubviewUtils()
        }
        ugcPanel?.handleMessage(msg)
    }

    private fun setPanelEnabled(enable: Boolean) {
        // This is a static call on MapModeSubviewUtils, so it works even when ugcPanel is null.
        MapModeSubviewUtils.setPanelEnabled(enable)
    }

    override fun refreshState() {
        super.refreshState()
        // When UGC is reported disabled, both the verify panel and the main panel are torn down on
        // each refresh.
        if (!UgcAvailability.isEnabled()) {
            closeVerifyPanel()
            destroyPanel()
        }
    }

    override fun onCreateContainerView(id: Int, view: View?): ViewGroup? {
        // containerView is set before the base call. A non-ViewGroup leaves it null.
        containerView = view as? ViewGroup
        return super.onCreateContainerView(id, view)
    }

    override fun executeApi(api: ApiRequest): ApiResult? {
        when (api.getApiId()) {
            10001 -> {
                // The == true checks make each query answer false when no panel exists.
                return ApiResult.obtain().setResult(isReportVisible())
            }
            10002 -> {
                return ApiResult.obtain().setResult(isPanelOpen())
            }
            10003 -> {
                stopPanel()
            }
            10004 -> {
                return ApiResult.obtain().setResult(isReportVisible() || isPanelOpen())
            }
            10005 -> {
                // Acts as a toggle: if the report is already visible it is closed, and the call
                // returns without recording op "3.u" or showing anything. Otherwise the panel is
                // shown with "paramA" as the source int and "paramB" as the prompt flag.
                if (isReportVisible()) {
                    closeVerifyPanel()
                    return null
                }
                UserOpStatistics.getInstance().addOp("3.u", "2", null, null)
                showPanel(
                    api.getInt("paramA"),
                    api.getBoolean("paramB")
                )
            }
            10007 -> {
                return ApiResult.obtain().setResult(isPanelVisible)
            }
            10008 -> {
                closeVerifyPanel()
                destroyPanel()
            }
            10009 -> {
                // A missing "paramA" gives null. A "paramB" that is not a Bundle becomes null
                // through the safe cast.
                val source = api.getString("paramA", null)
                val bundle = api.get("paramB") as? Bundle
                val isPlayTts = api.getBoolean("paramC")
                showPanelByTag(source, bundle, isPlayTts)
            }
            10010 -> {
                val msg = api.get("paramA") as? Message
                handlePanelMessage(msg)
            }
            else -> return super.executeApi(api)
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The owners are checked in order (panel, then report, then dialog manager), and the first
        // match wins. Both panel checks are false when no panel exists, so those codes fall
        // through to the dialog manager or are ignored.
        if (isPanelRequest(requestCode)) {
            onUgcDetailResult(requestCode, resultCode, data)
        } else if (isReportRequest(requestCode)) {
            onUgcReportResult(requestCode, resultCode, data)
        } else if (isDialogRequest(requestCode)) {
            dispatchDialogResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // resetState runs on every configuration change. Orientation is forwarded only when
        // UgcExternalConfig.enabled is set, and portrait is assumed when newConfig is null.
        ugcPanel?.resetState()
        if (UgcExternalConfig.enabled) {
            ugcPanel?.onOrientationChanged(containerView, newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
        }
    }

    override fun onNavEvent(module: String?, event: String?, bundle: Bundle?) {
        super.onNavEvent(module, event, bundle)
        // These five events close both panels; every other event is ignored.
        when (event) {
            "IndoorPark", "ArriveDest", "Voice", "Colladamap", "EnlargeRoadmap" -> {
                closeVerifyPanel()
                destroyPanel()
            }
            else -> {}
        }
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // The base result is ignored. Report visibility is checked first: for example, with both
        // visible, back closes the panel and returns true without resuming. False lets the press
        // propagate.
        return when {
            isReportVisible() -> {
                closePanel()
                true
            }
            isPanelVisible -> {
                resumePanel()
                true
            }
            else -> false
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Release resets the panel, closes the verify panel and destroys the panel. It then
        // disables panels globally through the static setPanelEnabled(false).
        ugcPanel?.resetState()
        closeVerifyPanel()
        destroyPanel()
        setPanelEnabled(false)
    }

    override fun onPause() {
        super.onPause()
        // createdUgcPanel builds a panel if none exists, so pause and resume always reach an
        // instance.
        createdUgcPanel?.onPause()
    }

    override fun onResume() {
        super.onResume()
        createdUgcPanel?.onResume()
    }

    override fun getName(): String = "RGUgcComponent"

    override fun onRefresh() {
        super.onRefresh()
        ugcPanel?.refresh()
    }

    private fun isDialogRequest(requestCode: Int): Boolean {
        // Request ownership is decided by the UgcDialogManager singleton, independent of ugcPanel.
        return UgcDialogManager.getInstance().handlesRequest(requestCode)
    }

    private fun isPanelRequest(requestCode: Int): Boolean {
        return ugcPanel?.isPanelRequest(requestCode) == true
    }

    private fun isReportRequest(requestCode: Int): Boolean {
        return ugcPanel?.isReportRequest(requestCode) == true
    }
}
