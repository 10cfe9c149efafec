/*
 * Holds an enter or exit state in a lazily created live-data holder; the holder itself is exposed,
 * so callers both set and observe it directly.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore

/**
 * 进退态页面共享数据
 */
class EnterExitStore : BaseStore() {

    enum class EnterExitState {
        ENTER,
        EXIT
    }

    private val stateHolder by lazy { MainThreadLiveData<EnterExitState>() }

    val stateLiveData: MainThreadLiveData<EnterExitState>
        get() = stateHolder

}
