/*
 * Holds the route-guide page's model, visibility, enabled flag and route id lists as lazily
 * created main-thread LiveData. Only visibility and the model's accepted flag have setters here;
 * the other values are written by whoever takes the LiveData from its getter. Queries on the model
 * fall back to 0 or false while no model is held.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.ui.routeguide.model.GuideModel

/**
 * Define Rg page store
 */
class RouteGuideStore : BaseStore() {

    private val altRouteIdsData by lazy { MainThreadLiveData<ArrayList<Int>>() }
    private val routeIdsData by lazy { MainThreadLiveData<ArrayList<Int>>() }
    private val modelData by lazy { MainThreadLiveData<GuideModel>() }
    private val enabledData by lazy { MainThreadLiveData<Boolean>() }
    private val visibleData by lazy { MainThreadLiveData<Boolean>() }

    fun setVisible(visible: Boolean) {
        visibleData.value = visible
    }

    fun setModelFlag(isAccept: Boolean) {
        // Changes the held model through setAccepted without assigning the LiveData value again,
        // and does nothing when no model is held.
        val model = modelData.value
        model?.setAccepted(isAccept)
    }

    /**
     * Returns 0 when no model has been set.
     */
    fun getModelCode(): Int = modelData.value?.getCode() ?: 0

    fun getVisibleLiveData(): MainThreadLiveData<Boolean> = visibleData

    fun getModelLiveData(): MainThreadLiveData<GuideModel> = modelData

    fun getEnabledLiveData(): MainThreadLiveData<Boolean> = enabledData

    fun getRouteIdsLiveData(): MainThreadLiveData<ArrayList<Int>> = routeIdsData

    fun getAltRouteIdsLiveData(): MainThreadLiveData<ArrayList<Int>> = altRouteIdsData

    /**
     * 模型ready
     */
    fun isModelReady(): Boolean {
        // Needs both isLoaded and isReady on the held model; with no model it returns false.
        return modelData.value?.let {
            it.isLoaded() && it.isReady()
        } ?: false
    }
}
