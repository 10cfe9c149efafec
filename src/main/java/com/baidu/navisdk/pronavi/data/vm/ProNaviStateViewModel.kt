/*
 * Keeps the pro-navigation page's display state (type, visibility, full-screen and traffic flags)
 * in MediatorLiveData fields that are created lazily on first use. Each setter writes through
 * value, which LiveData requires on the main thread, and each getter hands out the same instance
 * for observers.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.module.pronavi.ProNaviModule
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

class ProNaviStateViewModel : BaseViewModel() {

    companion object

    private val typeData by lazy {
        MediatorLiveData<Int>()
    }

    private val visibleData by lazy {
        MediatorLiveData<Boolean>()
    }

    private val reservedData by lazy {
        MediatorLiveData<Boolean>()
    }

    private val fullScreenData by lazy {
        MediatorLiveData<Boolean>()
    }

    private val trafficData by lazy {
        MediatorLiveData<Boolean>()
    }

    fun setType(type: Int) {
        // The type is dropped silently if no UiContext page is attached, the page is destroyed, or
        // ProNaviModule.naviMode is 2; the other setters have no such guard.
        val page = getPage<UiContext>() ?: return
        if (!page.isDestroyed && ProNaviModule.naviMode != 2) {
            typeData.value = type
        }
    }

    fun setVisible(visible: Boolean) {
        visibleData.value = visible
    }

    fun setTraffic(traffic: Boolean) {
        trafficData.value = traffic
    }

    fun setFullScreen(fullScreen: Boolean) {
        fullScreenData.value = fullScreen
    }

    /**
     * Getters return the mediator itself, not a read-only LiveData view.
     */
    fun getVisible() = visibleData

    fun getTraffic() = trafficData

    fun getType() = typeData

    fun getFullScreen() = fullScreenData
}
