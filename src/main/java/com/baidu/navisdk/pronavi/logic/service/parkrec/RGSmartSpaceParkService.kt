/*
 * Polls a remaining-parking-stall endpoint during route guidance and publishes the parsed result
 * to the shared park view model. An engine remaining-info message whose remaining time is at or
 * below a cloud-configured threshold starts a self-rescheduling worker task, but only for a
 * destination with a UID and an I-car-park type. Each response is parsed into a RouteInfoModel,
 * stored, and posted to routeInfoLive, or null is posted when it is closed or has no parking info.
 * Route changes, re-plans and entering indoor parking stop the loop. The park flag LiveData
 * decides whether the card is spoken and shown or hidden. onServiceStart loads the threshold and
 * interval and registers the observers, and onServiceStop clears the shared fields and stops
 * polling.
 */
package com.baidu.navisdk.pronavi.logic.service.parkrec

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.module.asr.AsrModule
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideCardControl
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RemainStallCard
import com.baidu.navisdk.ui.routeguide.model.RouteInfoModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ParkUtils
import com.baidu.navisdk.util.http.HttpCommonParams
import com.baidu.navisdk.util.http.HttpUrlConfig
import com.baidu.navisdk.util.http.center.HttpCallback
import com.baidu.navisdk.util.http.center.HttpCenter
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import org.json.JSONObject

/**
 * 导航中智能停车位服务
 */
class RGSmartSpaceParkService<C : LogicContext> internal constructor(context: C) : RGBaseLogicService<C>(context) {

    /**
     * This service writes routeInfoLive, posting a model for each accepted response or null to
     * clear it, and it reacts to parkFlagLive.
     */
    private val parkingDataModel: ParkViewModel = context.getModel(ParkViewModel::class.java)

    /* 导航中智能停车位 */
    //是否已经请求过剩余车位信息
    private var hasRequestedRemainStall = false
    /**
     * Latest parsed response. It is stored even when smart parking is unsupported or closed, so
     * showRemainStallCard and handleRouteChange can read its support flag. Only onServiceStop
     * resets it to null.
     */
    private var remainStallModel: RouteInfoModel? = null
    /**
     * Destination UID and park type are refreshed from the RoutePlanModel end node by
     * updateEndNodeInfo. They keep their old values when the end node is null.
     */
    private var endNodeUid: String? = null
    private var parkType = 0
    // 是否处于剩余车位轮询中
    private var isLoopEnabled = false
    /**
     * Compared with arg2 of the remaining-info message in onEtaInfoUpdate. Both defaults are
     * replaced from cloud config in onServiceStart.
     */
    private var remainTimeThreshold = 15 * 60 // ETA剩余时间阈值，15*60
    /**
     * Delay between polls, derived from the config's intervalSeconds; for example, 180 seconds
     * becomes 180000 ms.
     */
    private var requestIntervalMs = 3 * 60 * 1000 // 请求间隔（毫秒），3*60*1000

    /**
     * Both observers use this service as lifecycle owner and are registered from onServiceStart.
     * Card hiding is posted to a worker task rather than run inline.
     */
    private fun observeLiveData() {
        parkingDataModel.parkFlagLive.observe(this) { isEnable ->
            if (isEnable) {
                showRemainStallCard()
            } else {
                LiteWorker.postTask(object: WorkerTask("hideRemainStallCard2") {
                    override fun run() {
                        RouteGuideCardControl.getInstance().hideCard(1012)
                    }
                })
            }
        }

        // Only a true state acts, by stopping the loop and hiding the card. False or null does
        // nothing, so polling is not restarted from here.
        IndoorParkController.getInstance().stateLiveData.observe(this) { isParkingState->
            if (isParkingState == true) {
                cancelRemainStallLoop()
                LiteWorker.postTask(object: WorkerTask("hideRemainStallCard3") {
                    override fun run() {
                        RouteGuideCardControl.getInstance().hideCard(1012)
                    }
                })
            }
        }
    }

    /**
     * 如果没有剩余车位信息，直接不展示
     */
    private fun showRemainStallCard() {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG, "showRemainStallCard mCurRemainStallModel = ${remainStallModel?.toString()}")
        }
        //不支持智能停车位导航，不展示剩余车位气泡
        if (remainStallModel?.isSupportSmartParking == false) {
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.log(TAG, "showRemainStallCard->当前终点不支持停车位导航")
            }
            return
        }
        val parkingSpaces = remainStallModel?.parkingSpaces
        if (parkingSpaces.isNullOrEmpty()) {
            return
        }
        val isNewEnergyMode = RouteGuideControl.isNewEnergyMode()
        // The spoken text is this prefix, then the remaining count, then the unit; for example, a
        // count of 5 yields the prefix followed by "5个".
        val bottomRemainStallGuildWordingSec: String = if (isNewEnergyMode) {
            "已为您查询到剩余空闲超级充电桩"
        } else {
            "已为您查询，终点空车位剩余"
        }
        val bottomRemainStallGuildWordingThd = "个"
        val bottomRemainStallGuildWordingFth =
            bottomRemainStallGuildWordingSec + remainStallModel!!.getRemainCount() + bottomRemainStallGuildWordingThd

        // Speech is issued before the card is built and shown.
        TTSPlayerControl.playTTS(bottomRemainStallGuildWordingFth, 1)

        val card = RemainStallCard()
        card.setRemainStallModel(remainStallModel)
        // The route-guide UI group is hidden, when present, before the card is shown.
        var uiGroup = RouteGuideManager.getInstance().uiGroup
        uiGroup?.setVisible(false)

        RouteGuideCardControl.getInstance().showCard(card)
    }

    /**
     * Clearing the flag also stops a run that has already been dequeued, because run() checks
     * isLoopEnabled before requesting.
     */
    private fun cancelRemainStallLoop() {
        isLoopEnabled = false;
        LiteWorker.removeTask(remainStallRequestTask)
    }

    /**
     * Each run requests once and re-posts itself after requestIntervalMs. Any failed precondition
     * ends the loop without a new post, so restarting requires onEtaInfoUpdate to post it again.
     */
    private val remainStallRequestTask = object : WorkerTask("BNWorkerCenter::requestRemainStallRunnable") {
        override fun run() {
            val isICarPark = ParkUtils.isICarPark(parkType)
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.log(TAG, "requestRemainStallRunnable --> currentState = ${lifecycle.currentState}, isLoop = $isLoopEnabled, endNodeUid = $endNodeUid, isICarPark = $isICarPark")
            }

            // The state must be at least CREATED, the loop flag set, the UID non-empty and the
            // park type an I-car-park; any single failure stops polling.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || !isLoopEnabled
                || TextUtils.isEmpty(endNodeUid) || !isICarPark
            ) {
                LiteWorker.removeTask(this)
                return
            }

            endNodeUid?.let { requestRemainStallData(it) }
            // With the default interval, the next run comes 180000 ms (three minutes) later, using
            // the same second argument as the initial post.
            LiteWorker.postDelayed(this, 10001, requestIntervalMs.toLong())
        }
    }

    private fun updateEndNodeInfo() {
        val routePlanModel = ModelFactory.getInstance()
            .getModel("RoutePlanModel") as RoutePlanModel
        val endNode = routePlanModel.endNode
        if (endNode != null) {
            endNodeUid = endNode.getUID()
            parkType = endNode.mParkType
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.log(TAG, "updateEndNodeInfo endNodeUid = $endNodeUid, mParkType = $parkType")
            }
        }
    }

    /**
     * 处理剩余车位请求接口返回结果
     */
    private fun handleRemainStallResponse(responseString: String?, isTesla: Boolean) {
        // An empty response and an errno other than 0 are ignored silently. Missing keys or
        // malformed JSON throw into the catch block, which logs only when error logging is
        // enabled.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                val jsonObject = JSONObject(responseString)
                val errno = jsonObject.getInt("errno")
                if (errno == 0) {
                    val dataObj = jsonObject.getJSONObject("data")
                    if (dataObj != null) {
                        // 解析剩余车位数据
                        val dataobj = dataObj.getJSONObject("parking_info")
                        if (dataobj == null) {
                            if (LogModule.PRO_NAV.isDebugEnabled) {
                                LogModule.PRO_NAV.log(TAG, "handleRemainStallResponse-> parkingInfo is null")
                            }
                            // 隐藏剩余车位提示
                            hideParkingTipPanel()
                            return
                        }
                        // isTesla is the new-energy mode flag captured when the request was built.
                        val mRemainStall = RouteInfoModel()
                        //解析数据
                        mRemainStall.parse(dataobj, isTesla)
                        if (LogModule.PRO_NAV.isDebugEnabled) {
                            LogModule.PRO_NAV.log(TAG, "handleRemainStallResponse-> RemainStall = $mRemainStall")
                        }
                        // Stored before the support and status checks, so a later
                        // handleRouteChange sees whether this destination supported smart parking.
                        remainStallModel = mRemainStall

                        //不支持智能停车位导航，停止轮询
                        if (!mRemainStall.isSupportSmartParking) {
                            if (LogModule.PRO_NAV.isDebugEnabled) {
                                LogModule.PRO_NAV.log(TAG, "handleRemainStallResponse-> 当前终点不支持智能停车位导航")
                            }
                            cancelRemainStallLoop()
                            return
                        }

                        //标记为已加载
                        mRemainStall.isLoaded = true
                        //剩余车位已关闭
                        if (mRemainStall.status == RouteInfoModel.ParkStatus.dynamicClosed()) {
                            if (LogModule.PRO_NAV.isDebugEnabled) {
                                LogModule.PRO_NAV.log(TAG, "hide by DYNAMIC_CLOSED")
                            }
                            hideParkingTipPanel()
                            return
                        }
                        // Because this uses postValue, observers receive the value on the main
                        // thread, and a quick series of posts may deliver only the last one.
                        parkingDataModel.routeInfoLive.postValue(mRemainStall)
                    }
                }
            } catch (e: Exception) {
                if (LogModule.PRO_NAV.isErrorEnabled) {
                    e.printStackTrace()
                    LogModule.PRO_NAV.logError(TAG, "handleRemainStallResponse-> exception! e = $e")
                }
            }
        }
    }

    /**
     * This runs on every remaining-info message but starts polling at most once per destination.
     * hasRequestedRemainStall is set before the end-node check, so a non-matching destination is
     * not checked again until handleRouteChange or onServiceStop resets the flag. With a threshold
     * of 900, arg2 1000 is skipped and arg2 850 triggers.
     */
    private fun onEtaInfoUpdate(remainTime: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG, "onEtaInfoUpdate hasRequestRemainStallData = $hasRequestedRemainStall, remainTime = $remainTime")
        }
        val isFromCarLink: Boolean = RouteGuideManager.getInstance().isFromCarLink
        val isOffLineMode: Boolean = AsrModule.isOfflineMode()
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG, "onEtaInfoUpdate isFromCarLink = $isFromCarLink, isOffLineMode = $isOffLineMode")
        }

        //第一次请求剩余车位接口
        if (!isFromCarLink && !isOffLineMode && !hasRequestedRemainStall && remainTime <= remainTimeThreshold) { // ETA剩余时间到达阈值，请求剩余车位接口
            hasRequestedRemainStall = true
            updateEndNodeInfo()
            val isICarPark = ParkUtils.isICarPark(parkType)
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.log(TAG, "onEtaInfoUpdate isICarPark = $isICarPark")
            }

            if (!TextUtils.isEmpty(endNodeUid) && isICarPark){
                isLoopEnabled = true
                // Removing before posting keeps at most one queued instance of the task.
                LiteWorker.removeTask(remainStallRequestTask)
                LiteWorker.post(remainStallRequestTask, 10001)
            }
        }
    }

    /**
     * 发起剩余车位请求
     */
    private fun requestRemainStallData(uid: String) {
        // The parameters are the common HTTP params, the planner's session id when present, the
        // uid, a source chosen by new-energy mode, and bduss when it is non-empty.
        val bundle = HttpCommonParams.getCommonParams()
        val bundle1 = Bundle()
        BNRoutePlaner.getInstance().fillSessionInfo(bundle1)
        val session = bundle1.getString("session")
        if (!TextUtils.isEmpty(session)) {
            bundle.put("sessionid", session!!)
        }
        val isNewEnergyMode = RouteGuideControl.isNewEnergyMode()
        val uge_from = if (isNewEnergyMode) {
            "navi_newenergy"
        } else {
            "navi_epilogue"
        }
        bundle.put("uid", uid)
        bundle.put("source", uge_from)
        val sf = EngineCenter.getBduss()
        if (!TextUtils.isEmpty(sf)) {
            bundle.put("bduss", sf!!)
        }

        val url = HttpUrlConfig.getInstance().getUrl("BNNavigationInformationBoard")

        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG, "requestRemainStall->url:$url")
        }
        if (LogModule.PRO_NAV.isDebugEnabled) {
            // 登录凭证不写入日志
            LogModule.PRO_NAV.log(TAG, "requestRemainStall->params:${bundle.filterKeys { it != "bduss" }}")
        }
        // A failure is only logged. The loop keeps running and remainStallModel keeps its previous
        // value.
        HttpCenter.getInstance().request(url, bundle, object : HttpCallback {
            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(TAG, "requestRemainStall-> onSuccess! responseString = $responseString, isTesla = $isNewEnergyMode")
                }
                handleRemainStallResponse(responseString, isNewEnergyMode)
            }

            override fun onFailure(statusCode: Int, errorContent: String?, error: Throwable?) {
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(
                        TAG,
                        "requestRemainStall->onFailure, statusCode=" + statusCode + ", responseString="
                                + errorContent + ", \n" + error.toString()
                    )
                }
            }
        }, null)
    }

    /**
     * Null messages are ignored. Route changes and successful other-route checks both lead to
     * handleRouteChange, and remaining-info passes arg2 as the remaining time.
     */
    private fun handleEngineMessage(msg: Message?) {
        msg ?: return

        when (msg.what) {
            // MSG_NAVI_Type_DrivingRouteChange
            4432 ->{
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(TAG, "handleEngineMsg --> MSG_NAVI_Type_DrivingRouteChange arg1 = ${msg.arg1}, arg2 = ${msg.arg2}")
                }
                handleRouteChange()
            }
            // MSG_NAVI_REMAIN_INFO_UPDATE
            4107 -> {
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(TAG, "handleEngineMsg --> MSG_NAVI_REMAIN_INFO_UPDATE  arg1 = ${msg.arg1}, arg2 = ${msg.arg2}")
                }
                onEtaInfoUpdate(msg.arg2)
            }
            // MSG_NAVI_CHECK_OTHER_ROUTE
            4172 -> {
                val subType = msg.arg1
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(TAG, "handleEngineMsg --> MSG_NAVI_CHECK_OTHER_ROUTE!  subType = $subType, arg2 = ${msg.arg2}")
                }
                // subType为0时看arg2，否则只处理6和11
                val newPlanSuc = if (subType == 0) {
                    // For example, subType 0 with arg2 1 is handled, subType 6 is handled whatever
                    // arg2 is, and subType 3 is ignored.
                    msg.arg2 == 1
                } else {
                    subType == 6 || subType == 11
                }
                if (newPlanSuc) {
                    handleRouteChange()
                }
            }
        }
    }

    /**
     * 处理算路变化逻辑
     */
    private fun handleRouteChange() {
        // The support flag is read before updateEndNodeInfo, so it describes the previous
        // destination's last response.
        val isSupportSmartParkingNavi = remainStallModel?.isSupportSmartParking == true
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG, "handleRouteChange isSupportSmartParkingNavi = $isSupportSmartParkingNavi")
        }
        updateEndNodeInfo()
        // 判断终点是否是智能停车位
        val isSmartParkingSpace = ParkUtils.isSmartParkingSpace(parkType)
        // If the new end node is a smart parking space, everything is left as it is, including a
        // running loop and the request flag.
        if (isSmartParkingSpace) {
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.log(TAG, "handleRouteChange 当前终点为智能停车位")
            }
            return
        } else {
            // The flag is reset so that onEtaInfoUpdate may start polling again for the new
            // destination.
            hasRequestedRemainStall = false
            // 终点非智能停车位，停止请求剩余车位
            cancelRemainStallLoop()
            // Published data and the card are cleared only if the previous response supported
            // smart parking; otherwise only the loop stops.
            if (isSupportSmartParkingNavi) { //上一个终点支持车位导航
                hideParkingTipPanel()
                // 隐藏剩余车位卡片
                LiteWorker.postTask(HideRemainStallCardTask())
            }
        }
    }

    /**
     * 隐藏剩余车位提示数据
     */
    private fun hideParkingTipPanel() {
        // This stops polling and publishes null to routeInfoLive, but the stored remainStallModel
        // is left in place.
        cancelRemainStallLoop()
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.log(TAG.toString() + ":", "hideParkingTipPanel")
        }
        parkingDataModel.routeInfoLive.postValue(null)
    }

    /**
     * This performs the same hide as the observers' anonymous tasks, posted from
     * handleRouteChange.
     */
    private class HideRemainStallCardTask : WorkerTask("hideRemainStallCard") {
        override fun run() {
            RouteGuideCardControl.getInstance().hideCard(1012)
        }
    }

    /**
     * Api id 10001 only logs and returns null; every other id is delegated to the base class.
     */
    override fun execute(api: ApiRequest): ApiResult? {
        when(api.apiId) {
            // SHOW_BOTTOM_REMAIN_STALL_CARD
            10001 -> {
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.log(TAG, "execute SHOW_BOTTOM_REMAIN_STALL_CARD")
                }
            }
            else ->{
                return super.execute(api)
            }

        }
        return null
    }

    /**
     * Config values overwrite the field defaults here, and the interval seconds are multiplied by
     * 1000 into milliseconds.
     */
    override fun onServiceStart() {
        super.onServiceStart()
        //初始化云控配置
        remainTimeThreshold = CloudConfigManager2.getInstance().remainStallConfig.threshold
        requestIntervalMs = CloudConfigManager2.getInstance().remainStallConfig.intervalSeconds * 1000

        observeLiveData()
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        if (LogModule.PRO_NAV.isDebugEnabled) {
            // The logged id is what minus 0x1000; for example, 4107 logs as 11 and 4432 logs as
            // 336.
            LogModule.PRO_NAV.log(TAG, "handleRouteGuideMsg: onMessage ${msg.what - 0x1000}, ${msg.arg1}, ${msg.arg2}")
        }
        handleEngineMessage(msg)
    }

    /**
     * All shared fields are reset and polling stops, so a later start begins with no request made
     * and no stored model.
     */
    override fun onServiceStop() {
        super.onServiceStop()

        hasRequestedRemainStall = false
        endNodeUid = null
        remainStallModel = null
        parkType = 0
        cancelRemainStallLoop()
    }

    override fun getName(): String {
        return "RGSmartSpaceParkService"
    }

    /**
     * These are the same three ids matched by handleEngineMessage.
     */
    override fun getRGSubMsgHandleCMDs(): IntArray? {
        return intArrayOf(
            4107,// MSG_NAVI_REMAIN_INFO_UPDATE，ETA信息
            4172,// MSG_NAVI_CHECK_OTHER_ROUTE
            4432 // MSG_NAVI_Type_DrivingRouteChange，主副路线切换的消息
        )
    }

    /**
     * Result types 2 and 65 are treated as a route change; every other type is ignored.
     */
    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName(): String {
                return "RGSmartSpaceParkService"
            }

            override fun onRoutePlan(resultType: Int, subType: Int, result: RoutePlanResult?, bundle: Bundle?) {
                when (resultType) {
                    2,
                    65,
                    -> {
                        if (LogModule.PRO_NAV.isDebugEnabled) {
                            LogModule.PRO_NAV.log(TAG, "onRoutePlan resultType = $resultType, mCurRemainStallModel = ${remainStallModel?.toString()}")
                        }
                        //重新算路成功，按路线变化处理
                        handleRouteChange()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
