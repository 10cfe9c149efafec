/*
 * Collects road-name inputs (green-layer texts, tunnel state, main road name, VDR state, highway
 * entry and the user setting) and turns each into a show or hide request on a RoadNameManager,
 * keyed by type: 2 VDR, 3 tunnel, 4 green texts, 5 highway. The manager's road-name LiveData, the
 * user setting and the notify-panel flag are then combined as options of showRoadNameData, which
 * decides whether the road-name view appears. Every source comes from models of the UiContext, so
 * observeSources wires nothing while no UiContext is present. userSettingShow and visible are the
 * shared state read by those options.
 */
package com.baidu.navisdk.pronavi.data.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.MultiOptionLiveData
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.GreenTextData
import com.baidu.navisdk.pronavi.data.HighwayInfo
import com.baidu.navisdk.pronavi.data.model.AceViewModel
import com.baidu.navisdk.pronavi.data.model.NavStateStore
import com.baidu.navisdk.pronavi.data.model.NavStateStore.NavState
import com.baidu.navisdk.pronavi.data.model.RoadDataModel
import com.baidu.navisdk.pronavi.data.vm.roadname.RoadNameVdrData
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelRoadNameData
import com.baidu.navisdk.pronavi.logic.roadname.RoadNameManager
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.VehicleInfoUtil

/**
 * 道路名view的数据管理类
 */
class CurRoadNameViewModel : BaseViewModel() {

    /**
     * 道路名的逻辑
     */
    private val roadNameLogic: RoadNameManager by lazy { RoadNameManager() }

    /**
     * 页面级的road模块
     */
    private val roadModel: RoadDataModel by lazy {
        // Both !! throw on first access if there is no UiContext or it has no RoadDataModel; being
        // lazy, the first successful lookup is kept for later calls.
        getPageOf(this)!!.getModel(RoadDataModel::class.java)!!
    }

    /**
     * 比例尺数据
     */
    private val zoomLiveData: MainThreadLiveData<Int> by lazy {
        // Goes through getRoadModelOf, so it has the same preconditions as roadModel.
        getRoadModelOf(this).getZoomLevelLive()
    }

    /**
     * 用于合成显示数据
     */
    val showRoadNameData = MultiOptionLiveData(
        "isShowRoadName"
    )

    /**
     * 如果通知栏面板显示了的化，就不展示
     */
    private var visible = false

    /**
     * 用户设置是否显示道路名
     */
    private var userSettingShow = true

    /**
     * The source callbacks only forward data to the manager; the visible result comes from the
     * options added at the end, which read the manager's LiveData and the two flags.
     */
    override fun observeSources() {
        getUiContext()?.also { ui ->
            /**
             * 绿色图层展示文字
             */
            ui.getModel(AceViewModel::class.java)?.getAceTextsLive()?.also {
                // An empty list hides type 4; a non-empty one shows it with the shortened texts.
                showRoadNameData.addSource(it) { textList ->
                    updateGreenSubText(textList)
                }
            }

            /**
             * 隧道信息更新
             */
            ui.getModel(RoadDataModel::class.java)?.getTunnelLive()?.also { tunnelLive ->
                showRoadNameData.addSource(tunnelLive) { data ->
                    updateTunnel(data)
                }
            }

            /**
             * 主道名更新
             */
            ui.getModel(RoadDataModel::class.java)?.getMainRoadNameLive()?.also { roadName ->
                showRoadNameData.addSource(roadName) { name ->
                    showRoadName(name)
                }
            }

            /**
             * VDR数据更新
             */
            ui.getModel(RoadDataModel::class.java)?.getVdrLive()?.also { vdrData ->
                showRoadNameData.addSource(
                    vdrData
                ) { data ->
                    updateCurRoad(data)
                }
            }

            /**
             * 高速信息状态
             */
            ui.getModel(NavStateStore::class.java)?.also { stateStore ->
                showRoadNameData.addSource(stateStore.getStateHolder()) {
                    // The highway info is read from the store when the state changes, not taken
                    // from the emitted value.
                    updateHighwayState(it, stateStore.getNavInfo())
                }
            }

            /**
             * 用户设置，是否显示道路名
             */
            ui.getModel(RoadDataModel::class.java)?.getShowRoadNameSettingLive()?.also {
                showRoadNameData.addSource(it) { settingShow ->
                    if (LogModule.PRO_NAV.isDebug()) {
                        LogModule.PRO_NAV.e("RGCurRoadNameVM", "isShowRoadName4UserSetting: $settingShow")
                    }
                    // The setting is stored before refresh so that the curShowData option
                    // evaluates against the new value; refresh is skipped while the manager holds
                    // no data yet.
                    userSettingShow = settingShow
                    if (getRoadNameLogic().getRoadNameLiveData().value != null) {
                        getRoadNameLogic().refresh()
                    }
                }
            }

            /**
             * 当前展示内容
             */
            showRoadNameData.addLiveDataOptionWithDefault(
                "curShowData",
                getRoadNameLogic().getRoadNameLiveData(),
                false
            ) { data ->
                if (data == null) return@addLiveDataOptionWithDefault false
                // Type 2 always shows, whatever the setting; type 3 follows the setting alone;
                // other types also hide when highlighted with an empty or placeholder name. For
                // example, a highlighted "无名路" entry yields false even with the setting on.
                when (data.getType()) {
                    2 -> true

                    3 -> userSettingShow
                    // 用户设置关闭，或高亮且为无名路时不显示
                    else -> userSettingShow && (!data.isHighlighted() || !isNoRoadName(data.getRoadName()))
                }
            }

            // The option is true only while the notify panel is not shown; setVisible refreshes
            // the options so this is re-evaluated.
            showRoadNameData.addOption("showNotifyPanel") {
                !visible
            }

        }
    }

    private fun updateHighwayState(navState: NavState, navInfo: HighwayInfo?) {
        if (LogModule.PRO_NAV.isDebug()) {
            LogModule.PRO_NAV.e(TAG, "updateRoadNameHighwayState-->state:${navState}, data:${navInfo}")
        }
        // Only the ENTER state with non-null, valid info shows type 5; any other state, or null or
        // invalid info, hides it.
        if (navState == NavState.ENTER && navInfo?.isValid() == true) {
            getRoadNameLogic().onShow(
                5,
                navInfo.getName(),
                navInfo.buildContent(R.color.nsdk_color_road_name_highway), true, null
            )
        } else {
            // 不显示
            getRoadNameLogic().onHide(5)
        }
    }

    private fun getPageOf(vm: CurRoadNameViewModel): UiContext? {
        return vm.getUiContext()
    }

    private fun getRoadModelOf(vm: CurRoadNameViewModel): RoadDataModel {
        return vm.getRoadModel()
    }

    private fun updateTunnel(tunnelData: TunnelRoadNameData) {
        val ui = getUiContext()
        // 页面处于状态3或2时不处理隧道信息
        if (ui?.getPageState() == 3 || ui?.getPageState() == 2) {
            // Returns without hiding, so a tunnel entry already shown stays as it was in these
            // page states.
            return
        }
        if (!tunnelData.isOpen()) {
            getRoadNameLogic().onHide(3)
            return
        }

        getRoadNameLogic().onShow(
            3,
            null,
            null, false,
            buildDistanceText(tunnelData.getDistance())
        )
    }

    /**
     * 构建隧道出口距离文字，单位为米
     */
    private fun buildDistanceText(distance: Int): SpannableStringBuilder {
        var str = "距隧道出口"
        val ssb = SpannableStringBuilder()
        // 配置的阈值或者是100，不超过该距离时显示即将出隧道
        val leftSize: Int = if (CloudConfigManager2.getInstance().commonConfig.tunnelExitSoonDistance > 0) CloudConfigManager2.getInstance().commonConfig.tunnelExitSoonDistance else 100
        if (distance <= leftSize) {
            val spannableString = SpannableString("即将出隧道")
            // 文字大小
            spannableString.setSpan(
                AbsoluteSizeSpan(UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
                spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 字体颜色
            spannableString.setSpan(
                ForegroundColorSpan(UiUtils.getColor(R.color.nsdk_color_road_name_tunnel)), 0,
                spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append(spannableString)
            return ssb
        }
        val spannableString = SpannableString(
            str
        )
        // 文字大小
        spannableString.setSpan(
            AbsoluteSizeSpan(UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
            spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 字体颜色
        spannableString.setSpan(
            ForegroundColorSpan(UiUtils.getColor(R.color.bnav_cur_roadname_text_color)), 0,
            spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.append(spannableString)
        var distanceStr = "${distance}米"
        // Kilometres take whole km plus the remainder rounded to 100 m: 1240 gives "1.2公里", 1030
        // gives "1公里", and 1960 rounds the remainder to 1000, giving "2公里".
        if (distance >= 1000) {
            // 以0.1KM为单位，四舍五入
            val kmFloat = distance / 1000
            var mFloat = distance % 1000
            // kmFloat and mFloat are Ints, so the km part is truncated and only the remainder is
            // rounded.
            mFloat = Math.round(mFloat / 100f) * 100
            if (mFloat == 1000) {
                distanceStr = "${kmFloat + 1}公里"
            } else if (mFloat > 0) {
                distanceStr = "$kmFloat.${mFloat / 100}公里"
            } else {
                distanceStr = "${kmFloat}公里"
            }
        } else {
            // Below 1000, distances are rounded up to the next multiple of 50: 120 gives "150米",
            // 100 stays "100米", and 970 reaches 1000 and is shown as "1公里".
            if (distance % 50 == 0) { // 刚好可以被50整除的，就不要向上取整了
                distanceStr = "${distance}米"
            } else {
                // 以50米为单位向上取整
                val part = distance / 50 + 1
                if (part * 50 == 1000) {
                    distanceStr = "1公里"
                } else {
                    distanceStr = "${part * 50}米"
                }
            }
        }
        val spannableString1 = SpannableString(distanceStr)
        // 文字大小
        spannableString1.setSpan(
            AbsoluteSizeSpan(UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
            spannableString1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 字体颜色
        spannableString1.setSpan(
            ForegroundColorSpan(UiUtils.getColor(R.color.nsdk_color_road_name_tunnel)), 0,
            spannableString1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.append(spannableString1)
        return ssb
    }

    private fun updateCurRoad(vdrData: RoadNameVdrData) {
        // States -1 and 0 hide type 2; any other state passes the whole VDR data to the manager.
        if (vdrData.getState() == -1 || vdrData.getState() == 0) {
            getRoadNameLogic().onHide(2)
            return
        }

        getRoadNameLogic().onShow(2, null, null, false, vdrData)
    }

    /**
     * 自定义文字列表
     */
    private fun updateGreenSubText(textList: List<CharSequence>) {
        if (LogModule.PRO_NAV.isDebug()) {
            LogModule.PRO_NAV.e(TAG, "upDateGreenSubText: textList = $textList")
        }

        if (textList.isNotEmpty()) {
            // 拿到数据
            val value = textList.map {
                var ret = it
                // Texts longer than 4 characters keep their first 3 characters plus "..."; a text
                // of exactly 4 is kept whole.
                if (it.length > 4) {
                    ret = "${it.subSequence(0, 3)}..."
                }
                ret
            }

            // The duration comes from the per-uid config in seconds, defaulting to 3, and is
            // passed in milliseconds.
            val defaultDuration =
                CloudConfigManager2.getInstance().greenRoadNameConfigs.get(VehicleInfoUtil.getUid())?.duration ?: 3
            // 进入绿色图层，将自定义文案显示
            val greenData = GreenTextData(
                value, defaultDuration * 1000,
                R.color.bnav_rg_road_name_greed_light
            )
            // The current road name stays as the name, so the green texts are shown alongside it.
            getRoadNameLogic().onShow(
                4,
                getRoadNameLogic().getCurRoadName(),
                greenData, true
            )
        } else {
            getRoadNameLogic().onHide(4)
        }
    }

    /**
     * 是否为无名路/空
     */
    private fun isNoRoadName(name: String?): Boolean {
        // Null, empty and three placeholder names all count as no road name.
        return name == null || name.isEmpty() || "无名路" == name || "当前道路"== name || "无数据道路" == name
    }


    private fun showRoadName(roadName: String?) {
        var name = roadName
        // A null or empty name is replaced by a resource string before being handed to the
        // manager.
        if (name == null || name.isEmpty()) {
            name = UiUtils.getString(R.string.nsdk_string_rg_sg_cur_road_word)
        }

        getRoadNameLogic().updateRoadName(name)
    }

    private fun getRoadNameLogic() = roadNameLogic

    private fun getRoadModel(): RoadDataModel {
        return roadModel
    }

    fun getRoadName(): String? {
        return getRoadNameLogic().getCurRoadName()
    }

    fun getZoomLiveData(): MainThreadLiveData<Int> {
        return zoomLiveData
    }

    fun getCurRoadData(): LiveData<RoadNameManager.RGCurRoadNameShowData?>? {
        return getRoadNameLogic().getRoadNameLiveData()
    }

    fun getShowRoadNameData(): MultiOptionLiveData {
        return showRoadNameData
    }

    fun setVisible(visible: Boolean?) {
        // Null or unchanged values return early, so options are refreshed only on a real change.
        if (visible == null || this.visible == visible) {
            return
        }
        this.visible = visible
        showRoadNameData.refreshOptions()
    }

    companion object {
        private const val TAG: String = "RGCurRoadNameVM"
    }
}
