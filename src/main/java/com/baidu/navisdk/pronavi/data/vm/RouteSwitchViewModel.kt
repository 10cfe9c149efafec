/*
 * Converts each Bundle emitted by BundleDataModel into RouteSwitchData and republishes it through
 * a lazily created MediatorLiveData. The source is attached in onStart, and only when the UI
 * context is a UiContext and both the model and its bundle LiveData exist.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.RouteSwitchData
import com.baidu.navisdk.pronavi.data.model.BundleDataModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * @Description: 切换路线展示的viewModel
 */
class RouteSwitchViewModel : BaseViewModel() {

    // Bundle 转换为 RouteSwitchData
    internal val bundleLiveData by lazy { MediatorLiveData<RouteSwitchData>() }

    override fun onStart() {
        super.onStart()
        (getUiContext() as? UiContext)?.run {
            // A null bundle is published as a null RouteSwitchData rather than skipped.
            getModel(BundleDataModel::class.java)?.let { model ->
                model.bundleLiveData?.let { bundleSource ->
                    bundleLiveData.addSource(bundleSource) { bundle ->
                        bundleLiveData.value = bundle?.let { RouteSwitchData.fromBundle(it) }
                    }
                }
            }
        }
    }

}
