/*
 * Turns the engine's lane snapshot into per-lane icon resource IDs and pushes visibility, the
 * model and the ID lists into the shared RouteGuideStore. refreshLaneInfo copies the snapshot's
 * ace-update and drive-habit values onto each lane item. It then calls handleLaneInfoShow, which
 * either publishes invisibility (when the snapshot is not marked to show) or caps the lane count,
 * builds normal and alternate icon lists and publishes them. nextDemoStep feeds the same path with
 * a random model whose lane count moves back and forth between 0 and 14. State held here is the
 * last published ID list plus the demo counter and its direction.
 */
package com.baidu.navisdk.pronavi.logic.service.lane

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.pronavi.data.model.RouteGuideStore
import com.baidu.navisdk.ui.routeguide.model.LaneIconHelper
import com.baidu.navisdk.ui.routeguide.model.RGLaneInfoModel
import com.baidu.navisdk.ui.routeguide.model.RGLineItem
import com.baidu.navisdk.ui.routeguide.repository.RouteGuideRepository
import com.baidu.navisdk.util.common.LogModule
import java.util.Random

/**
 * 车道线 Repository。
 *
 * 不做 diff：直接拉取车道线数据推送到 [RouteGuideStore]。
 */
class LaneLineRepository(
    private val model: RouteGuideStore
) : RouteGuideRepository() {

    /**
     * Copy of the last published normal resource IDs; refilled on each shown update and emptied by
     * clearLaneResIds.
     */
    private var laneResIds = ArrayList<Int>()
    private val random = Random()
    /**
     * Demo lane count, kept within 0..14 by nextDemoStep.
     */
    private var m_Demo_step = 0
    /**
     * Direction of the demo count: true counts up, false counts down.
     */
    private var ADD_STEP = true

    /** 从引擎拉取车道线数据并推送 */
    fun refreshLaneInfo() {
        // A null snapshot skips the item copying and is still passed on; handleLaneInfoShow then
        // returns without publishing anything.
        val laneInfo = BNRouteGuider.getInstance().getLaneInfo()
        if (laneInfo != null) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(
                    TAG, "getLaneLineData - size = ${laneInfo.getLineItems().size}"
                )
            }

            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(
                    TAG, "getLaneLineData ：${laneInfo.getLineItems().contentToString()}"
                )
            }

            // Each item receives the snapshot-wide value so the per-item icon lookup can use it;
            // null items are skipped by the safe call.
            for (i in laneInfo.getLineItems()) {
                i?.mAceUpdate = laneInfo.getAceUpdate()
            }

            for (i in laneInfo.getLineItems()) {
                i?.mDriveHabit = laneInfo.getDriveHabit()
            }
        }
        handleLaneInfoShow(laneInfo)
    }

    /** 处理车道线展示 */
    private fun handleLaneInfoShow(curStateData: RGLaneInfoModel?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "handleLaneLineShowMessage")
        }
        if (curStateData == null) {
            return
        }
        // Marked active before the show check, so even a snapshot that is not shown ends up
        // active.
        curStateData.setActive(true)
        if (!curStateData.isLaneShow()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(
                    TAG, "handleLaneLineShowMessage isLaneShow ${curStateData.isLaneShow()}"
                )
            }

            // Only visibility false is published; the model and ID lists in the store keep their
            // earlier values.
            updateData(model.getLaneVisibleData(), false)

            return
        }

        // Caps the count at 14, so a count of 16 publishes 14 icons. The loop below indexes
        // lineItems up to the count, so the item array must hold at least that many entries.
        if (curStateData.getLaneCount() > 14) {
            curStateData.setLaneCount(14)
        }

        // Both lists are emptied first, so repeated refreshes replace the earlier icons instead of
        // appending to them.
        curStateData.getResIds().clear()
        curStateData.getAltResIds().clear()

        for (i in 0 until curStateData.getLaneCount()) {
            // Each lane yields two IDs from the same item and flags, differing only in the final
            // false versus true. Both lists end with getLaneCount entries in matching order.
            val resId = LaneIconHelper.getLaneResId(
                curStateData.getLineItems()[i], curStateData.getAceUpdate(), curStateData.getDriveHabit(), false
            )
            curStateData.getResIds().add(resId)

            val resIdAlt = LaneIconHelper.getLaneResId(
                curStateData.getLineItems()[i], curStateData.getAceUpdate(), curStateData.getDriveHabit(), true
            )
            curStateData.getAltResIds().add(resIdAlt)
        }
        laneResIds.clear()
        laneResIds.addAll(curStateData.getResIds())

        updateData(model.getLaneVisibleData(), true)

        updateData(model.getLaneModelData(), curStateData)

        updateData(model.getLaneResIdsData(), curStateData.getResIds())

        updateData(model.getLaneAltResIdsData(), curStateData.getAltResIds())
    }

    /** 清除车道线资源 ID 列表 */
    fun clearLaneResIds() {
        laneResIds.clear()
    }

    /** 调试用：逐步增减演示车道数（0~14 往复），并推送随机生成的模拟车道线，返回当前车道数 */
    fun nextDemoStep(): Int {
        // The count bounces between 0 and 14: counting up from 13 reaches 14 and turns down, and
        // counting down from 1 reaches 0 and turns up. Starting from 0, fifteen calls return 1
        // through 14 and then 13.
        if (ADD_STEP) {
            m_Demo_step++
            if (m_Demo_step >= 14) {
                m_Demo_step = 14
                ADD_STEP = false
            }
        } else {
            m_Demo_step--
            if (m_Demo_step <= 0) {
                m_Demo_step = 0
                ADD_STEP = true
            }
        }

        // At 0 nothing is published and 0 is returned, which the service treats as its signal to
        // hide.
        if (m_Demo_step > 0) {
            val curStateData = RGLaneInfoModel()
            curStateData.setActive(false)
            curStateData.setLaneShow(true)
            curStateData.setLaneType(101)
            curStateData.setLaneCount(m_Demo_step)
            curStateData.setRoadType(11)
            curStateData.setDisplayType(101)
            curStateData.setPosX(0.0)
            curStateData.setPosY(0.0)
            val lineItems: Array<RGLineItem?>?
            lineItems = arrayOfNulls<RGLineItem>(m_Demo_step)
            for (i in 0 until m_Demo_step) {
                // Indices 0, 4, 8 and 12 get a fixed pattern with a random first flag and
                // isORNLane set. The other even indices randomize the first 11 of the 22 flags,
                // and odd indices randomize all 22.
                lineItems[i] = if (i % 4 == 0) {
                    val tmpItem = RGLineItem(
                        random.nextBoolean(), false, true, true, true,
                        false, false, false, false, false,
                        false, false, false, true, false,
                        false, false, false, false, false, false,
                        false
                    )
                    tmpItem.isORNLane = true
                    tmpItem
                } else if (i % 2 == 0) {
                    RGLineItem(
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), false, false, true,
                        false, false, false, false, false,
                        false, false, false
                    )
                } else {
                    RGLineItem(
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean(),
                        random.nextBoolean(), random.nextBoolean()
                    )
                }
            }
            curStateData.setLineItems(lineItems)
            // The same array is set as both the line items and the origin items, so the two share
            // their entries.
            curStateData.setOriginItems(lineItems)

            // Goes through the normal show path with laneShow set to true and a count no higher
            // than 14, so the cap is never applied.
            handleLaneInfoShow(curStateData)
        }
        return m_Demo_step
    }

    companion object {
        private const val TAG = "RGLaneLineRepository"
    }
}
