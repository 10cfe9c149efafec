/*
 * Bundles the guide panel state: normal, highway and fuzzy guide data, a route guide model, a
 * first-match mode flag and a priority queue of active guide levels. Callers add levels with
 * `enterGuideModel` and remove them with `exitGuideModel`, while `getCurrentGuideModel` reads the
 * queue head, so the level with the smallest code wins. `reset` returns every part to its start
 * and leaves only `NORMAL` in the queue.
 */
package com.baidu.navisdk.pronavi.data.guide

import android.os.Bundle
import com.baidu.navisdk.ui.routeguide.model.HighwayGuideModel
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule
import java.util.PriorityQueue

class GuidePanelData {

    /*** NormalGuideModel 的相关数据*/
    val normalGuideData = NormalGuideData()

    /*** HighwayGuideModel 的相关数据*/
    val highwayGuideData = HighwayGuideModel()

    /*** FuzzyGuideModel 的相关数据*/
    val fuzzyGuideData = FuzzyGuideData()

    /**
     * Created on first access without synchronization, so its first use should stay on one thread.
     */
    val routeGuideModel: RouteGuideModel by lazy(LazyThreadSafetyMode.NONE) {
        RouteGuideModel()
    }

    private var firstGuideMatchMode: Int = 0

    // 优先级数值小的排在前面，null 排在最后
    private var priorityComparator : Comparator<GuideLevel?> =  Comparator<GuideLevel?>{ p0, p1 -> (p0?.code ?: Int.MAX_VALUE) - (p1?.code ?: Int.MAX_VALUE) }

    /*** 导航模型集合*/
    private val guideModeQueue: PriorityQueue<GuideLevel?> =
        PriorityQueue<GuideLevel?>(8,priorityComparator).also {
            // Seeded with `NORMAL` so a freshly built panel reports `NORMAL` as its current level.
            it.add(GuideLevel.NORMAL)
        }

    fun reset() {
        routeGuideModel.reset()
        normalGuideData.clear()
        highwayGuideData.reset()
        firstGuideMatchMode = 0
        fuzzyGuideData.clear()
        guideModeQueue.clear()
        guideModeQueue.add(GuideLevel.NORMAL)
    }

    fun setFirstGuideMatchMode(mode: Int) {
        firstGuideMatchMode = mode
    }

    fun applyBundle(bundle: Bundle?, screenPosInfo: HashMap<String, Int>?) {
        routeGuideModel.update(bundle, screenPosInfo)
    }

    /*** 进入指定导航模型如果模型已经存在则什么都不会做*/
    fun enterGuideModel(destModel: GuideLevel) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGGuidePanelData", "enterGuideModel: $destModel")
        }
        // `contains` compares with equals, so entering a level that is already queued keeps a
        // single copy.
        if (!guideModeQueue.contains(destModel)) {
            //如果没有
            guideModeQueue.add(destModel)
        }
    }

    /*** 获取当前的优先级最高的导航模型*/
    fun getCurrentGuideModel(): GuideLevel {
        // Falls back to `NORMAL` when every level, `NORMAL` included, has been exited.
        return guideModeQueue.peek() ?: GuideLevel.NORMAL
    }

    /*** 退出指定导航模式*/
    fun exitGuideModel(exitModel: GuideLevel): Boolean {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGGuidePanelData", "exitGuideModel: $exitModel")
        }
        // Removes one instance and returns false when the level was not queued.
        return guideModeQueue.remove(exitModel)
    }

    fun containsGuideModel(destModel: GuideLevel): Boolean {
        return guideModeQueue.contains(destModel)
    }

    fun isFirstGuideMatchMode(): Boolean {
        // Only mode 1 counts; `reset` puts the mode back to 0.
        return firstGuideMatchMode == 1
    }

    override fun toString(): String {
        return "RGGuidePanelData(normalGuideData=$normalGuideData, highwayGuideData=$highwayGuideData, fuzzyGuideData=$fuzzyGuideData, firstGuideMatchMode=$firstGuideMatchMode, priorityComparator=$priorityComparator, guideModeQueue=${guideModeQueue.peek().toString()})"
    }
}
