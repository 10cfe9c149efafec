/*
 * Holds the multi-route display state in five lazily created MainThreadLiveData fields. Callers
 * read them through getters that return the live objects themselves and write them through
 * setters. The state and prefer-route setters assign only when the value changes, while the route
 * count and result text are assigned on every call. isSearchState and toString read the current
 * values directly.
 */
package com.baidu.navisdk.pronavi.data.model.multiroute

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.util.common.LogModule

/**
 * 多路线Model
 *
 */
class MultiRouteModel : BaseStore() {
    
    companion object {
        const val TAG = "RGMultiRouteStateM"

        const val STATE_SEARCH = 1
    }
    /**
     * The JvmName on each private getter stops the property accessor from taking the JVM name
     * getXxxLive, which would clash with the public getter function of the same name below.
     */
    @get:JvmName("multiRouteStateLiveHolder") private val multiRouteStateLive by lazy { MainThreadLiveData<Int>() }
    @get:JvmName("multiRouteNumLiveHolder") private val multiRouteNumLive by lazy { MainThreadLiveData<Int>() }
    @get:JvmName("hasPreferRouteLiveHolder") private val hasPreferRouteLive by lazy { MainThreadLiveData<Boolean>() }
    @get:JvmName("rotateTimeLiveHolder") private val rotateTimeLive by lazy { MainThreadLiveData<Int>() }
    @get:JvmName("resultContentLiveHolder") private val resultContentLive by lazy { MainThreadLiveData<String>() }

    fun setMultiRouteNum(routeNum: Int) {
        multiRouteNumLive.value = routeNum
    }
    
    fun getMultiRouteNumLive(): MainThreadLiveData<Int> {
        return multiRouteNumLive
    }

    fun setHasPreferRoute(hasPreferRoute: Boolean) {
        // The live value starts as null, so the first call stores whichever Boolean is passed, and
        // a later call with the same value is skipped.
        if (hasPreferRoute != hasPreferRouteLive.value) {
            hasPreferRouteLive.value = hasPreferRoute
        }
    }
    fun getHasPreferRouteLive(): MainThreadLiveData<Boolean> {
        return hasPreferRouteLive
    }

    fun getResultContentLive(): MainThreadLiveData<String> {
        return resultContentLive
    }
    fun getRotateTimeLive(): MainThreadLiveData<Int> {
        return rotateTimeLive
    }

    fun setResultContent(content: String) {
        resultContentLive.setValue(content)
    }

    fun getMultiRouteStateLive(): MainThreadLiveData<Int> {
        return multiRouteStateLive
    }

    fun setMultiRouteState(state: Int) {
        // A null current value always differs from the argument, so the first state is always
        // stored; setting 1 twice in a row assigns only once.
        if (multiRouteStateLive.value == null || multiRouteStateLive.value != state) {
            multiRouteStateLive.value = state
        }
    }

    fun isSearchState(): Boolean {
        var state = false
        // Returns true only when a state has been set and it equals STATE_SEARCH (1); a null or
        // any other state gives false.
        if (multiRouteStateLive.value != null && multiRouteStateLive.value == MultiRouteModel.STATE_SEARCH) {
            state = true
        }
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "isSearchState = $state")
        }
        return state
    }

    override fun toString(): String {
        return "${super.toString()} mMultiRouteState = ${multiRouteStateLive.value} mHasPreferRoute = ${hasPreferRouteLive.value} mMultiRouteNum = ${multiRouteNumLive.value} mRoatateTime = ${rotateTimeLive.value} mResultContent = ${resultContentLive.value}"
    }
}
