/*
 * Store holding three lazily created live data objects for speech recognition: an event holder
 * that starts with an `INVALID` event, the latest recognition result and the list of recommended
 * items.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.lifecycle.ListenerLiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.asr.AsrModel
import com.baidu.navisdk.model.asr.AsrRecommendItem
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEventType

/**
* 语音识别相关 Store
*/
class AsrDataModel : BaseStore() {

    val asrViewModelLiveData by lazy { ListenerLiveData(AsrEvent(AsrEventType.INVALID)) }

    //语言识别结果
    val asrResultLiveData by lazy { MainThreadLiveData<AsrModel>() }
    //语音识别列表
    val asrListLiveData by lazy { ObservableLiveData<List<AsrRecommendItem>>() }
}
