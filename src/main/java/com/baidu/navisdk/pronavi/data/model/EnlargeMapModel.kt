/*
 * Keeps one observable flag in a page store; the getter returns the live data itself, so readers
 * and writers share one object.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore

/** Whether the enlarged junction map is shown; false until it is set. */
class EnlargeMapModel : BaseStore() {
    private val enlargeMapShowLive = MainThreadLiveData(false)

    fun getEnlargeMapShowLive(): MainThreadLiveData<Boolean> = enlargeMapShowLive
}
