/*
 * Store that owns one main-thread live data of bind data; it is created on the first getBindData
 * call, and every later call returns that same instance.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.model

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.PhoneCarBindData

/**
 * 手机绑定车机数据模型
 *
 */
class PhoneCarBindModel : BaseStore() {

    private val bindDataLazy = lazy { MainThreadLiveData<PhoneCarBindData>() }

    fun getBindData() = bindDataLazy.value
}
