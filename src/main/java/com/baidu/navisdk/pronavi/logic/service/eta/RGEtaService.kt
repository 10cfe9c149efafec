/*
 * Keeps RGHudDataModel's remaining distance and time, via-point remainder and traffic-light counts
 * in step with route-guide messages 4107, 4425 and 4437. Each 4107 message writes the totals,
 * records the distance for statistics and restarts a one-minute background refresh. If no further
 * 4107 arrives, that task re-reads the model's last remaining-data bundle, falls back to
 * RouteDefaults for missing values, rewrites the totals and reschedules itself. The totals are
 * therefore pushed again every minute until onStop cancels the pending task. The task object is
 * created once and reused.
 */
package com.baidu.navisdk.pronavi.logic.service.eta

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.pronavi.data.model.RGHudDataModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.control.RGRemainTimeController
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.RouteDefaults
import com.baidu.navisdk.util.statistic.ProNaviStatItem
import com.baidu.navisdk.util.worker.BackgroundTask
import com.baidu.navisdk.util.worker.BackgroundWorker
import com.baidu.navisdk.util.worker.TaskOptions

class RGEtaService<C : LogicContext>(
    context: C
) : RGBaseLogicService<C>(context) {

    /**
     * Resolved eagerly when the service is constructed.
     */
    private val etaModel: RGHudDataModel = context.getService(RGHudDataModel::class.java)

    /**
     * Null until the first 4107 message builds it. If that message never arrived, onStop passes
     * null to cancelTask.
     */
    private var refreshTask: BackgroundTask<String, String>? = null

    override fun getServiceName(): String = "RGEtaService"

    override fun getObservedMessageIds(): IntArray? {
        return intArrayOf(
            4437,
            4107,
            4425,
        )
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4425 -> {
                if (LogModule.PRO_NAV.enabled) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_ViaRemain_Info_Update msg = $msg")
                }
                // Both arguments go to the model unchanged.
                etaModel.setViaRemain(msg.arg1, msg.arg2)
            }
            4107 -> {
                if (LogModule.PRO_NAV.enabled) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_REMAIN_INFO_UPDATE msg = ${msg.arg1}, ${msg.arg2}")
                }
                updateTotalRemain(msg.arg1, msg.arg2)
                // Cancelling before scheduling pushes the refresh back to 60000 ms after the
                // latest update. With updates at 0 s and 30 s, the refresh first fires at 90 s.
                BackgroundWorker.getInstance().cancelTask(getOrCreateRefreshTask(), false)
                BackgroundWorker.getInstance().schedule(getOrCreateRefreshTask(), TaskOptions(2, 0), 60000L)
                // arg2 is the same time value just written to the model.
                RGRemainTimeController.onRemainTimeUpdate(msg.arg2)
            }
            4437 -> {
                if (LogModule.PRO_NAV.enabled) {
                    LogModule.PRO_NAV.log(logTag, "handleRouteGuideMsg: MSG_NAVI_Type_RemainLightsUpdate msg=$msg")
                }
                etaModel.setRemainLights(msg.arg1)
                // arg1 is the light count, and arg2 is passed separately as extra data.
                etaModel.setRemainLightsExtra(msg.arg2)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        BackgroundWorker.getInstance().cancelTask(refreshTask, false)
    }

    /**
     * The message path and the refresh task both funnel through here, so statistics and the model
     * receive the same values.
     */
    fun updateTotalRemain(dist: Int, time: Int) {
        if (LogModule.PRO_NAV.enabled) {
            LogModule.PRO_NAV.log(logTag, "updateTotalRemainDistAndTime() nDist=$dist, nTime=$time")
        }
        ProNaviStatItem.getInstance().recordRemainDist(dist)
        etaModel.setTotalRemain(dist, time)
    }

    /**
     * May return null; the refresh task treats null like missing keys.
     */
    fun getRemainBundle(): Bundle? = etaModel.remainData.getBundle()

    // Refreshes the total remaining distance and time, then reschedules itself after one minute.
    private fun getOrCreateRefreshTask(): BackgroundTask<String, String>? {
        if (refreshTask == null) {
            refreshTask = object : BackgroundTask<String, String>("refreshTotalRemainDistTimeTask", null) {
                override fun execute(): String? {
                    val bd: Bundle? = getRemainBundle()
                    // Each value falls back independently. A bundle holding totaldist but not
                    // totaltime keeps the stored distance and uses the default time.
                    val nDist: Int = if (bd != null && bd.containsKey("totaldist")) {
                        bd.getInt("totaldist")
                    } else {
                        RouteDefaults.getDefaultTotalDist()
                    }
                    val nTime: Int = if (bd != null && bd.containsKey("totaltime")) {
                        bd.getInt("totaltime")
                    } else {
                        RouteDefaults.getDefaultTotalTime()
                    }
                    // This records the distance statistic again even when the values are
                    // unchanged.
                    updateTotalRemain(nDist, nTime)
                    // Cancel-then-schedule leaves only one pending run, giving a repeating
                    // one-minute cycle.
                    BackgroundWorker.getInstance().cancelTask(refreshTask, false)
                    BackgroundWorker.getInstance().schedule(
                        refreshTask, TaskOptions(2, 0), 60000L
                    )
                    return null
                }
            }
        }
        return refreshTask
    }

}
