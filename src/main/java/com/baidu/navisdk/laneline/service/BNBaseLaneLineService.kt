/*
 * Reacts to route-guide messages for the lane line. One message id resets the lane repository, and
 * several ids and argument combinations end in handleSimulateHide, which sets the lane model
 * invisible. When PRO_NAV debug logging and the lane debug flag are both on, a message is only
 * logged.
 */
package com.baidu.navisdk.laneline.service

import android.os.Message
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.laneline.model.LaneLineModel
import com.baidu.navisdk.laneline.repository.LaneLineRepository
import com.baidu.navisdk.laneline.test.LaneLineDebug
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil

/**
 * 车道线服务，处理车道线相关的诱导消息
 */
class BNBaseLaneLineService<C : PageLogic> : BNModuleBaseService<C>() {
    private var laneRepository: LaneLineRepository? = null
    private var laneModel: LaneLineModel? = null

    override fun getFuncName(): String {
        return "BNBaseLaneLineService"
    }

    /**
     * Returns exactly the five ids matched by the when block in handleRouteGuideMsg; keep both
     * lists in step when adding a branch.
     */
    override fun getObservedMessageIds(): IntArray? {
        return intArrayOf(4388, 4389, 4172, 4432, 4100)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped if laneRepository was never assigned; nothing in this class sets it.
        laneRepository?.clear()
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        val logModule = LogModule.PRO_NAV
        if (logModule.isDebugEnabled()) {
            logModule.debug(TAG, "handleRouteGuideMsg: onMessage ${msg.what - 4096}, ${msg.arg1}, ${msg.arg2}")
        }
        // With both debug switches on, the lane count is logged and the method returns before the
        // when block, so neither reset nor hide runs in that mode.
        if (logModule.isDebugEnabled() && LaneLineDebug.isDebugLane()) {
            logModule.debug(TAG, "laneCount = ${laneRepository!!.laneCount()}")
            return
        }

        when (msg.what) {
            4100 -> {
                if (logModule.isDebugEnabled() && LaneLineDebug.isDebugLane()) {
                    logModule.debug(TAG, "laneCount = ${laneRepository!!.laneCount()}")
                }
            }
            4172 -> {
                // For 4172 the arguments decide: arg1 0 hides only when arg2 is 1, and arg1 6 or
                // 11 hides whatever arg2 is. Any other arg1 does nothing; for example, arg1=0 with
                // arg2=0 is ignored.
                when (msg.arg1) {
                    0 -> if (msg.arg2 == 1) {
                        handleSimulateHide()
                    }
                    6, 11 -> handleSimulateHide()
                }
            }
            4388 -> {
                if (LogUtil.LOGGABLE && LaneLineDebug.isDebugLane()) {
                    LogUtil.e(TAG, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                laneRepository!!.reset()
            }
            4389 -> {
                if (LogUtil.LOGGABLE && LaneLineDebug.isDebugLane()) {
                    LogUtil.e(TAG, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                LogUtil.e(TAG, "MSG_NAVI_TYPE_LANE_INFO_HIDE")
                handleSimulateHide()
            }
            4432 -> handleSimulateHide()
        }
    }

    /**
     * 处理模拟简化引导下的隐藏
     */
    private fun handleSimulateHide() {
        // Shared by the 4172, 4389 and 4432 branches; it logs and asks the model to hide the lane
        // line, with no repository change.
        val logModule = LogModule.PRO_NAV
        if (logModule.isDebugEnabled()) {
            logModule.debug(TAG, "handleSimulateHide")
        }
        // Skipped if laneModel was never assigned; nothing in this class sets it.
        laneModel?.setLaneLineVisible(false)
    }
}
