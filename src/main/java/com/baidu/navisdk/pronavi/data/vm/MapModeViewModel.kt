/*
 * Exposes the map-mode LiveData and works out which map mode to apply, combining the user's stored
 * setting with the multi-map state. Both members read models from the UI context, so the results
 * depend on what that context holds when they are first accessed.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.GuideStatusModel
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule

/**
 * 地图模式 VM
 */
class MapModeViewModel: BaseViewModel() {

    // 地图模式 LiveData
    internal val mapModeLiveData by lazy {
        // Resolved once, on first access; if the UI context or GuideStatusModel is missing then, a
        // standalone LiveData is kept for good and never follows the model.
        getUiContext()
                ?.let { it.getModel(GuideStatusModel::class.java)?.primaryIntLiveData }
                ?: MainThreadLiveData<Int>()
    }

    /**
     * 获取用户设置的地图模式
     */
    internal fun getUserMapMode(): Int {
        val mapUserMode: Int = BNCommSettingManager.getInstance().mapMode
        // A context that is not a UiContext becomes null here, which counts as not being in the D3
        // or split state.
        val pageOf = getUiContext() as? UiContext
        val isD3SplitState =
            pageOf?.getModel(MultiMapStateStore::class.java)?.isD3OrSplitState == true
        // Example: a stored mode of 2 while isD3OrSplitState is true returns 1; with that flag
        // false or absent, 2 is returned.
        val result = if (isD3SplitState) {
            1
        } else {
            mapUserMode
        }
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGSettingsVM:",
                "getUserSettingMapModel: mapUserMode = $result")
        }
        return result
    }

    companion object
}
