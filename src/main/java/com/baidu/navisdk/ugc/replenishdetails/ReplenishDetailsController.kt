/*
 * Keeps a process-wide list of positive report ids and turns it, together with device, city and
 * route endpoint details, into a deep link that opens the report page. Callers add, remove or
 * clear ids, then jumpToReport asks buildJumpUrl for the link and opens it. buildJumpUrl joins
 * buildCommonParams and encodeReportIds onto a fixed base and URL-encodes that whole query once
 * more, so it travels inside the outer link's url parameter. The id list lives in a singleton and
 * is shared by every caller; getIdList hands out the live list itself.
 */
package com.baidu.navisdk.ugc.replenishdetails

import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.ugc.utils.UgcNavStateHelper
import com.baidu.navisdk.util.common.DeviceIdUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.vi.VDeviceAPI
import org.json.JSONObject
import java.net.URLEncoder

object ReplenishDetailsController {
    /**
     * Ids are kept in insertion order, and getLastId and removeLastId treat the end of the list as
     * a stack top.
     */
    private val idList = ArrayList<Int>()
    /**
     * Reads the route's destination name and keeps only the part before the first "+", or before
     * the first space if there is no "+". For example, "Station+Exit A" becomes "Station", and
     * "Park Gate" becomes "Park".
     */
    private fun getToName(): String {
        val name =
            (ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel).getEndNodeName(false)
        var result = name

        // 截取第一个"+"或空格之前的名称
        if (!result.isNullOrEmpty() && result.contains("+")) {
            // The "+" check wins when both separators are present, and a leading "+" leaves an
            // empty string.
            result = result.split("+").get(0)
        } else if (!result.isNullOrEmpty() && result.contains(" ")) {
            result = result.split(" ").get(0)
        }

        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log(
                "BNUgcReplenishDetailsH5LogicController",
                "name = $name after format = $result"
            )
        }
        return result
    }

    private val jo = JSONObject()
    fun clearIdList() {
        idList.clear()
    }

    fun addId(id: Int) {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log(
                "BNUgcReplenishDetailsH5LogicController",
                "current id has $idList put id = $id"
            )
        }
        // Zero and negative ids are dropped without notice. The log line above still records them.
        if (id <= 0) {
            return
        }
        idList.add(id)
    }

    /**
     * Applies the same trimming as getToName to the route's start name, which needs the current
     * context from ActivityHolder.
     */
    private fun getFromName(): String {
        val name =
            (ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel).getStartNodeName(
                ActivityHolder.getInstance().getContext(),
                false
            )
        var result = name

        // 截取第一个"+"或空格之前的名称
        if (!result.isNullOrEmpty() && result.contains("+")) {
            result = result.split("+").get(0)
        } else if (!result.isNullOrEmpty() && result.contains(" ")) {
            result = result.split(" ").get(0)
        }

        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log(
                "BNUgcReplenishDetailsH5LogicController",
                "name = $name after format = $result"
            )
        }
        return result
    }

    /**
     * Each value is URL-encoded and every pair ends in "&", so buildJumpUrl can append
     * cp_report_ids directly. cp_os and cp_sid are fixed values, while the rest are read fresh on
     * each call.
     */
    private fun buildCommonParams(): String {
        val cp_cuid = "cp_cuid=${URLEncoder.encode(DeviceIdUtils.getCuid(), "UTF-8")}&"
        val cp_sv = "cp_sv=${URLEncoder.encode(DeviceIdUtils.getSdkVersion(), "UTF-8")}&"
        val cp_zid = "cp_zid=${URLEncoder.encode(EngineCenter.getZid(), "UTF-8")}&"
        val cp_os = "cp_os=${URLEncoder.encode("0", "UTF-8")}&"
        val cp_sid = "cp_sid=${URLEncoder.encode("1", "UTF-8")}&"
        val cp_osv = "cp_osv=${URLEncoder.encode(DeviceIdUtils.getOsVersion().toString(), "UTF-8")}&"
        val cp_mb = "cp_mb=${URLEncoder.encode(VDeviceAPI.getPhoneType(), "UTF-8")}&"
        val cp_brand = "cp_brand=${URLEncoder.encode(DeviceIdUtils.getBrand(), "UTF-8")}&"
        val cp_city_name =
            "cp_city_name=${URLEncoder.encode(UgcNavStateHelper.getCurrentCityName(), "UTF-8")}&"
        val cp_cityid =
            "cp_cityid=${URLEncoder.encode(UgcNavStateHelper.getCityId().toString(), "UTF-8")}&"
        val cp_from_name = "cp_from_name=${URLEncoder.encode(getFromName(), "UTF-8")}&"
        val cp_to_name = "cp_to_name=${URLEncoder.encode(getToName(), "UTF-8")}&"
        return StringBuilder()
            .append(cp_cuid)
            .append(cp_sv)
            .append(cp_zid)
            .append(cp_os)
            .append(cp_sid)
            .append(cp_osv)
            .append(cp_mb)
            .append(cp_brand)
            .append(cp_city_name)
            .append(cp_cityid)
            .append(cp_from_name)
            .append(cp_to_name)
            .toString()
    }

    /**
     * Joins ids with commas and then encodes them, so [12, 7, 30] gives "12,7,30" and then
     * "12%2C7%2C30". An empty list gives an empty string.
     */
    private fun encodeReportIds(): String {
        val sb = StringBuilder()
        for (index in 0 until idList.size) {
            sb.append(if (index == idList.size - 1) idList.get(index).toString() else "${idList.get(index)},")
        }
        return URLEncoder.encode(sb.toString(), "UTF-8")
    }

    /**
     * The base already holds an encoded inner URL ending in "?a=a". Encoding the appended
     * "&params" again turns "&" into "%26" and the already encoded "12%2C7" into "12%252C7", so
     * values are double-encoded inside the outer link.
     */
    fun buildJumpUrl(): String {
        val report_ids = "cp_report_ids=${encodeReportIds()}"
        val baseJumpUrl =
            "baidumap://map/cost_share?hideshare=1&popRoot=no&url=https%3A%2F%2Fnewclient.map.baidu.com%2Ftangram%2Fugcreport%2F%3Fa%3Da" + URLEncoder.encode(
                "&" + buildCommonParams() + report_ids,
                "UTF-8"
            )
        return baseJumpUrl
    }

    fun getIdList(): ArrayList<Int> {
        return idList
    }

    /**
     * Returns -1 for an empty list. Because addId stores only positive ids, -1 never matches a
     * stored id.
     */
    fun getLastId(): Int {
        if (idList.isEmpty()) {
            return -1
        }
        return idList.get(idList.size - 1)
    }

    /**
     * When logging is on, buildJumpUrl runs twice, and each run re-reads the route model and
     * device data.
     */
    fun jumpToReport() {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log("BNUgcReplenishDetailsH5LogicController", "jump url = ${buildJumpUrl()}")
        }
        EngineCenter.openUrl(buildJumpUrl())
    }

    /**
     * Does nothing on an empty list. Otherwise it undoes the most recent addId that was accepted.
     */
    fun removeLastId() {
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log("BNUgcReplenishDetailsH5LogicController", "current list = $idList")
        }
        if (idList.isEmpty()) {
            return
        }
        idList.removeAt(idList.size - 1)
    }
}
