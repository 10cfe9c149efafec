/*
 * Turns route charging-station data into a single tip record and publishes it to
 * ChargeStationStore whenever guidance messages, road-grade changes, remaining-info updates or
 * on-line station data arrive. handleMessage dispatches each subscribed message to
 * updateChargeStationTip. That method refreshes the route data when asked or when none is held,
 * then picks a tip. The tip is either the parsed on-line station held in mCurrentTipData or the
 * best candidate found by obtainNearestTipData using isNeedShow, isHigherPriority and getPriority.
 * State shared across calls is the latest road grade, a latch that waives the remaining-time
 * threshold once a threshold-gated station has been shown, and a destination-change flag set by
 * the route-plan listener and consumed on the next remaining-info update.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.services

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStation
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStationData
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStationUtils
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.data.model.RGHudDataModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.newenergy.logic.data.ChargeStationInfo
import com.baidu.navisdk.pronavi.newenergy.logic.data.model.ChargeStationStore
import com.baidu.navisdk.ui.routeguide.model.RouteGuideCsDataManager
import com.baidu.navisdk.util.common.LogModule
import kotlin.LazyThreadSafetyMode

class RGNEChargeStationService <C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {
    /**
     * Starts nonzero so that isNeedShow does not hide stations before any road-grade message has
     * arrived; only a grade of exactly 0 suppresses types 4 to 7.
     */
    private var mCurRoadGrade = 100

    /**
     * Latched true by updateChargeStationTip once a tip of output type 2, 3 or 4 is published;
     * while true, isNeedShow skips the remaining-time threshold for types 4 to 6, and only onReset
     * or a destination change clears it.
     */
    private var mIsMeetRemainTime = false

    // 是否目的地发生改变
    @Volatile
    private var mIsDestChange: Boolean = false

    /**
     * When non-null, this parsed on-line station replaces the computed nearest station in every
     * updateChargeStationTip call, and message 4100 is ignored; only updateType 0 sets it back to
     * null.
     */
    private var mCurrentTipData: ChargeStationInfo? = null

    /**
     * Multiplies the configured minute count by 60 on first use, for example 30 becomes 1800, and
     * isNeedShow compares the result directly with the remaining time.
     */
    private val mRemaindTimeMinuteVal: Int by lazy {
        CloudConfigManager2.getInstance().routeGuideConfig.csRemainTimeMinute * 60
    }

    private val mChargeStationModel: ChargeStationStore by lazy(mode = LazyThreadSafetyMode.NONE) {
        context.getModel(ChargeStationStore::class.java)
    }

    override fun getServiceName(): String {
        return "RGNEChargeStationService"
    }

    /**
     * The six message ids handled in handleMessage; any other id never reaches this service.
     */
    override fun getMsgTypes(): IntArray = intArrayOf(
        4100,
        4432,
        4174,
        4431,
        4526,
        4107)


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            4100 -> {
                if (mCurrentTipData != null) {
                    return
                }
                updateChargeStationTip(false)
            }
            // Messages 4432 and 4174 force a reload of the route station data before the tip is
            // rebuilt, while 4100 and 4431 reuse cached data unless none exists.
            4432 -> {
                updateChargeStationTip(true)
            }
            4174 -> {
                updateChargeStationTip(true)
            }
            // 路况等级更新
            4431 -> {
                mCurRoadGrade = msg.arg1
                updateChargeStationTip(false)
            }
            // 贴线充电站信息
            4526 -> {
                updateSdeLineChargeStationInfo(msg.arg1)
            }
            // 剩余信息更新
            4107 -> {
                // Acts only once per destination change reported by the route-plan listener; it
                // clears the latch so the threshold applies again, and uses msg.arg2 as the
                // remaining time instead of reading it from the HUD model.
                if (mIsDestChange) {
                    if (LogModule.PRO_NAV.isOpen()) {
                        LogModule.PRO_NAV.e(logTag,
                            "MSG_NAVI_REMAIN_INFO_UPDATE & isDestChange:" +
                                mIsDestChange + ", " + msg.arg2)
                    }
                    mIsDestChange = false
                    mIsMeetRemainTime = false
                    updateChargeStationTip(false, msg.arg2)
                }
            }
        }
    }

    /**
     * Clears the destination-change flag and the threshold latch, and leaves mCurrentTipData and
     * mCurRoadGrade as they are.
     */
    override fun onReset() {
        super.onReset()
        mIsDestChange = false
        mIsMeetRemainTime = false
    }


    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName(): String {
                return "ChargeStationServiceRouteListener"
            }

            override fun onRoutePlan(status: Int, subStatus: Int, result: RoutePlanResult?, bundle: Bundle?) {
                if (LogModule.PRO_NAV.isOpen()) {
                    LogModule.PRO_NAV.e(name, "onRoutePlan $status, $subStatus, $bundle")
                }
                // Only a status of 2 whose bundle holds the "dest_change_type" key sets the flag;
                // the recompute itself waits for the next 4107 message.
                if (status == 2) {
                    if (bundle == null) {
                        return
                    }
                    if (bundle.containsKey("dest_change_type")) {
                        if (LogModule.PRO_NAV.isOpen()) {
                            LogModule.PRO_NAV.e(logTag, "change dest success ")
                        }
                        mIsDestChange = true
                    }
                }
            }
        }
    }


    private fun getChargeStationModel(): ChargeStationStore? {
        return mChargeStationModel
    }

    // 调试使用
    private var mTestDataCounter = 0


    private fun getRemainTime(): Int {
        val hudDataModel = context.getModel(RGHudDataModel::class.java)
        // Used only when updateChargeStationTip receives a negative remainTime, which is the
        // default.
        val remainInfoEntity = hudDataModel.getRemainInfo()
        return remainInfoEntity.remainTime
    }

    /**
     * Scans the data list for stations that are enabled and not behind the car (carAddDist <=
     * addDist). If a station's uid has a non-empty group, the group's members are judged instead
     * of the station itself. Each passing candidate replaces the current pick only if its priority
     * is strictly greater, so on a tie the earlier one in list order stays. For example, shown
     * stations of type 5 (priority 8) then type 7 (priority 10) yield the type 7. With no pick,
     * the result carries only the count and the list.
     */
    private fun obtainNearestTipData(
        carAddDist: Int,
        chargeStationData: ChargeStationData, remainTime: Int
    ):
            ChargeStationInfo {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(
                logTag,
                "obtainNearestCsTipData：carAddDist=" + carAddDist + ",remainTime=" + remainTime
            )
        }
        var tipData: ChargeStation? = null
        chargeStationData.getDataList().forEachIndexed { index, oriObject ->
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "obtainNearestCsTipData --> 第$index" +
                        "个: oriObject = $oriObject")
            }
            if (oriObject is ChargeStation) {
                val cs = oriObject

                if (cs.isEnable() && carAddDist <= cs.getAddDist()) {
                    val groupCsList = chargeStationData.getGroup(cs.getUid())?.getStationList()
                    if (groupCsList.isNullOrEmpty()) {
                        if (isNeedShow(cs, remainTime, mCurRoadGrade) && isHigherPriority(
                                tipData,
                                cs
                            )
                        ) {
                            tipData = cs
                        }
                    } else {
                        for ((index, cs) in groupCsList.withIndex()) {
                            if (LogModule.PRO_NAV.isOpen()) {
                                LogModule.PRO_NAV.e(logTag,
                                    "obtainNearestCsTipData groupCsList-->" +
                                            " 第$index 个:$cs,remainDist:$remainTime")
                            }
                            if (isNeedShow(cs, remainTime, mCurRoadGrade) && isHigherPriority(
                                    tipData,
                                    cs
                                )
                            ) {
                                tipData = cs
                            }
                        }
                    }
                }
            }
        }
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "obtainNeedShowCsTipData: $tipData")
        }

        val restTip = ChargeStationInfo()
        // fillTipData overwrites this total with the picked station's own station count whenever a
        // station is chosen.
        restTip.totalChargeStationOnWay = countChargeStations(chargeStationData, carAddDist)
        restTip.chargeStationList = chargeStationData.getChargeStationList()

        fillTipData(tipData, restTip, carAddDist)

        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "obtainNearestCsTipData --> tipData = $restTip")
        }
        return restTip
    }

    /**
     * A negative remainDist counts every station; otherwise only stations at or ahead of it count.
     * A grouped station adds its group size, for example one station with a group of 3 plus one
     * ungrouped gives 4.
     */
    private fun countChargeStations(
        chargeStationData: ChargeStationData?,
        remainDist: Int
    ): Int {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "getTotalChargeStation: $remainDist")
        }
        if (chargeStationData == null) return 0
        val list = chargeStationData.getDataList()
        if (list.isEmpty()) return 0
        var totalNum = 0
        list.forEachIndexed { _, item ->
            if (item is ChargeStation) {
                if (remainDist < 0 || remainDist <= item.getAddDist()) {
                    val groupCs = chargeStationData.getGroup(item.getUid())
                    val csList = groupCs?.getStationList()
                    if (csList.isNullOrEmpty()) {
                        totalNum++
                    } else {
                        totalNum += csList.size
                    }
                }
            }
        }
        return totalNum
    }

    /**
     * Category 1 outranks every type at 20; otherwise type 7 scores 10, type 4 scores 9, type 5
     * scores 8, type 6 scores 7, and any other type scores 0.
     */
    private fun getPriority(cs: ChargeStation): Int {
        var priority = 0

        if (cs.getExtInfo().getCategory() == 1) {
            priority = 20
            return priority
        }

        when (cs.getType()) {
            4 -> priority = 9
            5 -> priority = 8
            6 -> priority = 7
            7 -> priority = 10
        }
        return priority
    }

    /**
     * Does nothing when cs is null. Distance is measured from carAddDist, for example addDist
     * 12000 with carAddDist 9500 gives 2500. Category 1 forces type 1 over the value from
     * getTipType.
     */
    private fun fillTipData(
        cs: ChargeStation?,
        restTip: ChargeStationInfo,
        carAddDist: Int
    ) {
        if (cs != null) {
            restTip.type = getTipType(cs.getType())
            restTip.distance = cs.getAddDist() - carAddDist
            restTip.name = cs.getName()
            restTip.uid = cs.getUid()
            restTip.isShowDownHighDist = false
            restTip.totalChargeStationOnWay = cs.getStationCount()
            if (cs.getExtInfo().getCategory() == 1) {
                restTip.type = 1
            }
        }
    }

    /**
     * 判断当前充电站是否优先级更高
     *
     * @param curMostImpChargeStation
     * 当前最重要的充电站
     * @param otherMostImpChargeStation
     * 待比较的充电站
     * @return true 如果优先级更高
     */
    private fun isHigherPriority(
        curMostImpChargeStation: ChargeStation?,
        otherMostImpChargeStation: ChargeStation
    ): Boolean {
        if (curMostImpChargeStation == null) {
            return true
        }
        return if (getPriority(curMostImpChargeStation) < getPriority(otherMostImpChargeStation)) {
            true
        } else false
    }

    /**
     * 判断充电站是否需要显示
     *
     * @param cs
     * 充电站
     * @param remainTime
     * 剩余时间
     * @param roadGrade
     * 路况等级
     * @return true：显示 false：不显示
     */
    private fun isNeedShow(cs: ChargeStation, remainTime: Int, roadGrade: Int): Boolean {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "isNeedShow: $cs, remainDist:$remainTime"
                    + ", roadGrade:" + roadGrade
                    + ",isMeetRemainTime:" + mIsMeetRemainTime)
        }

        var ret = false
        if (!ChargeStationUtils.isValid(cs)) {
            return false
        }

        if (cs.getExtInfo().getCategory() == 1) return true
        when (cs.getType()) {
            4, 5,
            6 ->
                ret = roadGrade != 0 && (mIsMeetRemainTime ||
                        remainTime <= getRemainTimeThreshold())
            7 -> ret = roadGrade != 0
        }
        return ret
    }

    /**
     * Maps source types 4 to 7 onto tip types 2 to 5; any other type becomes 0.
     * updateChargeStationTip relies on 2 to 4 to set the latch.
     */
    private fun getTipType(type: Int): Int {
        var outType = 0
        when (type) {
            4 -> outType = 2
            5 -> outType = 3
            6 -> outType = 4
            7 -> outType = 5
            else -> {}
        }
        return outType
    }

    private fun getRemainTimeThreshold(): Int {
        return mRemaindTimeMinuteVal
    }

    /**
     * @param isNaviResult 是否强制更新路线充电站数据
     * @param remainTime 剩余时间，小于0时取当前剩余时间
     */
    private fun updateChargeStationTip(isNaviResult: Boolean, remainTime: Int = -1) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "updateChargeStationTip: $isNaviResult, " +
                    "remainTime:$remainTime")
        }
        if (isNaviResult || RouteGuideCsDataManager.getInstance().routeCsData == null) {
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "updateChargeStationTip: updateRouteCsData")
            }
            RouteGuideCsDataManager.getInstance().updateRouteCsData()
        }

        // The test-data path needs the flag plus an open, debug-level log. It publishes the test
        // data and returns, so the latch and normal computation are skipped; the counter wraps
        // back to 0 at 100000.
        if (RouteGuideCsDataManager.useTestData && LogModule.PRO_NAV.isOpen() && LogModule.PRO_NAV.isDebug()) {
            LogModule.PRO_NAV.e(logTag, "requestCsInfoData: use test data")
            getChargeStationModel()?.updateChargeStation(RouteGuideCsDataManager.getTestData())
            if (++mTestDataCounter >= 100000) {
                mTestDataCounter = 0
            }
            return
        }

        var tipData = mCurrentTipData
        if (tipData == null) {
            val carAddDist = BNRouteGuider.getInstance().getAddDist()
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "updateChargeStationTip:carAddDist=" +
                        carAddDist + ", curRoadGrade=" + mCurRoadGrade)
            }
            val remainTimeTmp = if (remainTime < 0) {
                getRemainTime()
            } else {
                remainTime
            }
            val chargeStationData = RouteGuideCsDataManager.getInstance().routeCsData
            tipData = obtainNearestTipData(
                carAddDist, chargeStationData,
                remainTimeTmp
            )
        }

        // The latch is set after the tip is chosen, so it first affects isNeedShow on the
        // following update.
        if (!mIsMeetRemainTime) {
            if (tipData != null && (tipData.type == 2
                        || tipData.type == 3
                        || tipData.type == 4)
            ) {
                if (LogModule.PRO_NAV.isOpen()) {
                    LogModule.PRO_NAV.e(logTag, "updateChargeStationTipData isMeetRemainTime "
                            + "= true ")
                }
                mIsMeetRemainTime = true
            }

        }
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "updateChargeStationTipData: $tipData, $mIsMeetRemainTime")
        }

        // The store receives the same object instance held in mCurrentTipData when one exists.
        getChargeStationModel()?.updateChargeStation(tipData)
    }

    /**
     * 更新线上下数据
     *
     * @param updateType
     * 更新类型: 0：清除当前数据；1、2：解析贴线数据
     */
    private fun updateSdeLineChargeStationInfo(updateType: Int) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "updateSdeLineChargeStationInfo: $updateType")
        }
        // Type 0 clears the held tip and rebuilds from route data with a forced reload. Type 1
        // forces the reload after parsing, while type 2 does not. A failed parse or any other type
        // leaves the published tip unchanged.
        when (updateType) {
            0 ->
                mCurrentTipData = null
            1, 2 -> {
                // 解析贴线站信息
                val resOK = parseSdeLineChargeStationInfo()
                if (!resOK) return
            }
            else -> return
        }

        updateChargeStationTip(updateType != 2)
    }

    /**
     * 解析贴线数据
     *
     */
    private fun parseSdeLineChargeStationInfo(): Boolean {
        // The route planner fills the bundle; both its return value and the "bIsValid" entry must
        // be true before mCurrentTipData is touched.
        val csInfoBundle = Bundle()
        val resOK = BNRoutePlaner.getInstance().getSdeLineChargeStationInfo(csInfoBundle)
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "getAndParseSdeLineChargeStationInfo: " +
                    csInfoBundle + ", " + resOK)
        }
        if (!resOK) {
            return false
        }
        if (!csInfoBundle.getBoolean("bIsValid")) {
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "getAndParseSdeLineChargeStationInfo: " + "invalid")
            }
            return false
        }
        // An existing object is reused, so if ChargeStation.parse returns null the fields from an
        // earlier parse remain and only type, flag and distance change.
        if (mCurrentTipData == null) {
            mCurrentTipData = ChargeStationInfo()
        }

        return if (mCurrentTipData != null) {
            val cs = ChargeStation.parse(csInfoBundle)
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "getAndParseSdeLineChargeStationInfo: $cs")
            }
            if (cs != null) {
                // Passing 0 as carAddDist makes the distance the raw addDist, but the line below
                // replaces it with the bundle's "nDistToOut" value.
                fillTipData(cs, mCurrentTipData!!, 0)
            }
            // Type 1 and isShowDownHighDist true are set whatever fillTipData derived from the
            // station's own type.
            mCurrentTipData?.type = 1
            mCurrentTipData?.isShowDownHighDist = true
            mCurrentTipData?.distance = csInfoBundle.getInt("nDistToOut")
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(logTag, "getAndParseSdeLineChargeStationInfo: " +
                        mCurrentTipData)
            }
            true
        } else {
            false
        }
    }
}
