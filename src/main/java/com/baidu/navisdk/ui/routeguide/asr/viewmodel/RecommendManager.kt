/*
 * Publishes a randomly chosen recommendation from the AsrDataModel list while the current status
 * event is START. observe() must be called first. It registers the status data, which starts or
 * stops the periodic task, and the list data, which caches the latest list. On each run, the task
 * reads the cached list and the current event, and it emits only when the list is non-empty and
 * the status is START.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.asr.AsrRecommendItem
import com.baidu.navisdk.pronavi.data.model.AsrDataModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.worker.lite.WorkerTask
import java.util.Random

class RecommendManager(private val context: UiContext) {

    /**
     * Stays null until the list source fires. A value that is not a List also becomes null, which
     * makes the task skip.
     */
    private var recommendList: List<AsrRecommendItem>? = null
    private val recommendLiveData = ObservableLiveData<AsrRecommendItem>()

    // While in START status, periodically publishes a random recommendation.
    private val timer = PeriodicTaskRunner(object : WorkerTask("BNWorkerCenter") {
        override fun run() {
            val list = recommendList ?: return
            if (list.size <= 0) {
                return
            }
            val asrEvent = getContext().getDataModel(AsrDataModel::class.java)
                    ?.asrViewModelLiveData?.value as? AsrEvent
            // The status is checked again at run time because the event may have changed since the
            // timer started.
            if (isStartStatus(asrEvent)) {
                // Example: with a list of size 3, index 0, 1 or 2 is picked, and a new Random is
                // created on each run.
                getRecommendOutput().setValue(list[Random().nextInt(list.size)])
            }
        }

    }, 5000)

    fun getContext(): UiContext {
        return context
    }

    fun getRecommendData(): ObservableLiveData<AsrRecommendItem> = recommendLiveData

    fun getRecommendOutput(): ObservableLiveData<AsrRecommendItem> {
        return recommendLiveData
    }

    fun getRecommendList(): List<AsrRecommendItem>? {
        return recommendList
    }

    /**
     * The list source is registered only when the status data exists. Without that data, the timer
     * never starts and nothing is published.
     */
    fun observe() {
        val DataModel = context.getDataModel(AsrDataModel::class.java)
        DataModel?.asrViewModelLiveData?.let {
            recommendLiveData.addSource(it) {
                startOrStopTimer(it)
            }
            val ListModel = context.getDataModel(AsrDataModel::class.java)
            ListModel?.asrListLiveData?.let { viewModel ->
                recommendLiveData.addSource(viewModel) {
                    recommendList = viewModel.value as? List<AsrRecommendItem>
                }
            }
        }
    }

    private fun isStartStatus(asrEvent: AsrEvent?): Boolean {
        return asrEvent?.type ==
                AsrEventType.START
    }

    /**
     * Called for every status value: START starts the runner and any other value, including null,
     * stops it.
     */
    private fun startOrStopTimer(event: AsrEvent?) {
        if (isStartStatus(event)) {
            timer.start()
        } else {
            timer.stop()
        }
    }
}
