/*
 * Exposes the lane line state of RouteGuideStore to the view as live data and simple flags. All
 * store access goes through one lazy lookup that throws if the host UI or the store is missing, so
 * no member may be read before the host UI can supply the store. onAttach bridges the store's
 * visible live data into laneLiveData, and onStart asks the route guide interface to reset the
 * lane view. isLaneShow2D combines two user settings with the store's readiness.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.framework.interfaces.NavInterfaceManager
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.RouteGuideStore
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.model.LaneInfoModel
import com.baidu.navisdk.util.common.LogModule

class LaneLineViewModel : BaseViewModel() {

    /**
     * The double bang makes the first access throw NullPointerException when getHostUi() or
     * getStore returns null. After that the store is cached, so a later store replacement is not
     * seen.
     */
    private val modelLazy = lazy {
        getHostUi()!!.getStore(RouteGuideStore::class.java)!!
    }

    /**
     * 车道线总model
     */
    private val laneModel: RouteGuideStore
        get() = modelLazy.value

    /**
     * This wrapper and the ones below each read the store's live data once and cache it, so every
     * caller shares the same live data object.
     */
    private val routeDataLazy = lazy {
        laneModel.modelLiveData
    }

    /**
     * 车道线数据
     */
    val routeData: MainThreadLiveData<LaneInfoModel?>
        get() = routeDataLazy.value

    /**
     * 车道线图片index
     */
    val laneIndex: Int
        get() = laneModel.modelCode

    private val laneVisibleDataLazy = lazy {
        laneModel.enabledLiveData
    }

    /**
     * 是否可以显示车道线
     */
    val laneVisibleData: MainThreadLiveData<Boolean>
        get() = laneVisibleDataLazy.value

    private val laneListDataLazy = lazy {
        laneModel.routeIdsLiveData
    }

    val laneListData: MainThreadLiveData<ArrayList<Int>>
        get() = laneListDataLazy.value

    private val laneSecondaryListDataLazy = lazy {
        laneModel.altRouteIdsLiveData
    }

    val laneSecondaryListData: MainThreadLiveData<ArrayList<Int>>
        get() = laneSecondaryListDataLazy.value

    /**
     * 车道线展示
     */
    val laneLiveData = ObservableLiveData<Boolean>()

    /**
     * 车道线是否开始展示
     */
    val isLaneLineVisible: Boolean
        get() = laneModel.isModelReady

    /**
     * 是否可以展示车道线
     */
    val isLaneLineAvailable: Boolean
        get() = laneModel.isModelReady

    override fun onAttach(uiContext: UiContext) {
        super.onAttach(uiContext)
        observeModel()
    }

    override fun onStart() {
        super.onStart()
        NavInterfaceManager.getRouteGuideInterface().resetLaneView()
    }

    /**
     * 车道线2D可见性
     */
    fun isLaneShow2D(): Boolean {
        // Both settings must be on. The first one found off returns false before model readiness
        // is checked.
        if (!BNCommSettingManager.getInstance().isShowLaneLine) {
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(TAG, "isLaneShow2D: not isShowLaneLine")
            }
            return false
        }
        if (!BNSettingManager.isLaneLineEnable()) {
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e(TAG, "isLaneShow2D: not isLaneLineEnable")
            }
            return false
        }
        return laneModel.isModelReady
    }

    private fun observeModel() {
        // Copies the store's visibility into laneLiveData only when it differs, so repeated equal
        // values cause no extra notification. This runs on every onAttach.
        laneLiveData.addSource(laneModel.visibleLiveData) {
            if (laneLiveData.value != it) {
                laneLiveData.value = it
            }
        }
    }

    companion object {

        private const val TAG = "RGLaneLineViewVM"
    }
}
