/*
 * Mirrors the route panel's values from a MultiRouteModel found in the UI context into its own
 * observable fields. It also switches the center label back and forth between the latest route
 * content and the default "全览". onBind connects each model source to a handler, and each handler
 * calls the matching setter. setContent publishes the label and then, unless the state equals 1,
 * cancels both pending workers and may schedule one of them. The normal worker resets the label to
 * "全览", and the prefer worker restores the last content received; onCleared cancels both.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

class CenterShowViewModel : BaseViewModel() {

    private val stateLiveData by lazy { ObservableLiveData<Int>() }
    private val isHasLiveData by lazy { ObservableLiveData<Boolean>() }
    private val numLiveData by lazy { ObservableLiveData<Int>() }
    private val timeLiveData by lazy { ObservableLiveData<Int>() }
    private val contentLiveData by lazy { ObservableLiveData<String>() }
    private val visibleLiveData by lazy { ObservableLiveData<Boolean>() }

    /**
     * Last content received from the model's content source, stored in onContentChanged and read
     * by preferContentWorker when it runs.
     */
    private var content = ""

    private val preferContentWorker = object : WorkerTask("BNWorkerCentershowPreferContent") {
        override fun run() {
            // An empty value means no model content has arrived yet, so the label is left as it is
            // instead of being blanked.
            if (content.isNotEmpty()) {
                setContent(content)
            }
        }
    }

    private val normalContentWorker = object : WorkerTask("BNWorkerCentershowNormalContent") {
        override fun run() {
            setContent("全览")
        }
    }

    /**
     * If uiContext is null or holds no MultiRouteModel, no source is added and every field stays
     * unset until a setter is called directly.
     */
    private fun bindRouteSources() {
        val parent = uiContext
        val routeModel = parent?.findModel(MultiRouteModel::class.java)
        if (routeModel != null) {
            stateLiveData.addSource(routeModel.stateSource) { onStateChanged(it) }
            isHasLiveData.addSource(routeModel.hasResultSource) { onIsHasChanged(it) }
            numLiveData.addSource(routeModel.numSource) { onNumChanged(it) }
            timeLiveData.addSource(routeModel.timeSource) { onTimeChanged(it) }
            contentLiveData.addSource(routeModel.contentSource) { onContentChanged(it) }
        }
    }

    val visibleData: ObservableLiveData<Boolean>
        get() = visibleLiveData

    val isHasData: ObservableLiveData<Boolean>
        get() = isHasLiveData

    val contentSource: ObservableLiveData<String>
        get() = contentLiveData

    /**
     * Falls back to "全览" while no content has been published.
     */
    val contentOrDefault: String
        get() = contentLiveData.value ?: "全览"

    val numData: ObservableLiveData<Int>
        get() = numLiveData

    val stateData: ObservableLiveData<Int>
        get() = stateLiveData

    fun setState(state: Int) {
        // Writes only when the value differs, so observers are not notified for a repeated state.
        if (null == stateLiveData.value || stateLiveData.value!! != state) {
            stateLiveData.value = state
        }
    }

    /**
     * The workers call back into this method, so with a result present the label alternates. For
     * example, with content "A", the normal worker fires after normalDelay * 1000 and sets "全览".
     * That call schedules the prefer worker after fullViewDelay * 1000, which restores "A", and
     * the cycle repeats.
     */
    fun setContent(content: String) {
        if (content != contentLiveData.value) {
            contentLiveData.value = content
        }

        // In the search state the label is still published, but nothing is cancelled or
        // rescheduled, so a worker that is already pending can still fire.
        if (isSearchState()) {
            return
        }

        // Cancelling both first leaves at most one scheduled switch after each call.
        LiteWorker.cancel(normalContentWorker)
        LiteWorker.cancel(preferContentWorker)

        // With the result flag false or unset, a non-default label is scheduled to revert after 5
        // * 1000, and "全览" stays with nothing scheduled.
        if (isHasLiveData.value != true) {
            if (content != "全览") {
                LiteWorker.schedule(normalContentWorker, 10001, 5 * 1000L)
            }
        } else if (isHasLiveData.value == true) {
            val delay: Int
            val task: WorkerTask
            if (content == "全览") {
                task = preferContentWorker
                // Config delays are multiplied by 1000 before scheduling.
                delay = CloudConfigManager2.getInstance().searchConfig.fullViewDelay
            } else {
                task = normalContentWorker
                delay = CloudConfigManager2.getInstance().searchConfig.normalDelay
            }
            LiteWorker.schedule(task, 10001, delay * 1000L)
        }
    }

    fun setIsHas(isHas: Boolean) {
        if (isHas != isHasLiveData.value) {
            isHasLiveData.value = isHas
        }
    }

    /**
     * Unlike the other setters, this writes even an equal value, so observers see every update.
     */
    fun setNum(num: Int) {
        numLiveData.value = num
    }

    fun setTime(time: Int) {
        if (null == timeLiveData.value || timeLiveData.value!! != time) {
            timeLiveData.value = time
        }
    }

    fun setVisible(visible: Boolean) {
        if (visible != visibleLiveData.value) {
            visibleLiveData.value = visible
        }
    }

    private fun onIsHasChanged(isHas: Boolean) {
        setIsHas(isHas)
    }

    private fun onTimeChanged(time: Int) {
        setTime(time)
    }

    private fun onNumChanged(num: Int) {
        setNum(num)
    }

    private fun onStateChanged(state: Int) {
        setState(state)
    }

    fun isSearchState(): Boolean {
        // A null state counts as not searching; only the value 1 is treated as the search state.
        val isSearch = stateLiveData.value?.equals(1) == true
        val logModule = LogModule.PRO_NAV
        if (logModule.isEnabled()) {
            logModule.log("devtest", "isSearchState = $isSearch")
        }
        return stateLiveData.value?.equals(1) == true
    }

    /**
     * Binding happens here, so no field follows the model before onBind.
     */
    override fun onBind() {
        super.onBind()
        bindRouteSources()
    }

    override fun onCleared() {
        super.onCleared()
        LiteWorker.cancel(normalContentWorker)
        LiteWorker.cancel(preferContentWorker)
    }

    /**
     * preferContentWorker reads the stored field when it runs, so it restores the newest content
     * rather than the value it was scheduled with.
     */
    private fun onContentChanged(content: String) {
        setContent(content)
        this.content = content
    }

    companion object
}
