/*
 * Holds HUD data, an update flag plus an optional Bundle, in a lazily created live-data holder
 * exposed as is; updateFlag is an atomic boolean that callers can test and set across threads.
 */
package com.baidu.navisdk.pronavi.data.model

import android.os.Bundle
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import java.util.concurrent.atomic.AtomicBoolean

class HudDataStore : BaseStore() {
    private val hudDataHolder by lazy { MainThreadLiveData<HudData>() }
    val updateFlag = AtomicBoolean(false)

    data class HudData(
        var isUpdate: Boolean = false,
        var data: Bundle? = null
    )

    fun getHudDataLiveData(): MainThreadLiveData<HudData> {
        return hudDataHolder
    }
}
