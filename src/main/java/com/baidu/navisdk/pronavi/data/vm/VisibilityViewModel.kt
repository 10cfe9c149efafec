/*
 * Holds a visibility flag that is the inverse of the guide visibility in GuideStatusModel: while
 * the guide is visible this flag becomes false, and the other way round. The link is made in
 * onStart. Before that, or without a host UI or that model, the flag keeps whatever setVisible
 * last wrote.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.GuideStatusModel

class VisibilityViewModel : BaseViewModel() {

    private val visibleLazy = lazy {
        ObservableLiveData<Boolean>()
    }

    private val visibleData: ObservableLiveData<Boolean>
        get() = visibleLazy.value

    val visibleLiveData: ObservableLiveData<Boolean>
        get() = visibleData

    val isVisible: Boolean
        get() = visibleData.value == true

    fun setVisible(value: Boolean) {
        // A null value counts as false, so setVisible(false) on a fresh instance sets nothing. The
        // value stays null, though isVisible still reports false.
        val oldValue = visibleData.value == true
        if (oldValue != value) {
            visibleData.setValue(value)
        }
    }

    override fun onStart() {
        super.onStart()
        getHostUi()?.getStore(GuideStatusModel::class.java)?.run {
            visibleData.addSource(getGuideVisibleLiveData()) {
                setVisible(!it)
            }
        }
    }

}
