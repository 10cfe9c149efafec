/*
 * Holds the navigation enter or exit state in a lazily created live-data holder written through
 * setState, alongside a nullable navInfo reference that callers set and read directly.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.data.HighwayInfo

class NavStateStore : BaseStore() {
    enum class NavState {
        ENTER,
        EXIT
    }
    var navInfo: HighwayInfo? = null
    private val stateHolder by lazy { MainThreadLiveData<NavState>() }

    val stateLiveData: MainThreadLiveData<NavState>
        get() = stateHolder

    fun setState(state: NavState) {
        stateHolder.setValue(state)

    }
}
