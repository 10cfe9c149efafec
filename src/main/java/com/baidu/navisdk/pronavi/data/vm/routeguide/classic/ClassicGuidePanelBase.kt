/*
 * Holds the mutable state one route-guide panel renders: whether it is shown, a numeric style
 * code, the turn icon, distance text and unit, road and exit names, loading text and several
 * flags. A view model writes only the fields that the chosen style uses. It calls reset() first so
 * that values from an earlier update do not carry over. The object is meant to be reused across
 * updates, and setPanelText lazily creates the nested two-line text holder.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide.classic

import com.baidu.navisdk.ui.routeguide.model.GuideModel

/**
 * 默认引导面板数据模型，用于展示常规引导相关面板信息
 */
open class ClassicGuidePanelBase {
    companion object

    /**
     * 面板是否显示
     */
    var isShowGuidePanel: Boolean = true

    /**
     * 面板样式：0 常规，1 模糊，2 VDR模糊，3 VDR低精，4 出口主路，5 高速，6 loading，7 仅道路信息
     */
    var guidePanelStyle = 0

    /**
     * 转向图标资源id
     */
    var turnIconRes = 0

    /**
     * 距离下个拐点的距离
     */
    var distance: String? = null

    /**
     * 距离单位 米/公里
     */
    var distanceUnit: String? = null

    /**
     * 下个拐点/道路名
     */
    var nextRoadName: String? = null

    /**
     * 出口编号
     */
    var exitId: String? = null

    /**
     * 出口方向名
     */
    var exitDirectionName: String? = null

    /**
     * 到出口名称
     */
    var gotoContent: String? = null

    /**
     * 高速出口名称, 在沿途模式下则为空
     */
    var highwayExitName: String? = null

    /**
     * 操作提示指引
     */
    var directionContent: String? = null

    /**
     * 当前路口类型
     */
    var turnKind: Int = 0

    /**
     * 是否正在算路
     */
    var isYawing: Boolean = false

    /**
     * 是否是高速沿途的时候
     */
    var isHighWayAlongMode: Boolean = false

    /**
     * 面板loading样式时显示的文案
     */
    var loadingContent: String? = null

    /**
     * 面板显示文字
     */
    var panelText: PanelText? = null

    /**
     * 诱导是否更新
     */
    var isGuideInfoUpdated: Boolean = false

    /**
     * 导航诱导数据 Model
     */
    var guideModel: GuideModel? = null

    /**
     * 停车场 楼层
     */
    var indoorParkFloor: String = ""

    /**
     * 可以显示完整内容文字面板
     *
     * @param title 面板主信息。如：当前行驶在
     * @param subtitle 面板次信息。如：无数据道路上
     */
    fun setPanelText(title: String?, subtitle: String?) {
        // The holder is created only on the first call. Later calls overwrite both strings in
        // place, so passing null for one of them clears that line.
        if (panelText == null) {
            panelText = PanelText();
        }
        panelText?.let {
            it.title = title;
            it.subtitle = subtitle
        }
    }

    /**
     * Filled only through setPanelText. reset() sets the whole holder back to null instead of
     * clearing its strings.
     */
    class PanelText {
        var title: String? = null // 面板主信息。如：当前行驶在
        var subtitle: String? = null // 面板次信息。如：无数据道路上
    }

    /**
     * Puts every field back to its declared initial value, so the panel becomes visible, takes
     * style 0 and has no content. Callers rely on this before refilling the panel for a new style.
     * Subclasses can extend it because it is open.
     */
    open fun reset() {
        isShowGuidePanel = true
        guidePanelStyle = 0
        distanceUnit = null
        turnIconRes = 0
        directionContent = null
        gotoContent = null
        distance = null
        nextRoadName = null
        exitId = null
        exitDirectionName = null
        isHighWayAlongMode = false
        isYawing = false
        indoorParkFloor = ""
        turnKind = 0
        loadingContent = null
        highwayExitName = null
        // Dropping the holder here means the next setPanelText call allocates a fresh one.
        panelText = null
        isGuideInfoUpdated = false
        guideModel = null
    }

    /**
     * Builds a one-line dump of the display fields for debugging. indoorParkFloor is wrapped in
     * quotes so that an empty floor is still visible in the output.
     */
    override fun toString(): String {
        return "RGDefaultGuidePanelShowModel(" +
                "isShowGuidePanel=$isShowGuidePanel, " +
                "guidePanelStyle=$guidePanelStyle, " +
                "turnIconRes=$turnIconRes, " +
                "distance=$distance, " +
                "distanceUnit=$distanceUnit, " +
                "nextRoadName=$nextRoadName, " +
                "exitId=$exitId, " +
                "exitDirectionName=$exitDirectionName, " +
                "gotoContent=$gotoContent, " +
                "directionContent=$directionContent, " +
                "turnKind=$turnKind, " +
                "indoorParkFloor='$indoorParkFloor', " +
                "isYawing=$isYawing, " +
                "isHighWayAlongMode=$isHighWayAlongMode, " +
                "loadingContent=$loadingContent" +
                ")"
    }

}
