/*
 * Rotates hint items into a live data every 5 seconds while certain recognition events are
 * current. observeOrders adds the ASR data model's live data as a source. Each event goes first to
 * orderRecommend, which reparses the list from the latest voice result JSON, and then to
 * handleDuplexOrder, which starts or stops the periodic runner. Both methods apply the same event
 * rules, so the list is refreshed exactly in the cases that start rotation. In duplex mode
 * MUTIPLY_PLAY_END changes nothing. The list starts with two default hints and falls back to them
 * when a parsed model has no items.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import com.baidu.mapframework.voice.sdk.model.VoiceResult
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.asr.AsrModel
import com.baidu.navisdk.model.asr.AsrRecommendItem
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.WorkerTask

class VoiceOrderRecommendViewModel(private val context: UiContext) {

    private val recommendList = ArrayList<AsrRecommendItem>()
    val lightRecommendList = ObservableLiveData<AsrRecommendItem?>()
    /**
     * index is incremented before use, so with the two defaults the ticks show item 1, then 0,
     * then 1, and so on. The first tick comes after 5000 ms. The list size is never zero, because
     * updateRecommendList always refills it with defaults or non-empty items.
     */
    private val loopTask = PeriodicTaskRunner(runnable = object : WorkerTask(getTagName()) {
        private var index = 0
        override fun run() {
            index++
            lightRecommendList.setValue(recommendList[index % recommendList.size])
        }
    }, 5000L)

    init {
        recommendList.addAll(createDefaultRecommendList())
    }

    fun getRecommendData(): ObservableLiveData<AsrRecommendItem?> {
        return lightRecommendList
    }

    /**
     * Does nothing if the context has no AsrDataModel or if that model's live data is null.
     */
    fun observeOrders() {
        val asrModel = context.getModel(AsrDataModel::class.java)
        asrModel?.getAsrViewModelLiveData()?.let {
            lightRecommendList.addSource(it) { asrEvent ->
                dispatchOrderEvent(asrEvent)
            }
        }
    }

    /**
     * A null model keeps the current list. A model with null or empty items restores the two
     * defaults; otherwise its items replace the list.
     */
    private fun updateRecommendList(asrModel: AsrModel?) {
        if (asrModel != null) {
            if (asrModel.recommendItems.isNullOrEmpty()) {
                recommendList.clear()
                recommendList.addAll(createDefaultRecommendList())
            } else {
                recommendList.clear()
                recommendList.addAll(asrModel.recommendItems)
            }
        }
    }

    /**
     * orderRecommend runs first, so the list is already refreshed when the runner is started.
     */
    private fun dispatchOrderEvent(event: AsrEvent?) {
        orderRecommend(event)
        handleDuplexOrder(event)
    }

    private fun handleDuplexOrder(event: AsrEvent?) {
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log(
                TAG,
                "onOrder, event = $event, isDuplex = ${AsrManager.getInstance().isDuplex()}"
            )
        }
        // In duplex mode, PLAY, RELISTEN and MUTIPLY_PLAY with blank text start rotation, and
        // MUTIPLY_PLAY_END leaves the runner as it is. Every other event, including MUTIPLY_PLAY
        // with text and a null event, falls through to stop. Outside duplex mode only RELISTEN
        // starts rotation.
        if (AsrManager.getInstance().isDuplex()) {
            if (event?.getType() == AsrEventType.MUTIPLY_PLAY_END) {
                return
            }
            when (event?.getType()) {
                AsrEventType.PLAY -> {
                    loopTask.start()
                    return
                }

                AsrEventType.MUTIPLY_PLAY -> {
                    if (event?.getText().isNullOrBlank()) {
                        loopTask.start()
                        return
                    }
                }

                AsrEventType.RELISTEN -> {
                    loopTask.start()
                    return
                }

                else -> {
                }
            }
        } else {
            if (event?.getType() == AsrEventType.RELISTEN) {
                loopTask.start()
                return
            }
        }
        loopTask.stop()
    }

    /**
     * 根据事件（event）更新语音识别推荐（recommend）的逻辑。
     */
    fun orderRecommend(event: AsrEvent?) {
        if (LogModule.ASR.isEnabled()) {
            LogModule.ASR.log(
                TAG,
                "orderRecommend, $event"
            )
        }
        // Uses the same cases as handleDuplexOrder. Each starting case reparses the list from
        // VoiceResult's current resultsJson; every other event leaves the list unchanged.
        if (AsrManager.getInstance().isDuplex()) {
            if (event?.getType() == AsrEventType.MUTIPLY_PLAY_END) {
                return
            }
            when (event?.getType()) {
                AsrEventType.PLAY -> {
                    updateRecommendList(AsrModel.parse(VoiceResult.getInstance().resultsJson))
                    return
                }

                AsrEventType.MUTIPLY_PLAY -> {
                    if (event?.getText().isNullOrBlank()) {
                        updateRecommendList(AsrModel.parse(VoiceResult.getInstance().resultsJson))
                        return
                    }
                }

                AsrEventType.RELISTEN -> {
                    updateRecommendList(AsrModel.parse(VoiceResult.getInstance().resultsJson))
                    return
                }

                else -> {
                }
            }
        } else {
            if (event?.getType() == AsrEventType.RELISTEN) {
                updateRecommendList(AsrModel.parse(VoiceResult.getInstance().resultsJson))
                return
            }
        }
    }

    private fun createDefaultRecommendList(): List<AsrRecommendItem> {
        val list = ArrayList<AsrRecommendItem>()
        val recommendItem = AsrRecommendItem()
        recommendItem.text = "你可以继续说"
        list.add(recommendItem)
        val recommendItem2 = AsrRecommendItem()
        recommendItem2.text = "或者说\"退出\""
        list.add(recommendItem2)
        return list
    }

    /**
     * Returns the first item only when the list holds at least two, so a single-item list gives
     * null.
     */
    fun getFirstRecommend(): AsrRecommendItem? {
        if (recommendList.size > 1) {
            return recommendList[0]
        }
        return null
    }

    companion object {

        private val TAG = "BNVoiceOrderRecommend"

        fun getTagName(): String {
            return TAG
        }
    }
}
