/*
 * Gathers material for a user report and uploads it. getCurrentLocationPoint returns the current
 * position as a Mercator "x,y" string; on the map page it also starts a reverse geocode, and a
 * main-thread Handler delivers the named result to the NameCallback. captureScreenShot saves a
 * screenshot asynchronously and records its path. postToServer sends the report fields and
 * attaches that screenshot as a file. When an upload succeeds or fails, the screenshot is deleted
 * and the pending callback and handler messages are cleared; reset does the same and also releases
 * the screenshot helper.
 */
package com.baidu.navisdk.ugc.talos.report

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.PoiSearchModel
import com.baidu.navisdk.poisearch.PoiSearchHelper
import com.baidu.navisdk.ugc.UgcGalleryApi
import com.baidu.navisdk.ugc.https.UgcReportCountQuery
import com.baidu.navisdk.ugc.report.ui.innavi.UgcReportCallback
import com.baidu.navisdk.ugc.replenishdetails.ReplenishDetailsReporter
import com.baidu.navisdk.ugc.utils.ScreenShotHelper
import com.baidu.navisdk.ugc.utils.UgcMapHelper
import com.baidu.navisdk.ugc.utils.UgcReportHelper
import com.baidu.navisdk.util.common.CoordinateUtils
import com.baidu.navisdk.util.common.FileUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.NetworkUtils2
import org.json.JSONObject
import java.io.File

class UgcReportTalos {
    /**
     * Set by getCurrentLocationPoint and cleared by clearPending. Only the most recent caller
     * receives the name.
     */
    private var callback: NameCallback? = null
    /**
     * Written later by the screenshot callbacks. It is null when nothing has been captured yet or
     * after deletion.
     */
    private var screenShotPath: String? = null
    private val screenShotHelper by lazy { ScreenShotHelper() }
    private var handler: Handler? = null

    companion object

    /**
     * Copies each top-level key as a string through optString, so nested values arrive as their
     * text form. Invalid JSON throws and leaves postToServer before any upload starts.
     */
    private fun parseJsonToMap(json: String): HashMap<String, String> {
        val result = HashMap<String, String>()
        val jsonObject = JSONObject(json)
        val keyIterator = jsonObject.keys()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()
            val value = jsonObject.optString(key, "")
            result[key] = value
        }
        return result
    }

    private fun getScreenShotHelper() = screenShotHelper

    /**
     * Created once on the main looper so geocode results reach the callback on the UI thread.
     * Later calls reuse it.
     */
    private fun ensureHandler() {
        if (handler != null) {
            return
        }
        handler = object: Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // 反查名称结果
                if (msg.what == 1003) {
                    if (msg.arg1 == 0) {
                        val poiSearchModel = ModelFactory.getInstance().getModel("PoiSearchModel") as PoiSearchModel
                        val place = poiSearchModel.getReverseGeoResult()
                        if (place != null) {
                            // A missing result, a null name or an empty name all end here without
                            // calling the callback.
                            place.name ?: return
                            val first = if(place.name.isEmpty()) null else place.name
                            first ?: return

                            callback?.onResult(first)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null removes every queued message, so a geocode reply still in the queue is dropped.
     */
    private fun clearPending() {
        callback = null

        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Errors while deleting are printed and swallowed, and the path is cleared either way.
     */
    fun deleteScreenShot() {
        try {
            //删除截屏图片
            screenShotPath?.let { FileUtils.deleteFile(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        screenShotPath = null
    }


    /**
     * Returns an empty string when there is no current location; the callback is stored before
     * that check. A Mercator point with MCx 12958160 and MCy 4825923 gives "12958160,4825923".
     */
    fun getCurrentLocationPoint(isMapPage: Boolean,  callback:NameCallback?  ): String {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("BNUgcReportTalos","getCurrentLocationPoint: $isMapPage, $callback")
        }

        this.callback = callback

        // 获取自定义定位
        var locationPoint = ""
        var currentLocation = UgcMapHelper.getCurrentLocation()
        if (currentLocation == null ) return locationPoint


        var cateGp = currentLocation.getGeoPoint()
        var locationMCPoint = CoordinateUtils.convertToMercator(currentLocation.longitude, currentLocation.latitude)
        if (locationMCPoint != null) {
            locationPoint = locationMCPoint.getInt("MCx").toString() + "," + locationMCPoint.getInt("MCy").toString()
        }

        // 反查名称
        if (isMapPage && cateGp != null) {
            ensureHandler()
            // The second argument is 0 only when a context exists and the network is unavailable;
            // with no context, 1 is passed.
            PoiSearchHelper.reverseGeoSearch (cateGp,
                if (ActivityHolder.getInstance().getContext() != null && !NetworkUtils2.isNetworkAvailable(ActivityHolder.getInstance().getContext()))  0  else 1,
               3000,
                handler)
        }


        return locationPoint
    }

    fun captureScreenShot(screenShotType: Int, viewList: ArrayList<View>?) {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log("BNUgcReportTalos","getScreenShot: $screenShotType")
        }
        // Any earlier screenshot is deleted first, so only one file is tracked. The new path
        // arrives later through a callback, so a postToServer call made right after this one can
        // still see null.
        deleteScreenShot()
        // With no views, the helper captures by type and is passed 2000. Otherwise only the given
        // views are captured.
        if (viewList.isNullOrEmpty()) {
            getScreenShotHelper().capture(screenShotType, { filePath ->
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log("BNUgcReportTalos", "getScreenShot filePath:  $filePath")
                }
                screenShotPath = filePath
            }, 2000)
        } else {
            UgcMapHelper.takeScreenShot(viewList, 1, object : UgcGalleryApi.ScreenShotListener {
                override fun onScreenShotTaken(bitmapPath: String?, bitmap: Bitmap?) {
                    if (LogModule.PRO_NAV.isLoggable()) {
                        LogModule.PRO_NAV.log("BNUgcReportTalos", "getScreenShot bitmapPath:  $bitmapPath")
                    }
                    screenShotPath = bitmapPath

                    // Only the file path is kept, so the bitmap is recycled as soon as it arrives.
                    if (bitmap != null && !bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            })
        }
    }

    /**
     * urlCokkie is passed both to the upload and to the UgcReportCallback constructor.
     */
    fun postToServer(ugcVersion: Int, reportContent: String, reportType: String, isFromAccount: Boolean, urlCokkie: Int) {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log("BNUgcReportTalos","postToServer: " + ugcVersion + ", " + reportContent + ", " + reportType + ", " + isFromAccount
                    + ", " + reportContent + ", " + screenShotPath)
        }

        var localFileMap: HashMap<String, File>? = null
        // The screenshot is attached under "screenshot_pic" only when a path is set; otherwise the
        // file map stays null.
        if (!screenShotPath.isNullOrEmpty()) {
            localFileMap = HashMap()
            try {
                localFileMap["screenshot_pic"] = File(screenShotPath)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }



        UgcReportCountQuery.upload(
            parseJsonToMap(reportContent),  // 服务器请求所需的上报数据
            localFileMap, // 图片数据，携带表单中图片上传,
            true, // 是否由导航端上报, 上报时进行区分
            isFromAccount, // 是否是在我的里面点击弹出来的上报界面
            urlCokkie, // 相关的cookie 地图额外添加的
            object : UgcReportCallback(urlCokkie) {
                override fun onUploadFail(errorMsg: String?) {
                    super.onUploadFail(errorMsg)
                    if (LogModule.UGC.isLoggable()) {
                        LogModule.UGC.log("BNUgcReportTalos", "onUgcInfoReportUpLoadFail: $errorMsg")
                    }
                    // 删除本地的存储的拍摄图片
                    deleteScreenShot()
                    clearPending()
                }


                override fun onUploadSuccess(respObj: JSONObject?) {
                    super.onUploadSuccess(respObj)
                    if (respObj != null) {
                        UgcReportHelper.playAddProgressSuccess(respObj)
                    }
                    // The replenish reporter is told about the result only for reports started
                    // from the account entry, with the version, the response, the original content
                    // and 2.
                    if (isFromAccount) {
                        ReplenishDetailsReporter.getInstance().onReportSuccess(ugcVersion, respObj, reportContent, 2)
                    }

                    // 删除本地的存储的拍摄图片
                    deleteScreenShot()
                    clearPending()

                    if (LogModule.UGC.isLoggable()) {
                        LogModule.UGC.log("BNUgcReportTalos",
                            "onUgcInfoReportUpLoadSuccess: $respObj")
                    }
                }
            })
    }

    /**
     * Clears the helper, the file and the pending name lookup, so the instance can start a fresh
     * report.
     */
    fun reset() {
        screenShotHelper.release()
        deleteScreenShot()
        clearPending()
    }

    /**
     * Receives a non-empty place name on the main thread.
     */
    interface NameCallback {
        fun onResult(name: String)
    }


}
