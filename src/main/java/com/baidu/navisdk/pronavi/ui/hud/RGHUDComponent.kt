/*
 * Drives the HUD view during route guidance. Run events for the HUD and mirror modules create and
 * start a HudView, and exit, indoor-park and arrive events dispose of it. Observed view models and
 * data stores push bundles, speed info and refresh requests into the view. The common view model's
 * flags and refresh code trigger a full rebuild from RouteGuideModel's navi-info bundle, but only
 * while the HUD or mirror module is current. The single hudView field is the shared state, so
 * initHudView must run before startHud, and disposal also tells RGHudService that the HUD is no
 * longer showing.
 */
package com.baidu.navisdk.pronavi.ui.hud

import android.content.res.Configuration
import android.os.Bundle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.data.model.RGHudDataModel
import com.baidu.navisdk.pronavi.data.model.HudDataStore
import com.baidu.navisdk.pronavi.data.vm.RgCommonViewModel
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.logic.service.hud.RGHudService
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.model.HudModel
import com.baidu.navisdk.ui.routeguide.model.HudRefreshEvent
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.subview.hud.HudView
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.common.TimeUtil

class RGHUDComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    // HUD相关
    private var hudView: HudView? = null // 用于显示HUD视图

    // 处理接口
    override fun handleApi(api: ApiRequest): ApiResult? {
        // API id 1000001 only pauses the view and returns null, so the base class never handles
        // that request; every other id goes to super.
        if (api.getApiId() == 1000001) {
            pauseHudView()
            return null
        }
        return super.handleApi(api)
    }

    // 监听配置变化
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // A configuration change pauses the view but keeps it allocated, so later data or a
        // Highway event can resume it.
        pauseHudView()
    }

    override fun onRunEvent(s: String?, s1: String?, bundle: Bundle?) {
        super.onRunEvent(s, s1, bundle)
        s1?.let {
            // For "HUD" the view is started with forcePortrait false, and for "HUDMirror" with
            // true. initHudView keeps an existing view, so a HUD-to-mirror hop reuses the view
            // built with the first isMirror value.
            when (s1) {
                "HUD" -> {
                    initHudView(false)
                    startHud(false)
                }
                "IndoorPark" -> {
                    destroyHudView()
                }
                "HUDMirror" -> {
                    initHudView(true)
                    startHud(true)
                }
                "ArriveDest" -> {
                    destroyHudView()
                }
                "Highway" -> {
                    resumeHudView()
                }
                else -> {
                    // nop
                }
            }
        }
    }

    override fun onRunEventEnd(s: String?, s1: String?, bundle: Bundle?) {
        super.onRunEventEnd(s, s1, bundle)
        // Leaving a module disposes of the view unless the bundle's run_event names the hop
        // between HUD and its mirror page, so the view survives that switch. A null bundle counts
        // as a real exit.
        if (s == "HUD") {
            // 从HUD页面退出，销毁HUD
            var disHUD = true
            bundle?.let {
                if (it.getString("run_event") == "从HUD去HUD镜像页") {
                    disHUD = false
                }
            }
            if (disHUD) {
                destroyHudView()
            }
        } else if (s == "HUDMirror") {
            var disHUMirrorD = true
            bundle?.let {
                if (it.getString("run_event") == "从HUD镜像页回到HUD") {
                    disHUMirrorD = false
                }
            }
            if (disHUMirrorD) {
                destroyHudView()
            }
        }
    }

    override fun onDestroyComponent() {
        super.onDestroyComponent()
        destroyHudView()
    }

    override fun getName(): String {
        return TAG
    }

    private fun destroyHudView() {
        hudView?.let {
            // Dispose is skipped only while the activity is finishing, and a null activity counts
            // as not finishing. The service flag is reset either way.
            val isFinishing = naviContext.getActivity()?.isFinishing ?: false
            if (!isFinishing) {
                it.dispose()
            }
            val hudService: RGHudService? =
                naviContext.getService(RGHudService::class.java.simpleName)
            hudService?.setHudShowing(false)
        }
        // Cleared unconditionally, so a later init event always builds a fresh view.
        hudView = null
    }

    private fun refreshHud() {
        // The timestamp is recorded whenever the HUD or mirror module is current, even if no view
        // exists yet.
        if (getUiContext().isCurrentModule("HUD", "HUDMirror")) {
            updateHudView()
            HudModel.lastRefreshTime = TimeUtil.getCurrentTime()
        }
    }

    private fun updateHudView() {
        // The pending flag is cleared before the null and finishing checks, so it drops even when
        // nothing is drawn.
        HudModel.setUpdatePending(false)
        hudView?.let {
            val isFinishing = naviContext.getActivity()?.isFinishing ?: false
            if (isFinishing) return@let
            val data: Bundle? = RouteGuideModel.getInstance().getNaviInfoBundle()
            // The navi-info bundle is converted by HudModel into the HUD bundle before it reaches
            // the view, and the view is then resumed.
            it.updateData(HudModel.getInstance().buildHudBundle(data))
            it.resume()
        }
    }

    private fun resumeHudView() {
        hudView?.resume()
    }

    private fun pauseHudView() {
        hudView?.pause()
    }

    private fun updateHudData(b: Bundle?) {
        hudView?.updateData(b)
    }

    private fun initHudView(isMirror: Boolean) {
        // This is idempotent: a second init event with a view already present changes nothing,
        // including the mirror flag.
        if (hudView == null) {
            val isFinishing = naviContext.getActivity()?.isFinishing ?: false
            if (isFinishing) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(logTag, "initHUDView return activity is null")
                }
                return
            }
            hudView = HudView(naviContext.getActivity(), null, isMirror)
            // If the HUD is already active, the new view is resumed; otherwise it shows its
            // initial state.
            if (HudModel.getInstance().isHudActive()) {
                resumeHudView()
            } else {
                hudView?.showInitial()
            }
        }
    }

    private fun startHud(forcePortrait: Boolean) {
        hudView?.let {
            val isFinishing = naviContext.getActivity()?.isFinishing ?: false
            if (isFinishing) return@let
            it.setForcePortrait(forcePortrait)
            it.start()
            val hudService: RGHudService? =
                naviContext.getService(RGHudService::class.java.simpleName)
            // The service is marked as showing only after start() has run on a live view.
            hudService?.setHudShowing(true)
        }
    }

    // 数据监听
    override fun observeViewModels() {
        super.observeViewModels()
        // 通用数据Vm监听
        val commonVm = getUiContext().provideViewModel<RgCommonViewModel>(RgCommonViewModel::class.java)
        // The visibility and POI-status flags refresh the HUD only when they turn true, and false
        // values are ignored.
        commonVm?.apply {
            visibleData?.observe(this@RGHUDComponent) { visible ->
                onHudFlagChanged(this@RGHUDComponent, visible)
            }
            poiStatusData?.observe(this@RGHUDComponent) { poiStatus ->
                onMirrorFlagChanged(this@RGHUDComponent, poiStatus)
            }
            refreshData?.observe(this@RGHUDComponent) { code ->
                onNaviStateChanged(this@RGHUDComponent, code)
            }
        }
        // 数据仓库监听
        val hudDataStore = getUiContext().provideStore<HudDataStore>(HudDataStore::class.java)
        // The store's bundle is always pushed, but the view resumes only when the data reports
        // isUpdate.
        hudDataStore?.getHudDataHolder()?.observe(this) { onHudDataChanged(this@RGHUDComponent, it) }
        // 速度vm监听
        val speedVm = getUiContext().provideViewModel<RGSpeedViewModel>(RGSpeedViewModel::class.java)
        speedVm?.getSpeedInfoData()?.observe(this) { onSpeedDataChanged(this@RGHUDComponent, it) }
        // 刷新vm监听
        val hudVm = getUiContext().provideStore<RGHudDataModel>(RGHudDataModel::class.java)
        hudVm?.getRefreshEvent()?.observe(this) { onHudRefreshRequested(this@RGHUDComponent, it) }
    }

    /**
     * The handlers take the component explicitly so the observer lambdas only forward to them.
     */
    private companion object {

        private val TAG: String = RGHUDComponent::class.java.simpleName

        private fun onHudDataChanged(component: RGHUDComponent, it: HudDataStore.HudData?) {
            it ?: return
            component.updateHudData(it.getData())
            if (it.isUpdate()) {
                component.resumeHudView()
            }
        }

        private fun onSpeedDataChanged(component: RGHUDComponent, it: RGSpeedViewModel.SpeedInfo?) {
            component.hudView?.updateSpeed(it)
        }

        private fun onHudRefreshRequested(component: RGHUDComponent, event: HudRefreshEvent?) {
            component.hudView?.refreshView()
        }

        private fun onHudFlagChanged(component: RGHUDComponent, b: Boolean) {
            if (b) component.refreshHud()
        }

        private fun onMirrorFlagChanged(component: RGHUDComponent, b: Boolean) {
            if (b) component.refreshHud()
        }

        private fun onNaviStateChanged(component: RGHUDComponent, code: Int?) {
            // Refresh code 7 is ignored, and so is any code while inside an indoor park. A null
            // code falls through to a refresh.
            if (code != null && code == 7) {
                return
            }
            if (IndoorParkController.getInstance().isInIndoorPark()) {
                return
            }
            component.refreshHud()
        }
    }
}
