/*
 * Keeps one display entry per road-name type in a priority queue and publishes the
 * highest-priority entry through an observable live data. onShow creates or updates an entry for a
 * type and onHide removes it. updateRoadName keeps the type 1 entry, which holds the current road
 * name. Each of these publishes the queue head after its change, though onHide does so only when
 * the removed entry was at the head. getCurRoadName reads the type 1 entry and falls back to a
 * string resource when it is absent or has no name.
 */
package com.baidu.navisdk.pronavi.logic.roadname

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.data.GreenTextData
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import java.util.PriorityQueue

class RoadNameManager {

    companion object {
        private const val TAG = "RGCurRoadName"

        /**
         * Sorts in descending order: for priorities 5 and 2, 2 - 5 = -3 puts the 5 first, so the
         * queue head is the highest-priority entry.
         */
        private fun compareByPriority(
            b0: RGCurRoadNameShowData?,
            b1: RGCurRoadNameShowData?
        ): Int {
            // 从大到小
            return (b1?.priority ?: Int.MIN_VALUE) - (b0?.priority ?: Int.MIN_VALUE)
        }
    }

    private var comparator: Comparator<RGCurRoadNameShowData> = Comparator { b0, b1 ->
        compareByPriority(b0, b1)
    }

    /**
     * Holds at most one entry per type, because onShow and updateRoadName reuse any existing entry
     * of the same type.
     */
    private val queue =
        PriorityQueue<RGCurRoadNameShowData>(8, comparator)

    private val roadNameLazy by lazy { ObservableLiveData<RGCurRoadNameShowData?>() }

    // 数值越大优先级越高
    private fun mapTypeToPriority(type: Int): Int {
        // Type 3 gets the top rank of 5. Type 1 and any unlisted type share the lowest rank of 1.
        return when (type) {
            2 -> 4
            3 -> 5
            4 -> 3
            5 -> 2
            else -> 1
        }
    }

    private val requireLiveData: ObservableLiveData<RGCurRoadNameShowData?>
        get() = roadNameLazy

    fun getCurRoadName(): String {
        return queue.firstOrNull { it.type == 1 }?.roadName
            ?: UiUtils.getString(R.string.nsdk_string_rg_sg_cur_road_word)
    }

    fun onShow(
        type: Int,
        roadName: String?,
        roadData: GreenTextData?,
        highlight: Boolean = false,
        extra: Any? = null
    ) {
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.log(TAG, "onShow: $type, $roadName, $roadData")
        }
        // Priority is fixed when the entry is created, so the field updates below never change its
        // place in the queue.
        val shieldData = (queue.firstOrNull { it.type == type }
            ?: RGCurRoadNameShowData(mapTypeToPriority(type), type).also {
                queue.add(it)
            })
        shieldData.highlighted = highlight
        shieldData.roadName = roadName
        shieldData.roadData = roadData?.copy()
        shieldData.extra = extra
        // The published head may be another type's entry when that entry outranks this one.
        requireLiveData.value = queue.peek()
    }

    fun onHide(type: Int) {
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.log(TAG, "onHide: $type")
        }
        var index = -1
        for (data in queue) {
            index++
            if (data.type == type) {
                queue.remove(data)
                break
            }
        }
        val removeLogger = LogModule.PRO_NAV
        if (removeLogger.isLoggable()) {
            removeLogger.log(TAG, "onHide remove index: $index")
        }
        // Iteration starts at the queue head, so index 0 means the shown entry was removed and
        // observers need the new head. A removal deeper in the queue leaves the published value as
        // it is.
        if (index == 0) {
            requireLiveData.value = queue.peek()
        }
    }

    fun updateRoadName(roadName: String) {
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.log(TAG, "updateRoadName: $roadName")
        }
        val data = queue.firstOrNull {
            it.type == 1
        } ?: RGCurRoadNameShowData(1, 1).also {
            queue.add(it)
        }
        data.highlighted = true
        data.roadName = roadName
        // Copies the name into every highlighted entry except type 5, so any highlighted entry
        // that wins the head shows the current road.
        if (queue.size > 1) {
            for (item in queue) {
                if (item.highlighted && item.type != 5) {
                    item.roadName = roadName
                }
            }
        }
        requireLiveData.value = queue.peek()
    }

    fun getRoadNameLiveData(): ObservableLiveData<RGCurRoadNameShowData?> {
        return requireLiveData
    }

    fun refresh() {
        // Re-sends the current head without changing the queue.
        requireLiveData.value = queue.peek()
    }

    data class RGCurRoadNameShowData(
        val priority: Int,
        val type: Int
    ) {
        var roadName: String? = null
        var roadData: GreenTextData? = null
        var highlighted: Boolean = false
        var extra: Any? = null
    }

}
