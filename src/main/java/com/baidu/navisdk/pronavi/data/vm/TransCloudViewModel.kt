/*
 * Passes cloud explanation data and a count from TransCloudModel to the UI. Each explanation is
 * converted through ExplainModelMapper, and the count is passed through unchanged.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.m.ExplainModel
import com.baidu.navisdk.pronavi.data.m.ExplainModelMapper
import com.baidu.navisdk.pronavi.data.model.TransCloudModel

class TransCloudViewModel : BaseViewModel() {

    val explainLive: MediatorLiveData<ExplainModel> by lazy { MediatorLiveData() }
    val countLive: MediatorLiveData<Int> by lazy { MediatorLiveData() }

    override fun onInit() {
        super.onInit()
        val uiContext = getUiContext()
        // Without a UI context or model no sources are attached, so both live objects stay empty.
        val model = uiContext?.getModel(TransCloudModel::class.java) ?: return
        explainLive.addSource(model.explainInfoLive) {
            // Null explanations are dropped, leaving the last mapped value in place.
            if (it == null) return@addSource
            updateExplain(it)
        }

        countLive.addSource(model.countLive) {
            countLive.setValue(it)
        }
    }

    private fun updateExplain(sourceInfo: TransCloudExplainInfo) {
        val res = ExplainModelMapper.map(sourceInfo)
        explainLive.setValue(res)
    }


}
