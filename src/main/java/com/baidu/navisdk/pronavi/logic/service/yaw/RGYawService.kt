/*
 * Turns yaw route-plan callbacks into yaw state updates and fills the yaw card from cloud data.
 * The listener maps msgWhat 66, and 65 unless msgType is 1, to WorkerTasks submitted through
 * LiteWorker; each task writes that same number into the yaw state LiveData. The lazily built
 * YawMessageHandler is handed to the base class. On each message it either posts an empty card or
 * fetches, parses and publishes the cloud record with id 1200. Both paths read yawModel, which is
 * set in onInit, and do nothing while it is null.
 */
package com.baidu.navisdk.pronavi.logic.service.yaw

import android.os.Bundle
import android.os.Message
import com.baidu.entity.pb.NaviRpCloudData
import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.jni.nativecontrol.DefaultJniNavControl
import com.baidu.navisdk.pronavi.data.model.YawModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import com.baidu.platform.comjni.tools.ProtobufUtils

class RGYawService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    override fun getServiceName(): String {
        return "RGYawService"
    }

    /**
     * Built on first access, so every read of workerHandler, including the one in
     * createMessageHandler, shares one YawMessageHandler.
     */
    private val handlerLazy = lazy { YawMessageHandler(this) }

    private val workerHandler: MessageHandler get() = handlerLazy.value

    /**
     * Set in onInit; workers and the cloud-data path read it through ?., so anything that runs
     * earlier has no effect.
     */
    private var yawModel: YawModel? = null

    override fun onInit() {
        super.onInit()
        yawModel = context.getModel(YawModel::class.java)
    }

    override fun createMessageHandler(): MessageHandler {
        return workerHandler
    }

    override fun createRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName(): String {
                return tag
            }

            override fun onRoutePlan(
                msgWhat: Int,
                msgType: Int,
                result: RoutePlanResult?,
                bundle: Bundle?
            ) {
                // Picks a worker per callback: 66 gets the failed worker, and 65 gets the success
                // worker unless msgType is 1. Any other msgWhat returns before anything is
                // submitted. Example: (65, 1) returns early, while (65, 2) submits
                // YawRouteSuccessWorker.
                val worker = when (msgWhat) {
                    66 -> YawRouteFailedWorker(
                        this@RGYawService, "BNWorkerCenter-YAWING_FAILED"
                    )

                    65 -> {
                        if (msgType == 1) {
                            return
                        }
                        YawRouteSuccessWorker(
                            this@RGYawService, "BNWorkerCenter-YAWING_SUCCESS"
                        )
                    }

                    else -> return
                }
                LiteWorker.submit(worker)
            }
        }
    }

    /**
     * Yaw路线规划成功
     */
    private class YawRouteSuccessWorker(
        private val service: RGYawService<*>,
        name: String
    ) : WorkerTask(name) {
        /**
         * Publishes 65, the msgWhat that led to this worker, as the yaw state.
         */
        override fun run() {
            service.yawModel?.getYawStateLiveData()?.setValue(
                65
            )
        }
    }


    /**
     * Yaw路线规划失败
     */
    private class YawRouteFailedWorker(
        private val service: RGYawService<*>,
        name: String
    ) : WorkerTask(name) {

        /**
         * Publishes 66 as the yaw state, matching the msgWhat that led to this worker.
         */
        override fun run() {
            service.yawModel?.getYawStateLiveData()?.setValue(
                66
            )
        }

    }

    /**
     * 请求Yaw云控数据
     */
    private fun requestYawData() {
        // A null interface or a null result reaches parseNaviRpCloudData, which returns null and
        // ends the method at the elvis return.
        val byteArray =
            DefaultJniNavControl.sInstance.cloudDataInterface?.getCloudDataPB(1200L)
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(
                tag,
                "onRoutePlan: YAWING_SUCCESS-> pb size = ${byteArray?.size}"
            )
        }

        val rpCloudData = parseNaviRpCloudData(byteArray) ?: return
        if (LogModule.ROUTE_RESULT.isLoggable()) {
            LogModule.ROUTE_RESULT.log(
                tag,
                "requestData --> rpCloudData = $rpCloudData, outRouteData = ${rpCloudData.outRouteData}, onRouteDataListSize = ${rpCloudData.onRouteDataCount}"
            )
        }
        // Searches every route's data list for dataId 1200. The labelled return@outter leaves only
        // the current route's list, so later routes are still searched. Example: if route 0 holds
        // ids [5, 1200, 1200], only its first 1200 is handled, and then route 1 is searched.
        rpCloudData.onRouteDataList?.forEachIndexed { index, onRouteData ->
            if (LogModule.ROUTE_RESULT.isLoggable()) {
                LogModule.ROUTE_RESULT.log(
                    tag,
                    "requestData --> onRouteData 第${index}条路线, routeMd5 = ${onRouteData.md5}, dataCount = ${onRouteData.dataCount}"
                )
            }
            onRouteData.dataList?.run outter@{
                forEachIndexed { index2, data ->
                    if (LogModule.ROUTE_RESULT.isLoggable()) {
                        LogModule.ROUTE_RESULT.log(
                            tag,
                            "requestData --> onRouteData 第${index}条路线, 第${index2}个数据, dataId = ${data?.base?.dataId}, detail pb size ${data.detail?.size()}"
                        )
                    }
                    if (data?.base?.dataId == 1200L) {
                        val pb = data.detail?.toByteArray()
                        val yawData = parseYawPanelRpCloudData(pb)
                        // The cloud record is cleared only after a successful parse. A failed
                        // parse leaves it in place but still stops the search in this route.
                        if (yawData != null) {
                            yawModel?.getYawLiveData()?.setValue(yawData)
                            // 使用后清除
                            DefaultJniNavControl.sInstance.cloudDataInterface?.clearCloudDataById(
                                1200L
                            )
                        }
                        return@outter
                    }
                }
            }
        }
    }

    /**
     * Returns null for null input, for a decoded message of another type, or when decoding throws;
     * the exception is logged, not rethrown.
     */
    private fun parseNaviRpCloudData(pb: ByteArray?): NaviRpCloudData? {
        if (pb == null) {
            return null
        }
        try {
            val messageMicro = ProtobufUtils.getMessageLite(
                NaviRpCloudData::class.java.simpleName, pb
            )
            if (messageMicro is NaviRpCloudData) {
                return messageMicro
            }
        } catch (e: Exception) {
            if (LogModule.B4NAV.isLoggable()) {
                LogModule.B4NAV.logError(tag, "parseNaviRpCloudData --> e = ${e.message}")
            }
        }
        return null
    }

    /**
     * Same contract as parseNaviRpCloudData, except that a null input is also written to the core
     * log.
     */
    private fun parseYawPanelRpCloudData(pb: ByteArray?): TransCloudExplainInfo? {
        if (pb == null) {
            if (LogModule.PRO_NAV.isCoreLoggable()) {
                LogModule.PRO_NAV.logCore(tag, "RouteResult core log, parseYawPanelRpCloudData --> pb is null, create default card data!!!")
            }
            return null
        }
        try {
            val messageMicro = ProtobufUtils.getMessageLite(
                TransCloudExplainInfo::class.java.simpleName, pb
            )
            if (messageMicro is TransCloudExplainInfo) {
                return messageMicro
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.logError(tag, "parseYawPanelRpCloudData --> e = ${e.message}")
            }
        }
        return null
    }

    /**
     * 发送一张空的Yaw卡片数据
     */
    private fun postEmptyYawCard() {
        // A default-constructed TransCloudExplainInfo is published as the card, and no cloud data
        // is read or cleared.
        val data = TransCloudExplainInfo()
        yawModel?.getYawLiveData()?.setValue(data)
    }

    private class YawMessageHandler(private val service: RGYawService<*>) : MessageHandler() {

        /**
         * The base handleMessage runs first. After that, every message takes the same branch
         * whatever its what value: needsEmptyYawCard picks either the empty card or the cloud-data
         * lookup.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (BNRoutePlaner.getInstance().needsEmptyYawCard()) {
                // 直接出空卡片
                service.postEmptyYawCard()
            } else {
                service.requestYawData()
            }
        }

    }
}
