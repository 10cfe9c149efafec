/*
 * Holds the multi-map layer state for the navigation page as one MultiMapTypeState object inside a
 * main-thread LiveData, plus a boolean flag LiveData and a plain view-mode integer. The two update
 * methods change that one object in place and then assign it back to the LiveData, so observers
 * hear of the change only when something actually differs. Query methods read the same held object
 * and treat a missing value as INVALID or false, so they can be called before any update has
 * happened.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapLayer
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.util.common.LogModule

/**
 * multi map state store
 */
class MultiMapStateStore : BaseStore() {

    // view_mode
    private var viewMode: Int = 0

    /**
     * 状态
     */
    val stateLiveData by lazy { MainThreadLiveData<MultiMapTypeState>() }

    /**
     * 动效标记
     */
    val mapFlagLiveData by lazy { MainThreadLiveData<Boolean>() }

    companion object {
        private const val TAG = "RGMultiMapStateM"
    }

    class MultiMapTypeState {
        var type: MultiMapLayer = MultiMapLayer.INVALID
        var state: MultiMapState = MultiMapState.INVALID

        /**
         * State held before the most recent change; updateCurrentTypeState resets it to INVALID
         * when it switches to a different layer type.
         */
        var lastState = MultiMapState.INVALID

        /**
         * Written only by updateCurrentState from its controlled argument; updateCurrentTypeState
         * leaves it as it was.
         */
        var enabled = true

        override fun toString(): String {
            return "MultiMapTypeState(type=$type, state=$state, lastState=$lastState)"
        }
    }

    /**
     * set view mode
     */
    fun setViewMode(viewMode: Int) {
        // Plain field with no LiveData, so nothing is notified when it changes; only
        // isMultiViewMode reads it.
        this.viewMode = viewMode
    }

    /**
     * update state only
     */
    fun updateCurrentState(state: MultiMapState, controlled: Boolean = true) {
        val map = stateLiveData.value
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "updateCurrentState: $map, $state")
        }
        // Does nothing while no MultiMapTypeState has been posted yet, because this method never
        // creates one; updateCurrentTypeState is the call that creates it.
        if (map != null && map.state != state) {
            map.lastState = map.state
            map.state = state
            map.enabled = controlled
            stateLiveData.value = map
        }
    }

    /**
     * update state using entity info
     * if type or state not match, post the new state
     */
    fun updateCurrentTypeState(type: MultiMapLayer, state: MultiMapState) {
        // On the first call, a fresh object with INVALID type and state is created, so the
        // comparison below always posts unless both arguments are INVALID.
        val multiMap = stateLiveData.value ?: MultiMapTypeState()
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG,
                "updateCurrentTypeState: $multiMap, $type && $state"
            )
        }
        if (type != multiMap.type || state != multiMap.state) {
            // Example: held type A in D2, calling with (A, D3) sets lastState to D2, while calling
            // with (B, D3) sets it to INVALID because the previous state belonged to another
            // layer.
            multiMap.lastState = if (type != multiMap.type) MultiMapState.INVALID else multiMap.state

            multiMap.type = type
            multiMap.state = state

            // The same instance is assigned back so the LiveData notifies observers of the
            // in-place change.
            stateLiveData.value = multiMap
        }
    }

    /**
     * 设置标记
     * @param mapFlag Boolean
     */
    fun setMapFlag(mapFlag: Boolean) {
        // An unset flag counts as false, so a first call with false posts nothing and a first call
        // with true posts.
        if (mapFlag != mapFlagLiveData.value ?: false) {
            mapFlagLiveData.value = mapFlag
        }
    }

    /**
     * compare current map type with destination
     *
     * @param destType <map type> destination
     * @return if or not
     */
    fun isTypeMatched(destType: MultiMapLayer): Boolean {
        val multiMap = stateLiveData.value
        // With no held state this compares null to a non-null type and returns false.
        if (multiMap?.type == destType) {
            return true
        }
        return false
    }

    /**
     * @return last state,
     * or return INVALID
     */
    fun getCurrentState(): MultiMapState {
        return stateLiveData.value?.lastState ?: MultiMapState.INVALID
    }

    /**
     * 主视图处于D2或Invalid状态
     */
    fun isD2OrInvalidState(): Boolean {
        // No held state counts as INVALID, so this returns true before any update.
        val state = stateLiveData.value?.state ?: MultiMapState.INVALID
        return state == MultiMapState.D2 || state == MultiMapState.INVALID
    }


    fun isD3OrSplitState(): Boolean {
        stateLiveData.value?.let {
            if (it.state == MultiMapState.D3 || it.state == MultiMapState.SPLIT) {
                return true
            }
        }
        return false
    }

    /**
     * 主视图处于D3状态
     */
    fun isD3State(): Boolean {
        stateLiveData.value?.let {
            if (it.state == MultiMapState.D3 ) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是分屏模式
     */
    fun isMultiViewMode(): Boolean {
        // True only for 2 or 3; the default 0 and every other value give false.
        return viewMode == 2 || viewMode == 3
    }


    fun isSplitState(): Boolean {
        stateLiveData.value?.let {
            if (it.state == MultiMapState.SPLIT ) {
                return true
            }
        }
        return false
    }

}
