/*
 * Shows the current road name and speed limit by wrapping a RoadNameSubview placed in this
 * component's container, driven by view-model LiveData and navigation events. onCreate builds the
 * subview first and then subscribes. The speed-limit and road-name-visibility observers push
 * updates into it, the multi-route search flag triggers a relayout in landscape, and nav-state
 * changes may start a highway TTS announcement at most once per 24 hours. Navigation events and
 * lifecycle callbacks show, hide or forward to the subview, and a configuration change rebuilds
 * it. Other components can reach the subview through handleApiCall.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.comapi.tts.TtsPlayerParams
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.pronavi.data.model.NavStateStore
import com.baidu.navisdk.pronavi.data.vm.CurRoadNameViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.logic.roadname.RGCurRoadNameShowData
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RoadNameSubview
import com.baidu.navisdk.util.common.LogModule

/**
 * ## 功能描述
 *   - 复用 [RoadNameSubview]
 *   - 监听导航事件（NaviEvent 和 横竖屏切换事件） 来进行显示、隐藏
 */
class RGNewRoadNameComponent(context: UiContext) : RGUiComponent<UiContext>(context), ApiCallHandler {

    /**
     * These helpers receive the component explicitly, so the observer lambdas in observeViewModels
     * only pass `this` and the emitted value.
     */
    companion object {
        // 播放高速道路名稱
        private fun playHighwayTts(
            navStateStore: NavStateStore,
            component: RGNewRoadNameComponent,
            it: NavStateStore.NavState?
        ) {
            val highwayInfo = navStateStore.highwayInfo
            val highwayText = highwayInfo?.playText
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(
                    component.tag,
                    "RGHighwayM state: $it, playText: [$highwayText]"
                )
            }
            // Only an ENTER state with non-blank play text can announce; any other state, or null,
            // does nothing beyond logging.
            if (it == NavStateStore.NavState.ENTER && !highwayText.isNullOrBlank()) {
                // 间隔外则播报，间隔内则不播报
                val curTime = System.currentTimeMillis()
                val lastTime = BNSettingManager.getHighwayPlayTtsTime()
                // 86,400,000 ms is 24 hours. If the last play was at T and now is T+23h, the
                // difference is within the window and the call returns. The stored time is updated
                // only after an actual play, so skipped calls never extend the window.
                if (curTime - lastTime <= 86400000L) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.e(
                            component.tag,
                            "RGHighwayM:播报间隔小于24小时，不播报"
                        )
                    }
                    return
                }
                // Force play is set so the announcement is requested even when normal TTS rules
                // might suppress it.
                TTSPlayerControl.playTTS(TtsPlayerParams.Builder(highwayText).setForcePlay(true).build())
                BNSettingManager.putHighwayPlayTtsTime(curTime)
            }
        }

        private fun onRoadNameVisibleChanged(
            component: RGNewRoadNameComponent,
            isVisible: Boolean?
        ) {
            // A null visibility value is treated as hidden.
            if (isVisible == true) {
                component.roadNameSubview?.show(component.getRoadNameData())
            } else {
                component.roadNameSubview?.hide()
            }
        }

        private fun onSpeedLimitChanged(
            component: RGNewRoadNameComponent,
            speedLimit: Int?
        ) {
            // A null speed limit is passed on as 0.
            component.roadNameSubview?.updateSpeedLimit(speedLimit ?: 0)
        }

        private fun onNaviStateChanged(
            component: RGNewRoadNameComponent,
            it: Boolean?
        ) {
            // The emitted Boolean is ignored; only landscape orientation decides whether the
            // subview is relaid out.
            if (component.hostContext.isLandscape()) {
                component.roadNameSubview?.updateLayout()
            }
        }

    }

    private var roadNameSubview: RoadNameSubview? = null

    private var roadNameVM: CurRoadNameViewModel? = null

    private var multiRouteViewModel: MultiRouteTabViewModel? = null

    override fun handleApiCall(api: ApiRequest): ApiResult? {
        // API id 11111 returns the current subview, which may be null; any other id yields null so
        // other handlers can answer.
        when (api.getApiId()) {
            11111 -> {
               return ApiResult.obtain().setData(roadNameSubview)
            }
        }
        return null
    }

    override fun createContentView(id: Int, parentView: View?): View? {
        return super.createContentView(id, parentView)
    }

    private fun observeViewModels() {
        // Either view model may be absent from the UI context, so each subscription is made only
        // when its source exists.
        roadNameVM = getUiContext().getViewModel(CurRoadNameViewModel::class.java)
        multiRouteViewModel = getUiContext().getViewModel(MultiRouteTabViewModel::class.java)
        val roadNameVm = roadNameVM
        if (roadNameVm != null) {
            // Observers use this component as lifecycle owner, so they stop with it; they write
            // through roadNameSubview, which onCreate creates before this runs.
            roadNameVm.curRoadSpeedLimit.observe(
                this
            ) { zoomSpeed -> onSpeedLimitChanged(this, zoomSpeed) }
            roadNameVm.showRoadNameData.observe(
                this
            ) { showRoadNameData -> onRoadNameVisibleChanged(this, showRoadNameData) }
        }
        multiRouteViewModel?.search?.observe(this) { onNaviStateChanged(this, it) }
        // The store is captured so the highway TTS helper can read its highway info when each
        // state arrives.
        getUiContext().getModel(NavStateStore::class.java)?.let {store ->
            store.stateLiveData.observe(this) {
                playHighwayTts(store, this, it)
            }
        }
    }

    /**
     * May be null when the view model or its data is missing; show is then called with null.
     */
    private fun getRoadNameData(): RGCurRoadNameShowData? {
        return roadNameVM?.curRoadData?.value
    }

    private fun createSubview() {
        roadNameSubview =
            RoadNameSubview(getUiContext(), getUiContext().getContext(), getUiContext().getRootViewGroup(), getUiContext().getSubViewListener())
        roadNameSubview?.attachTo(getContainerView())
    }

    private fun isRoadNameVisible(): Boolean {
        // With no view model the road name counts as visible.
        return roadNameVM?.showRoadNameData?.isAllOptionsTrue() ?: true
    }

    private fun refreshSubview() {
        roadNameSubview?.let { subview ->
            val roadName = getRoadNameData()
            // Reapplies the speed limit and visibility to a fresh subview, which has none of the
            // previous instance's state.
            val speedLimit = roadNameVM?.curRoadSpeedLimit?.value ?: 0
            subview.updateSpeedLimit(speedLimit)
            if (isRoadNameVisible()) {
                subview.show(roadName)
            } else {
                subview.hide()
            }
        }
    }

    override fun onNaviEvent(type: String?, event: String?, data: Bundle?) {
        super.onNaviEvent(type, event, data)
        // Runs before the event switch: in landscape an EnlargeRoadmap type calls the hide hook
        // first, so if the event is also EnlargeRoadmap, onEnlargeRoadmapShow follows it in the
        // same call.
        if (type == "EnlargeRoadmap" && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            roadNameSubview?.onEnlargeRoadmapHide()
        }

        when (event) {
            "ArriveDest",
            "BrowseMap",
            "NearbySearch",
            "DynamicLayer",
            "NaviReady",
            "Voice" -> {
                // These events hide the subview regardless of the view model's visibility flag.
                roadNameSubview?.hide()
                return
            }

            "EnlargeRoadmap" -> {
                // Showing still respects the visibility flag, while the landscape hook below runs
                // either way.
                if (isRoadNameVisible()) {
                    roadNameSubview?.show(getRoadNameData())
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    roadNameSubview?.onEnlargeRoadmapShow()
                }
            }

            "Highway", "SimpleGuide" -> {
                if (isRoadNameVisible()) {
                    roadNameSubview?.show(getRoadNameData())
                }
            }

            "IndoorPark" -> {
                // IndoorParkBrowse状态下不需要隐藏
                if (type != "IndoorParkBrowse") {
                    roadNameSubview?.hide()
                }
            }

            else -> {

            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A fresh subview is built and attached on every configuration change, then laid out and
        // refilled with the current speed limit and visibility, since the new instance starts with
        // none of the prior state. The previous instance is detached and released first.
        roadNameSubview?.let { old ->
            old.getViews()?.forEach { (it.parent as? ViewGroup)?.removeView(it) }
            old.release()
        }
        createSubview()
        roadNameSubview?.updateLayout()
        refreshSubview()
    }

    override fun onCreate() {
        super.onCreate()
        // The subview must exist before observers register, because LiveData delivers current
        // values as the owner becomes active.
        createSubview()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Restores visibility hidden by onPause, only if the view model still allows it.
        if (isRoadNameVisible()) {
            roadNameSubview?.show(getRoadNameData())
        }
    }

    override fun onPause() {
        super.onPause()
        // Always hides on pause; onResume decides whether to show again.
        roadNameSubview?.hide()
    }

    override fun onStop() {
        super.onStop()
        roadNameSubview?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subview; the reference is kept, so later calls still reach the released
        // instance.
        roadNameSubview?.release()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        roadNameSubview?.onVisibilityChanged(isVisible)
    }

    override fun getContainerId(): Int {
        return R.id.bnav_rg_cur_road_name_container
    }

    override fun getComponentName(): String {
        return "RGNewRoadNameComponent"
    }

    /**
     * Null until createSubview has run.
     */
    override fun getSubViews(): Array<View>? {
        return roadNameSubview?.getViews()
    }
}
