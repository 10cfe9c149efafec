/*
 * Drives the label of the top overview and multi-route button. After onBind, it merges the state,
 * result, time, content and route-count streams from MultiRouteModel, and the full-view flag from
 * NaviStateStore, into its own live data. Each source calls a companion handler, which calls a
 * setter or writes the shared fields currentContent, routeCount and pendingNumber. updateContent
 * writes the label and then, unless the state is 1, reschedules a delayed worker. Without a
 * multi-route result, a non-empty label is cleared. With a result, the label alternates between
 * the route count and currentContent.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviStateStore
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

/**
 * ================================================
 * WHAT
 *      深导航全览、多方案顶部的【全览】【N 个方案】按钮
 * ================================================
 */
class MultiRouteViewModel : BaseViewModel() {

  companion object {
    private fun onHasResultChanged(vm: MultiRouteViewModel, value: Boolean) {
      vm.setHasResult(value)
    }

    private fun onStateChanged(vm: MultiRouteViewModel, value: Int) {
      vm.setState(value)
    }

    /**
     * The two reset texts clear currentContent, so the alternation stops showing text. Any other
     * text is only stored and appears the next time preferContentWorker runs.
     */
    private fun onContentChanged(vm: MultiRouteViewModel, value: String) {
      if (value == "全览" || value == "探测路线") {
        vm.currentContent = ""
        vm.updateContent("", 0)
      } else {
        vm.currentContent = value
      }
    }

    private fun onFullChanged(vm: MultiRouteViewModel, value: Boolean) {
      vm.setFull(value)
    }

    private fun onTimeChanged(vm: MultiRouteViewModel, value: Int) {
      vm.setTime(value)
    }

    /**
     * A positive count sets pendingNumber, so the updateContent call shows the count itself: a
     * value of 3 makes the label "3".
     */
    private fun onRouteCountChanged(vm: MultiRouteViewModel, value: Int) {
      vm.routeCount = value
      if (value > 0) vm.pendingNumber = true
      vm.updateContent(vm.currentContent, vm.routeCount)
    }
  }

  fun getFullSource(): ObservableLiveData<Boolean> = fullLiveData

  fun getHasResultSource(): ObservableLiveData<Boolean> = hasResultLiveData

  fun getStateSource(): ObservableLiveData<Int> = stateLiveData

  fun getContentSource(): ObservableLiveData<String> = contentLiveData

  //全览状态  true:全览 false:非全览
  private val fullLiveData by lazy { ObservableLiveData<Boolean>() }

  //0 非搜索状态   1 搜索路线状态
  private val stateLiveData by lazy { ObservableLiveData<Int>() }

  //是否有多路线结果
  private val hasResultLiveData by lazy { ObservableLiveData<Boolean>() }

  private val timeLiveData by lazy { ObservableLiveData<Int>() }

  //UI展示文案
  private val contentLiveData by lazy { ObservableLiveData<String>() }

  /**
   * A one-shot flag that updateContent reads and clears; while it is set, the label becomes the
   * number argument instead of the content argument.
   */
  private var pendingNumber = false

  /**
   * Swaps the label back to currentContent. When currentContent is empty it does nothing, so the
   * number stays and nothing more is scheduled.
   */
  private val preferContentWorker: WorkerTask = object : WorkerTask("BNWorkerCentershowPreferContent") {
    override fun run() {
      if (currentContent.isNotEmpty()) updateContent(currentContent, routeCount)
    }
  }

  private val normalContentWorker: WorkerTask = object : WorkerTask("BNWorkerCentershowNormalContent") {
    override fun run() {
      updateContent("")
    }
  }

  /**
   * Forces the route count onto the label. Its updateContent call then schedules
   * preferContentWorker, which closes the loop.
   */
  private val numWorker: WorkerTask = object : WorkerTask("BNWorkerCentershowNumRunnable") {
    override fun run() {
      pendingNumber = true; updateContent(currentContent, routeCount)
    }
  }

  val contentValue: String
    get() = contentLiveData.value ?: ""

  fun updateContent(content: String, num: Int = 0) {
    if (pendingNumber) {
      contentLiveData.setValue(num.toString()); pendingNumber = false
    } else if (contentLiveData.value != content) {
      contentLiveData.setValue(content)
    }
    // While searching, the label is still written, but pending workers are neither cancelled nor
    // rescheduled.
    if (isSearching()) return
    LiteWorker.cancel(normalContentWorker)
    LiteWorker.cancel(preferContentWorker)
    LiteWorker.cancel(numWorker)
    if (hasResultLiveData.value != true) {
      // After a 5000 delay, normalContentWorker resets a null or non-empty label to empty. An
      // empty label schedules nothing.
      if (!"".contentEquals(contentLiveData.value)) LiteWorker.submitDelayed(normalContentWorker, 10001, 5000.toLong())
      return
    }
    if (hasResultLiveData.value != true) return
    // Example: with routeCount 3 and currentContent "A", the label "3" schedules
    // preferContentWorker, which shows "A". That call schedules numWorker, which shows "3" again,
    // after a 10000 delay each time.
    LiteWorker.submitDelayed(if ((contentLiveData.value == num.toString())) preferContentWorker else numWorker, 10001, 10000.toLong())
  }

  fun setFull(full: Boolean) {
    if (full != fullLiveData.value) {
      fullLiveData.setValue(full)
    }
  }

  override fun onBind() {
    super.onBind()
    bindDataSources()
  }

  private fun bindDataSources() {
    // Without a UiContext or one of the models, the matching live data get no sources and stay
    // unset.
    val ui = this@MultiRouteViewModel.getUi() as UiContext?
    val multiRouteModel = ui?.getModel(MultiRouteModel::class.java)
    if (null != multiRouteModel) {
      stateLiveData.addSource(multiRouteModel.stateLiveData) { state: Int -> onStateChanged(this, state) }
      hasResultLiveData.addSource(multiRouteModel.hasResultLiveData) { hasResult: Boolean ->
        onHasResultChanged(
          this, hasResult
        )
      }
      timeLiveData.addSource(multiRouteModel.timeLiveData) { time: Int -> onTimeChanged(this, time) }
      // contentLiveData takes two sources. Neither handler copies the emitted value directly; both
      // go through currentContent or routeCount.
      contentLiveData.addSource(multiRouteModel.contentLiveData) { content: String -> onContentChanged(this, content) }
      contentLiveData.addSource(multiRouteModel.routeCountLiveData) { num: Int -> onRouteCountChanged(this, num) }
    }
    val naviStateStore = ui?.getModel(NaviStateStore::class.java)
    if (null != naviStateStore) {
      fullLiveData.addSource(naviStateStore.fullViewLiveData) { full: Boolean ->
        onFullChanged(
          this, full
        )
      }
    }
  }

  fun setTime(time: Int) {
    if (timeLiveData.value == null || timeLiveData.value != time) {
      timeLiveData.setValue(time)
    }
  }

  fun setHasResult(hasResult: Boolean) {
    if (hasResult != hasResultLiveData.value) {
      hasResultLiveData.setValue(hasResult)
    }
  }

  fun setState(state: Int) {
    if (stateLiveData.value == null || stateLiveData.value != state) {
      stateLiveData.setValue(state)
    }
  }

  // 状态1-搜索状态
  fun isSearching(): Boolean {
    // Only state 1 counts as searching; an unset state does not.
    val isSearchState = stateLiveData.value != null && stateLiveData.value == 1
    if (LogModule.PRO_NAV.isLoggable()) {
      LogModule.PRO_NAV.log("RGICarMultiRouteStateVM", "isSearchState = $isSearchState")
    }
    return stateLiveData.value != null && stateLiveData.value == 1
  }

  /**
   * The companion handlers and the workers share these: the last content text that was not a reset
   * text, and the last route count.
   */
  private var currentContent = ""
  private var routeCount = 0
}
