/*
 * Keeps two models in step with route data read from the native guidance layer, driven by incoming
 * navigation messages. Remaining-route updates rebuild the tab model's list, which holds the
 * current route followed by usable alternative routes. A loading message marks the state model as
 * loading and posts a delayed read of prefer-route info; a later message can cancel that and read
 * at once. The state model's prefer fields are cleared by reset, which an API request code and two
 * messages reach. Both models are fetched lazily from the logic context on first access.
 */
package com.baidu.navisdk.pronavi.logic.service.multiroute

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.pronavi.data.RouteItem
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteTabModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

class RGMultiRouteService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    override fun getServiceName(): String = "RGMultiRouteService"

    override fun getMessageTypes(): IntArray = intArrayOf()

    /**
     * Fetched from the context on first access, so the context must already hold this model by the
     * time a message or request arrives.
     */
    private val stateModel: MultiRouteModel by lazy { context.getModel(MultiRouteModel::class.java) }

    private val remainModel: MultiRouteTabModel by lazy {
        context.getModel(MultiRouteTabModel::class.java)
    }

    /**
     * One shared task instance serves both the delayed and the immediate path, which lets
     * updateStateDataWithoutDelay cancel a pending delayed run by reference.
     */
    private val updateStateDataRunnable = object : WorkerTask("BNWorkerCenterrequestStateInfo") {
        override fun run() {
            // Loading is cleared before the native read, so the loading state ends even if the
            // bundle comes back empty.
            stateModel.loadingState = 0 //隐藏loading态
            //获取prefer路线信息
            val prefer_route_item_bundle = Bundle()
            val bNavi = JNIGuidanceControl.getInstance()

            // The native call fills the bundle in place with the keys that parsePreferRouteInfo
            // reads.
            bNavi.getRouteInfoInUniform(49, 0, prefer_route_item_bundle)
            parsePreferRouteInfo(prefer_route_item_bundle)
        }
    }

    override fun handleApiRequest(api: ApiRequest): ApiResult? {
        // Only this request code has an effect; every request returns null, so this service never
        // answers an API call.
        if (api.requestCode == 69633) {
            reset()
        }
        return null
    }

    /**
     * Leaves the same prefer values that parsePreferRouteInfo writes for an empty bundle: false,
     * an empty text and a count of 0.
     */
    private fun reset(){
        stateModel.loadingState = 0
        stateModel.hasPreferRoute = false
        stateModel.preferText = ""
        stateModel.preferRouteCount = 0
    }

    private fun updateStateData() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "updateStateData")
        }
        val updateTimeOut = 5000L
        // The read runs 5000 ms later on the worker, and the loading state set by the caller stays
        // until then.
        LiteWorker.postDelayed(updateStateDataRunnable, 10001, updateTimeOut)
    }

    private fun updateStateDataWithoutDelay() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "updateStateDataWithoutDelay")
        }
        // Cancelling first keeps a read that is already posted from running again after this one
        // and overwriting its result.
        LiteWorker.cancel(updateStateDataRunnable)
        stateModel.loadingState = 0
        val prefer_route_item_bundle = Bundle()
        val bNavi = JNIGuidanceControl.getInstance()

        bNavi.getRouteInfoInUniform(49, 0, prefer_route_item_bundle)
        parsePreferRouteInfo(prefer_route_item_bundle)
    }

    private fun updateTabData() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "updateTabData")
        }
        val route_item_bundle = Bundle()
        val bNavi = JNIGuidanceControl.getInstance()

        // Fills the bundle with the current route's values and the parallel auxiliary arrays
        // parsed by praseRemainRouteInfo.
        bNavi.getRemainRouteInfo(route_item_bundle)
        praseRemainRouteInfo(route_item_bundle)
    }

    private fun parsePreferRouteInfo(prefer_route_item_bundle: Bundle) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "prasePreferRouteInfo bundel = $prefer_route_item_bundle")
        }
        val hasRouteInfo = prefer_route_item_bundle.getBoolean("has_prefer_route", false)
        stateModel.hasPreferRoute = hasRouteInfo
        val preferTextInfo: String
        // A missing count reads as 0, so the text falls back to the normal key.
        val preferRouteCount = prefer_route_item_bundle.getInt("prefer_route_count", 0)
        // The count picks the text key: a count of 2 reads prefer_text_info, while 0 reads
        // normal_text_info. A missing or empty string becomes "".
        preferTextInfo = if (preferRouteCount > 0) {
            val bundle = prefer_route_item_bundle.getString("prefer_text_info", "")
            bundle?.takeIf { it.isNotEmpty() }
                    ?: ""
        } else {
            val bundle = prefer_route_item_bundle.getString("normal_text_info", "")
            bundle?.takeIf { it.isNotEmpty() }
                    ?: ""
        }
        stateModel.preferText = preferTextInfo
        stateModel.preferRouteCount = preferRouteCount
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "prasePreferRouteInfo stateModel = $stateModel")
        }
    }

    private fun praseRemainRouteInfo(route_item_bundle: Bundle) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "praseRemainRouteInfo bundel = $route_item_bundle")
        }
        // A fresh list is built on every call and replaces routeItems as a whole, so stale routes
        // never carry over.
        val route_items = arrayListOf<RouteItem>()
        //算当前路线的「主」路线数据
        val curRouteTabData = RouteItem()
        curRouteTabData.remainDistance = route_item_bundle.getInt("remainDis", 0)
        // The current route's time is an integer turned into text by the native ETA helper; a null
        // result becomes "".
        curRouteTabData.remainTime = getEtaText(route_item_bundle.getInt("remainTime", 0)) ?: ""
        curRouteTabData.trafficLights = route_item_bundle.getInt("cur_traffic_lights", 0)
        curRouteTabData.tabLabel = ""
        curRouteTabData.remainToll = route_item_bundle.getInt("cur_remain_toll", 0)
        val curMd5 = route_item_bundle.getString("cur_route_md5", "")
        curRouteTabData.routeMd5 = curMd5
        val curMrsl = route_item_bundle.getString("cur_route_mrsl", "")
        curRouteTabData.routeMrsl = curMrsl
        // The current route goes in first, and only when it has a non-empty md5. Without one, the
        // list holds only auxiliary routes.
        if (!curRouteTabData.routeMd5.isNullOrEmpty()) {
            route_items.add(curRouteTabData)
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "praseRemainRouteInfo curRouteTabData = $curRouteTabData")
        }
        //算可用路线的「辅」路线数据
        val auxRemainList = route_item_bundle.getIntArray("auxiliary_remaining_distance")
        val auxLabelList = route_item_bundle.getStringArray("auxiliary_label")
        val auxTrafficLightsList = route_item_bundle.getIntArray("auxiliary_traffic_lights")
        val auxTabLabelList = route_item_bundle.getStringArray("auxiliary_tab_label")
        val auxTolIList = route_item_bundle.getIntArray("auxiliary_remain_toll_info")
        val auxMd5List = route_item_bundle.getStringArray("auxiliary_md5")
        val auxMrslList = route_item_bundle.getStringArray("auxiliary_mrsl")
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "praseRemainRouteInfo auxLabelList = ${route_item_bundle.getStringArray("auxiliary_label")?.get(0)}")
        }
        // The number of candidates comes from the md5 array; every other array is read at the same
        // index as a parallel column.
        if (auxMd5List != null) {
            for (index in auxMd5List.indices) {
                val auxRouteTabData = RouteItem()
                //todo会有非法入参吗？有的话先屏蔽掉
                auxRouteTabData.remainDistance = if ((auxRemainList?.get(index) ?: 0) <= 0) continue else auxRemainList?.get(index)
                        ?: 0
                // Unlike the current route, an auxiliary route's time text is taken directly from
                // the label array, and an empty or missing label drops the entry.
                auxRouteTabData.remainTime = if (auxLabelList?.get(index)?.isNotEmpty() == true) {
                    auxLabelList[index] ?: ""
                } else {
                    continue
                }
                // Traffic lights, tab label and toll are optional and fall back to 0 or "" instead
                // of dropping the entry.
                auxRouteTabData.trafficLights = auxTrafficLightsList?.get(index) ?: 0
                auxRouteTabData.tabLabel = auxTabLabelList?.get(index) ?: ""
                auxRouteTabData.remainToll = auxTolIList?.get(index) ?: 0
                auxRouteTabData.routeMd5 = auxMd5List[index] ?: ""
                // An empty or missing mrsl drops the entry, while an empty md5 is still accepted
                // as "".
                auxRouteTabData.routeMrsl = if (auxMrslList?.get(index)?.isNotEmpty() == true) {
                    auxMrslList[index] ?: ""
                } else {
                    continue
                }
                route_items.add(auxRouteTabData)
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "praseRemainRouteInfo auxRouteTabData $index = $auxRouteTabData")
                }
            }
        }
        remainModel.routeItems = route_items
    }

    /**
     * Returns whatever text the native layer formats for the given value, possibly null; callers
     * map null to "".
     */
    private fun getEtaText(eta: Int): String? {
        return JNIGuidanceControl.getInstance().getETAInCarPage(eta)
    }

    override fun handleMessage(msg: Message) {
        // The base class handles the message first, and then the cases below refresh the models.
        super.handleMessage(msg)
        when (msg.what) {
            4107 -> { // MsgNavi.MSG_NAVI_REMAIN_INFO_UPDATE
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "handel MSG_NAVI_REMAIN_INFO_UPDATE")
                }
                updateTabData()
            }
            4174 -> { // MsgNavi.MSG_NAVI_UpdateRoadCondition
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "handel MSG_NAVI_UpdateRoadCondition")
                }
                // The route list is refreshed only when arg1 is 1; any other value ignores the
                // road-condition update.
                if (msg.arg1 == 1) {
                    updateTabData()
                }
            }
            4404 -> { // MsgNavi.MSG_NAVI_TYPE_DrivingRoute_HasHide
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "handel MSG_NAVI_TYPE_DrivingRoute_HasHide arg2 = ${msg.arg2}")
                }
                updateTabData()
                // A non-zero arg2 also reads prefer info at once, replacing any delayed read still
                // pending from the loading message.
                if (msg.arg2 != 0) {
                    updateStateDataWithoutDelay()
                }
            }
            4527 -> { // MSGNavi.NL_UI_MESSAGE_TYPE_PREFER_ROUTE_LOADING
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "handel NL_UI_MESSAGE_TYPE_PREFER_ROUTE_LOADING")
                }
                UserOpStatistics.getInstance().addOp("")
                // Loading is shown and the old text cleared before the delayed read, so the view
                // shows no stale prefer text while waiting.
                stateModel.loadingState = 1 //显示loading态
                stateModel.preferText = ""
                updateStateData()
            }
            4172 -> { // 重置偏好路线状态后刷新路线数据
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "")
                }
                // The prefer fields are cleared before the route list is rebuilt, so both models
                // reflect the new route data together.
                reset()
                updateTabData()
            }

            4432 -> { // 重置偏好路线状态后刷新路线数据
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog(tag, "")
                }
                // Same sequence as the case above: the prefer state is cleared and then the
                // remaining-route list is rebuilt.
                reset()
                updateTabData()
            }
        }
    }

}
