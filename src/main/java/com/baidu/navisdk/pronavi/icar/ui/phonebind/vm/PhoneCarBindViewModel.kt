/*
 * Mirrors the bind model's live bind data into a mediator that views can observe. On attach, after
 * the base attach has run, it looks up the PhoneCarBindModel store in the UI context and forwards
 * every value the store emits. If the context or the store is null, nothing is linked and the
 * mediator stays empty.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.PhoneCarBindData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.model.PhoneCarBindModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * 手机绑定车机viewModel
 *
 */
class PhoneCarBindViewModel : BaseViewModel() {


    val bindDataLiveData = MediatorLiveData<PhoneCarBindData>()


    override fun attach(uiContext: UiContext) {
        super.attach(uiContext)

        observeBindModel()
    }

    private fun observeBindModel() {
        val uiContext = getUiContext()
        if (uiContext != null) {
            val bindModel = uiContext.getStore(PhoneCarBindModel::class.java)
            if (bindModel != null) {
                // MediatorLiveData observes this source only while bindDataLiveData itself has
                // active observers, so values are forwarded only then.
                bindDataLiveData.addSource(bindModel.getBindData()) {
                    bindDataLiveData.value = it
                }
            }

        }
    }


}
