/*
 * Holds the shared page state as main-thread live values: panel position, starting at BOTTOM; an
 * integer page type, starting at 0; and bottom-show, page-show and lock flags, starting at false.
 * Each value is created on first access. The setters replace the value, and the getters return the
 * same instances, so RGBottomBarViewModel and RGPanelStateViewModel observe the state written
 * here.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.model.datastruct.PanelPosition
import com.baidu.navisdk.pronavi.base.BaseViewModel

class RGPageStateVm : BaseViewModel() {

    private val positionLive by lazy {
        MainThreadLiveData(PanelPosition.BOTTOM)
    }

    private val typeLive by lazy {
        MainThreadLiveData(0)
    }

    private val bottomShowLive by lazy {
        MainThreadLiveData(false)
    }

    private val pageShowLive by lazy {
        MainThreadLiveData(false)
    }

    private val lockLive by lazy {
        MainThreadLiveData(false)
    }

    fun setType(type: Int) {
        // RGBottomBarViewModel treats type 1 and type 0 differently, so this value affects bottom
        // bar visibility.
        typeLive.value = type
    }

    fun setPosition(status: PanelPosition) {
        positionLive.value = status
    }

    fun setPageShow(show: Boolean) {
        pageShowLive.value = show
    }

    fun setBottomShow(show: Boolean) {
        bottomShowLive.value = show
    }

    fun setLock(lock: Boolean) {
        lockLive.value = lock
    }

    fun getLockState(): MainThreadLiveData<Boolean> {
        return lockLive
    }

    fun getPositionState(): MainThreadLiveData<PanelPosition> {
        return positionLive
    }

    fun getPageShowState(): MainThreadLiveData<Boolean> {
        return pageShowLive
    }

    fun getBottomShowState(): MainThreadLiveData<Boolean> {
        return bottomShowLive
    }

    fun getTypeState(): MainThreadLiveData<Int> {
        return typeLive
    }

}
