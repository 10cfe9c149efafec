/*
 * Keeps the next-maneuver data for the normal guide panel: turn icon resource and name, next and
 * current road, remaining distance and related flags. Three update methods read a `Bundle`. The
 * first-guide and fuzzy paths overwrite icon, road and distance outright, while
 * `updateNormalGuideData` replaces icon and road only when the bundle brings usable values. Each
 * update marks first data as ready, and `clear` returns most fields to their defaults. Icon names
 * are turned into resources by a lambda the caller passes in.
 */
package com.baidu.navisdk.pronavi.data.guide

import android.os.Bundle
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.util.BNStyleManager
import com.baidu.navisdk.util.common.LogModule

class NormalGuideData {

    //转向图标 resId
    var turnToResId = 0
        private set

    //距离下一个导航剩余距离
    var remainDist = 0
        private set

    //下一个道路名字
    var nextRoad: String = ""
        private set

    //是否直行
    var isStraight = false
        private set

    //转向图标的 iconName
    var iconName = RouteGuideParams.gTurnIconName[1]
        private set

    //是否隐藏剩余距离
    var remainDistHide = false
        private set

    private var isFirstDataOk = false

    var turnKind = 0
        private set

    var addDist = 0
        private set

    var length = 0
        private set

    var indoorParkFloor: String = ""
        private set

    var curRoadName: String = BNStyleManager.getString(R.string.nsdk_string_rg_sg_cur_road_word)
        private set



    /**
     * Shared by the first-guide and fuzzy paths. A null or empty road becomes empty, and commas
     * become spaces ("A,B" gives "A B"). A resolver result of 0 or -1 is stored as 0.
     */
    private fun applyRoadAndIcon(road: String?, icon: String, getTurnIconRes: (String) -> Int) {
        nextRoad = if (road == null || road.isEmpty()) "" else if (road.contains(",")) road.replace(",", " ") else road
        val resId = getTurnIconRes(icon)
        turnToResId = if (resId == 0 || resId == -1) 0 else resId
    }

    /*** 清空*/
    fun clear() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNormalGuideData", "clear: ")
        }
        turnToResId = 0
        remainDist = 0
        nextRoad = ""
        isStraight = false
        iconName = RouteGuideParams.gTurnIconName[1]
        remainDistHide = false
        isFirstDataOk = false
        turnKind = 0
        length = 0
        addDist = 0
    }

    /**
     * Logs the old and new values first; the assignment is skipped when the value is unchanged.
     */
    fun setFirstDataOk(isDataOk: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNormalGuideData", "updateIsFirstDataOk: $isFirstDataOk -> $isDataOk")
        }
        if(isFirstDataOk != isDataOk){
            this.isFirstDataOk = isDataOk
        }
    }

    fun updateFirstGuideInfo(bundle: Bundle?, getTurnIconRes: (iconName: String) -> Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNormalGuideData", "updateFirstGuideInfo: $bundle")
        }
        if (bundle == null) return
        setFirstDataOk(true)
        // A missing `icon_name` falls back to the `turn_back.png` icon name.
        iconName = bundle.getString("icon_name", "turn_back.png");
        nextRoad = bundle.getString("road_name", "")
        remainDist = bundle.getInt("remain_dist", 0)
        // Runs after the raw `road_name` was stored, cleaning that name and resolving the icon.
        applyRoadAndIcon(nextRoad, iconName, getTurnIconRes)
    }

    fun setCurRoadName(currentRoadName: String?) {

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGRouteGuideM", "updateCurRoadName:$currentRoadName")
        }
        // Null or empty names show the localized current-road placeholder instead.
        this.curRoadName = if (currentRoadName.isNullOrEmpty()) {
            BNStyleManager.getString(R.string.nsdk_string_rg_sg_cur_road_word)
        } else {
            currentRoadName
        }
    }

    fun updateNextRoadFromFuzzyGuide(bundle: Bundle?, getTurnIconRes: (iconName: String) -> Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNormalGuideData", "updateNextRoadFromFuzzyGuide: $bundle")
        }
        bundle ?: return

        setFirstDataOk(true)
        iconName = bundle.getString("icon_name", "turn_back.png")
        nextRoad = bundle.getString("road_name", "")
        remainDist = bundle.getInt("remain_dist", 0)
        applyRoadAndIcon(nextRoad, iconName, getTurnIconRes)
    }

    fun updateNormalGuideData(bundle: Bundle?, getTurnIconRes: (iconName: String) -> Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGNormalGuideData", "updateNormalGuideData: $bundle")
        }
        if (bundle == null) return
        setFirstDataOk(true)
        val roadName = bundle.getString("road_name", null)
        val iconNameNew = bundle.getString("icon_name", null)
        remainDistHide = bundle.getBoolean("remain_dist_hide", false)
        isStraight = bundle.getInt("straight", 0) > 0
        // An icon whose resolver returns 0 is ignored, so the previous `iconName` and
        // `turnToResId` stay paired.
        if (!iconNameNew.isNullOrEmpty()) {
            val resId = getTurnIconRes(iconNameNew)
            if (resId != 0) {
                iconName = iconNameNew
                turnToResId = resId
            }
        }
        // A missing road name keeps the previous `nextRoad` rather than clearing it.
        if (!roadName.isNullOrEmpty()) {
            nextRoad = if (roadName.contains(",")) roadName.replace(",", " ") else roadName
        }
        // Unlike road and icon, `remain_dist` is always overwritten, with 0 when the key is
        // absent.
        remainDist = bundle.getInt("remain_dist")
        bundle.getInt("start_dist")
        bundle.getInt("remain_time", 0)
        turnKind = bundle.getInt("TurnKind", 0)
        if (bundle.containsKey("isRightRudder")) {
            bundle.getInt("isRightRudder")
        }
        val floor = bundle.getString("parking_floor", null)
        // Only a non-empty floor replaces `indoorParkFloor`.
        if (!floor.isNullOrEmpty()) {
            indoorParkFloor = floor
        }
        addDist = bundle.getInt("nGPAddDist", 0)
        length = bundle.getInt("nGPLength", 0)
        // Checked with `containsKey`, so a bundle without the key keeps the current road name,
        // while a key holding null resets it to the placeholder.
        if (bundle.containsKey("cur_road_name")) {
            setCurRoadName(bundle.getString("cur_road_name"))
        }

    }

    override fun toString(): String {
        return "RGNormalGuideData(turnToResId=$turnToResId, remainDist=$remainDist, nextRoad='$nextRoad', isStraight=$isStraight, iconName=$iconName)"
    }

}
