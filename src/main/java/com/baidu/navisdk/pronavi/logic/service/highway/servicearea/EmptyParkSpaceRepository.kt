/*
 * Fetches empty-parking-space details for the service areas cached in HighServiceAreaStore and
 * stores them per uid in its serviceAreaMap. refresh() starts a round: it clears the map, collects
 * the non-empty uids into tempUids and requests the first batch of at most 30. Each successful
 * response fills the map, notifies RGHighwayPanelService, drops the answered uids and requests the
 * next batch. Once no uids are left, a background task posts message maxLength on the given
 * LoopHandler five minutes later. A round counter makes responses from an older round be ignored.
 */
package com.baidu.navisdk.pronavi.logic.service.highway.servicearea

import android.text.TextUtils
import com.baidu.navisdk.module.pronavi.model.ParkLotDetail
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData
import com.baidu.navisdk.pronavi.data.model.HighServiceAreaStore
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.http.HttpUrlConfig
import com.baidu.navisdk.util.http.center.HttpCallback
import com.baidu.navisdk.util.http.center.HttpCenter
import com.baidu.navisdk.util.worker.BackgroundTask
import com.baidu.navisdk.util.worker.BackgroundWorker
import com.baidu.navisdk.util.worker.TaskOptions
import com.baidu.navisdk.util.worker.loop.LoopHandler
import com.baidu.platform.comapi.util.MD5
import org.json.JSONObject
import kotlin.math.min

/**
 * 服务区空车位
 */
class EmptyParkSpaceRepository constructor(private val model: HighServiceAreaStore, private val looperHandler: LoopHandler) {

    /**
     * Uids still to request in the current round; batches are passed as subList views of this
     * list, and answered uids are removed after each success.
     */
    private val tempUids = ArrayList<String>()
    private val batchSize = 30
    @Volatile
    private var round = 0
    /**
     * 1000 * 60 * 5 = 300000 milliseconds.
     */
    private val refreshInterval = 1000 * 60 * 5 //请求的间隔时间

    // 定时刷新空车位的消息
    val maxLength = 1020

    /**
     * Concatenates the parameter values in ascending key order, appends a fixed string and returns
     * the MD5 of the result. For uids = "a,b" and from = "navi_service" the order is from, uids,
     * so the hashed text starts with "navi_servicea,b". Keys are not hashed, and sign is excluded
     * because it is added after this call.
     */
    private fun getSignString(createParams: HashMap<String, String>): String {
        var sortedParamsKeys: MutableList<String> = createParams.keys.toMutableList()

        if (sortedParamsKeys.size > 1) {
            sortedParamsKeys.sortBy { it }
        }

        // 签名密钥
        val authSources = "YOUR_SIGN_SECRET"
        val sb = StringBuffer()
        for (key in sortedParamsKeys) {
            sb.append(createParams[key])
        }
        val sortedParams = sb.toString()

        sb.append(authSources)
        val logger = LogModule.PRO_NAV
        if (logger.isLogEnabled()) {
            logger.e(TAG, "requestEmptyParkSpaceInfo getSignString->sorted params string:$sortedParams")
        }

        return MD5.getMD5String(sb.toString())
    }

    /**
     * Acts only on JSON with errono 0; other errono values are ignored, and a malformed body or a
     * missing errono or data key throws into the catch and is only logged.
     */
    private fun handleResponse(responseString: String?, requestUids: List<String>) {
        if (!responseString.isNullOrEmpty()) {
            try {
                val jsonObj = JSONObject(responseString)
                val errono = jsonObj.getInt("errono")
                var data: JSONObject?
                if (errono == 0) {
                    data = jsonObj.getJSONObject("data")
                    if (data != null) {
                        // Shares the lock with refresh, so clearing the map cannot interleave with
                        // a partial fill.
                        synchronized(this) {
                            fillParkLotDetails(requestUids, data)

                            // 通知高速面板服务
                            RouteGuideManager.getInstance().getMainController().getServiceCenter()
                                .target("RGHighwayPanelService").what(800003).send()
                        }
                    }
                }
            } catch (e: Exception) {
                val logger = LogModule.PRO_NAV
                if (logger.isLogEnabled()) {
                    e.printStackTrace()
                    logger.e(TAG, "handleEmptyParkSpaceInfoResponse-> exception! e = $e")
                }
            }
        }
    }

    /**
     * 填充空车位详情数据
     */
    private fun fillParkLotDetails(requestUids: List<String>, root: JSONObject) {
        // Uids absent from the response are skipped: getJSONObject throws for them and info stays
        // null.
        for (id in requestUids) {
            var info: JSONObject? = null
            try {
                info = root.getJSONObject(id)
            } catch (e: Exception) {
                e.printStackTrace()
                if (LogModule.PRO_NAV.isPrintEnabled()) {
                    LogModule.PRO_NAV.print(TAG, "parseEmptyParkingSpaceData-->getJSONObject Exception e = $e")
                }

            }

            if (info != null) {
                val data = ParkLotDetail()
                try {
                    data.parseJson(info)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (LogModule.PRO_NAV.isPrintEnabled()) {
                        LogModule.PRO_NAV.print(TAG, "parseEmptyParkingSpaceData-->fillParkLotDetailData Exception e = $e")
                    }
                }
                // Stored even when parseJson threw, so the map can hold a partly filled entry for
                // that uid.
                model.serviceAreaMap.put(id, data)
            }

        }
    }

    /**
     * Joins the non-empty uids with commas and removes the trailing comma, e.g. ["a", "", "b"]
     * gives "a,b". A null or empty list gives null, and a list of only empty uids gives an empty
     * string.
     */
    private fun joinUids(uidsList: List<String>?): String? {
        if (uidsList == null || uidsList.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        val size = uidsList.size
        for (i in 0 until size) {
            val uid = uidsList[i]
            if (!TextUtils.isEmpty(uid)) {
                builder.append(uid)
                builder.append(",")
            }
        }
        val length = builder.length
        if (length > 0) {
            builder.delete(length - 1, length)
        }
        return builder.toString()
    }

    /**
     * 请求车场空车位信息
     * @param uidList 车场唯一标识列表
     */
    fun requestParkSpaceInfo(uidList: List<String>) {
        val uids = joinUids(uidList)
        if (uids.isNullOrEmpty()) {
            return
        }
        val params = HashMap<String, String>()
        params["uids"] = uids
        params["from"] = "navi_service"
        params["sign"] = getSignString(params)

        val logger = LogModule.PRO_NAV
        if (logger.isLogEnabled()) {
            logger.e(TAG, "requestEmptyParkSpaceInfo->params:$params")
        }

        val requestUrl = HttpUrlConfig.getInstance().getUrl("HighwayParkLeft")
        val requestRound = round

        HttpCenter.getInstance().sendRequest(requestUrl, params, object : HttpCallback {
            override fun onSuccess(statusCode: Int, responseString: String?) {
                val successLogger = LogModule.PRO_NAV
                if (successLogger.isLogEnabled()) {
                    successLogger.e(
                        TAG,
                        "requestEmptyParkSpaceInfo->onSuccess ,statusCode + ${statusCode}responseString=$responseString"
                    )
                }
                if (requestRound != round) {
                    return
                }
                handleResponse(responseString, uidList)
                try {
                    // uidList is a subList view of tempUids, so it is copied with toList before
                    // its elements are removed from the backing list.
                    tempUids.removeAll(uidList.toList())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (tempUids.isNullOrEmpty()) {
                    //当前视野内的数据已经请求完毕，开启下一轮定时请求
                    BackgroundWorker.getInstance().submitTask(ResponseTask(this@EmptyParkSpaceRepository), TaskOptions(2, 0))
                } else {
                    // Takes the next batch from the head of the remaining uids, e.g. 70 uids give
                    // batches of 30, 30 and 10, then the timer.
                    val size = min(tempUids.size, batchSize)
                    requestParkSpaceInfo(tempUids.subList(0, size))
                }
            }

            // A failed batch is only logged; no further batch or timer is scheduled from here, so
            // the round stops until refresh is called again.
            override fun onFailure(
                statusCode: Int,
                responseString: String?,
                throwable: Throwable?
            ) {
                val failureLogger = LogModule.PRO_NAV
                if (failureLogger.isLogEnabled()) {
                    failureLogger.e(
                        TAG,
                        "requestEmptyParkSpaceInfo->onFailure ,statusCode + ${statusCode}responseString=$responseString,$throwable"
                    )
                }
            }
        }, null)
    }

    /**
     * 更新空车位
     */
    fun refresh() {
        // Incremented first, so any request still in flight from the previous round is dropped on
        // arrival.
        round++
        tempUids.clear()
        synchronized(this) {
            model.serviceAreaMap.clear()

            // With no cached service areas this returns inside the lock, after the map is already
            // cleared.
            if (model.cachedServiceAreas.isEmpty()) {
                return
            }
            for (i in model.cachedServiceAreas.indices) {
                val serviceAreaInfo: ServiceAreaData = model.cachedServiceAreas[i]
                val uid = serviceAreaInfo.getUid()
                if (!TextUtils.isEmpty(uid)) {
                    tempUids.add(uid.toString())
                }
            }
        }
        if (tempUids.isNullOrEmpty()) {
            return
        }
        val size = min(tempUids.size, batchSize)
        requestParkSpaceInfo(tempUids.subList(0, size))
    }

    /**
     * Runs after a round's last batch; it only posts message maxLength to the repository's
     * LoopHandler, delayed by refreshInterval.
     */
    private class ResponseTask constructor(private val repo: EmptyParkSpaceRepository) : BackgroundTask<String, String>("handleEmptyParkSpaceInfoResponse-callback", null) {

        override fun execute(): String? {
            // 一次性数据请求结束，进行下一次请求操作
            repo.looperHandler.sendEmptyMessageDelayed(repo.maxLength, repo.refreshInterval.toLong())
            return null
        }

    }

    companion object {
        const val TAG = "RGHighEmptyParkSpaceRepository"
    }
}
