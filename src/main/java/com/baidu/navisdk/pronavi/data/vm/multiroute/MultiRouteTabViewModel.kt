/*
 * Combines several boolean flags of the multi-route tab into one park-state signal and one
 * full-view notification signal. In onBind, parkStateLiveData gains sources for the route source,
 * the panel's manualFlag when an AsrPanelViewModel is found, the indoor park controller state and
 * the nearby-search flag. Each change is logged and then calls refreshParkState, which recomputes
 * from current values rather than from the changed one. notificationLiveData follows the
 * NaviStateStore full-view value. isFullViewActive requires that notification to be true while no
 * indoor condition holds.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviStateStore
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule

class MultiRouteTabViewModel : BaseViewModel() {
    private val notificationLiveData by lazy { MediatorLiveData<Boolean>() }
    val parkStateLiveData by lazy { MediatorLiveData<Boolean>() }
    private val routeSourceLiveData by lazy { MutableLiveData(false) }
    private val searchLiveData by lazy { MediatorLiveData<Boolean>() }
    /**
     * Kept so isIndoorParkActive can read its manualFlag; stays null when uiContext has no such
     * view model.
     */
    private var indoorPanel: AsrPanelViewModel? = null
    val wakeUpLiveData by lazy { MediatorLiveData<Boolean>() }
    val nearbySearchLiveData by lazy { MutableLiveData<Boolean>() }

    val routeSource: MutableLiveData<Boolean>
        get() = routeSourceLiveData

    val search: LiveData<Boolean>
        get() = searchLiveData

    val notificationState: MediatorLiveData<Boolean>
        get() = notificationLiveData

    /**
     * Writes even a repeated value; parkStateLiveData observes this field and recomputes on each
     * write.
     */
    fun setRouteSource(rs: Boolean) {
        routeSourceLiveData.value = rs
    }

    /**
     * Writes only on change, so observers are not notified for a repeated value.
     */
    fun setSearch(s: Boolean) {
        if (s != searchLiveData.value) {
            searchLiveData.setLiveValue(s)
        }
    }

    fun setWakeUp(w: Boolean) {
        wakeUpLiveData.setLiveValue(w)
    }

    fun setNearbySearch(s: Boolean) {
        nearbySearchLiveData.value = s
    }

    private fun onNotificationChanged(p1: Boolean?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGMultiRouteTabVM", "NotificationState change: $p1 ")
        }
        // The argument is only logged; refreshParkState reads every flag fresh.
        refreshParkState()
    }

    private fun onWakeUpChanged(p1: Boolean?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGMultiRouteTabVM", "xdWakeUpState change: $p1 ")
        }
        refreshParkState()
    }

    private fun onParkStateChanged(p1: Boolean?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGMultiRouteTabVM", "iParkNaviStateModel state change: $p1 ")
        }
        refreshParkState()
    }

    private fun onNearbySearchChanged(p1: Boolean?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGMultiRouteTabVM", "nearbySearchState change: $p1 ")
        }
        refreshParkState()
    }

    override fun onBind() {
        super.onBind()
        // routeSource returns routeSourceLiveData, so setRouteSource drives a park-state refresh.
        parkStateLiveData.addSource(routeSource) {
            onNotificationChanged(it)
        }
        indoorPanel = uiContext?.findViewModel(AsrPanelViewModel::class.java)
        indoorPanel?.let {
            parkStateLiveData.addSource(it.manualFlag) { p -> onWakeUpChanged(p) }
        }
        parkStateLiveData.addSource(IndoorParkController.getInstance().parkState) {

            onParkStateChanged(it)
        }
        parkStateLiveData.addSource(
            nearbySearchLiveData
        ) {
            onNearbySearchChanged(it)
        }
        // Without a NaviStateStore, notificationLiveData is never set and isFullViewActive stays
        // false.
        val store = uiContext?.findModel(NaviStateStore::class.java)
        store?.let {
            notificationLiveData.addSource(it.fullViewLiveData) { state -> onFullViewChanged(state) }
        }
    }

    private fun onFullViewChanged(state: Boolean) {
        // A false state gives false without consulting the FSM. A true state first sends the
        // tracking event when a business context exists, then takes the FSM's user flag, so full
        // view set by other means yields false.
        val isSetByUser = if (state) {
            RouteGuideManager.getInstance()?.businessContext?.let {
                it.tracker.event(TAG_CODE_FULL_VIEW).code(69633).send()
            }
            RouteGuideFSM.getInstance().isSetFullViewByUser
        } else {
            false
        }
        setFullView(isSetByUser)
    }

    private fun setFullView(it: Boolean) {
        // Writes only on change to avoid repeated notifications.
        if (it != notificationLiveData.value) {
            notificationLiveData.setLiveValue(it)
        }
    }

    // True while indoor parking, the route source, nearby search or the panel flag is active
    private fun isIndoorParkActive() =
        IndoorParkController.getInstance().parkState.value == true || routeSourceLiveData.value == true
                || nearbySearchLiveData.value == true || indoorPanel?.manualFlag?.value == true || RouteGuideModel.getInstance().isIndoorNavigating || RouteGuideModel.getInstance().isIndoorParking

    /**
     * For example, a true notification while nearby search is true gives false.
     */
    fun isFullViewActive() = notificationLiveData.value == true && !isIndoorParkActive()

    /**
     * A null value counts as inactive.
     */
    fun isSearchActive() = searchLiveData.value == true


    /**
     * Public so callers can force a recompute after the unobserved RouteGuideModel flags change.
     */
    fun refreshParkState() {
        parkStateLiveData.setLiveValue(isIndoorParkActive())
    }

    companion object {
        /**
         * Used as the event name for the full-view tracking event.
         */
        private const val TAG_CODE_FULL_VIEW = "RGMultiRouteService"
    }
}
