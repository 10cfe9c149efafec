/*
 * Reacts to map-mode and multi-map state changes by caching the map state to return to and
 * refreshing the map, or by only resetting the car logo offset. onCreate subscribes
 * handleMapModeChange to MapModeViewModel's mode and handleMultiMapStateChange to
 * MultiMapViewModel's state, passing RouteGuideManager's current map mode with each multi-map
 * update. Refreshes go through refreshSettingsChange, which acts only for map modes 1 and 2. The
 * multi-map view model is looked up once at construction and may be null, in which case its
 * observer is never registered.
 */
package com.baidu.navisdk.pronavi.ui.mapmode

import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.data.vm.MapModeViewModel
import com.baidu.navisdk.pronavi.data.vm.MultiMapViewModel
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.fsm.RGStateCar3D
import com.baidu.navisdk.ui.routeguide.fsm.RGStateNorth2D
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.util.common.LogModule

/**
 * 显示模式和多图层mvvm
 */
class RGMapModeComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    /**
     * Also read by handleMapModeChange, where a null view model counts as not being in multi-view
     * mode.
     */
    private val multiMapVm = context.getViewModel(MultiMapViewModel::class.java)

    override fun onCreate() {
        super.onCreate()

        context.getViewModel(MapModeViewModel::class.java)?.modeLiveData?.observe(this) {
            handleMapModeChange(it)
        }

        multiMapVm?.stateLiveData?.observe(this) {
            handleMultiMapStateChange(RouteGuideManager.getInstance().mapMode, it)
        }
    }

    /**
     * 多图层状态切换后刷新地图状态
     */
    private fun handleMultiMapStateChange(
        mapMode: Int, typeState: MultiMapStateStore.MultiMapTypeState
    ) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "handleMultiMapStateChange: $mapMode, $typeState")
            }
        }
        // 全览状态和附近搜索状态、动态图层状态下不进行刷新地图2d/3d刷新
        if (context.isInGlassState("Fullview") || context.isInState(
                "NearbySearch",
                "DynamicLayer"
            )
        ) {
            LogModule.PRO_NAV.run {
                if (isEnabled) {
                    log(
                        tag,
                        "handleMultiMapStateChange cur fsm: ${context.currentFsm}, ${context.currentStateName}"
                    )
                }
            }
            return
        }
        // 前后状态均为分屏或3d时，只更新车标偏移
        if (((typeState.lastState == MultiMapState.SPLIT || typeState.lastState == MultiMapState.D3)
                    && (typeState.state == MultiMapState.SPLIT || typeState.state == MultiMapState.D3))
        ) {
            // Example: SPLIT to D3 or D3 to SPLIT only moves the car logo; a change where either
            // side is another state falls through to a full refresh.
            updateCarLogoOffset(mapMode)
            return
        }
        refreshSettingsChange(mapMode)
    }

    /**
     * 地图模式切换后刷新地图状态
     */
    private fun handleMapModeChange(mapMode: Int) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "handleMapModeChange: $mapMode")
            }
        }
        // Refreshes when the glass state is Fullview or multi-view mode is not confirmed true; in
        // multi-view mode outside Fullview the change is left to the multi-map path.
        if (RouteGuideFSM.getInstance()
                .getCurrentGlassState() == "Fullview" || multiMapVm?.isMultiViewMode != true
        ) {
            refreshSettingsChange(mapMode)
        }
    }

    /**
     * 缓存要返回的地图状态并刷新
     */
    private fun refreshSettingsChange(mapMode: Int) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log("$tag:", "refreshSettingsChange: mapMode = $mapMode")
            }
        }
        // Mode 1 caches Car3D and mode 2 caches North2D as the state to return to, each clearing
        // the full-view-by-user flag first; any other mode returns before the map controller
        // refresh.
        when (mapMode) {
            1 -> {
                RouteGuideFSM.getInstance().setFullViewByUser(false)
                RouteGuideFSM.getInstance().cacheBackMapState("Car3D")
            }
            2 -> {
                RouteGuideFSM.getInstance().setFullViewByUser(false)
                RouteGuideFSM.getInstance().cacheBackMapState("North2D")
            }
            else -> return
        }
        RouteGuideManager.getInstance().mapController.refresh()
    }

    /**
     * 按地图模式重新设置车标偏移
     */
    private fun updateCarLogoOffset(mapMode: Int) {
        LogModule.PRO_NAV.run {
            if (isEnabled) {
                log(tag, "updateCarLogoOffset: $mapMode")
            }
        }
        // Mode 1 takes the Car3D offset and mode 2 the North2D offset with false as its first
        // argument; other modes leave the offset unchanged.
        val offset = when (mapMode) {
            1 -> RGStateCar3D.getXYOffset(context)
            2 -> RGStateNorth2D.getXYOffset(false, context)
            else -> null
        }
        if (offset != null) {
            // The !! operators throw a NullPointerException if either component of the pair is
            // null.
            BNMapController.getInstance()
                .setCarLogoOffsetXY(offset.first!!, offset.second!!, true)
        }
    }

    override fun getComponentName() = "RGMapModeComponent"
}
