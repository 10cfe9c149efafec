/*
 * Shows a navigation panel of recommended charge stations and turns taps on it into page jumps,
 * destination changes or the station-list view. It observes the shared chargeStationMediator from
 * onStart to onStop, and re-reads its value whenever the item becomes visible. Each update sets
 * hasPanelData, which getVisibility uses to show or hide the item, hands the boards to the
 * ParkingTipView and reports one show event per uid. Clicks go through handleClickEvent, which
 * reads the mediator's current value, not the value last rendered.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.model.datastruct.RoutePlanNode
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.model.datastruct.destrec.DestRecJumpInfo
import com.baidu.navisdk.pronavi.icar.ui.fragment.RGICarFragmentAdapterComponent
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.pronavi.logic.func.routeplan.RGRoutePlanFunc
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel.ShowModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem
import com.baidu.navisdk.pronavi.ui.park.top.ParkingTipItemView
import com.baidu.navisdk.pronavi.ui.park.top.ParkingTipView
import com.baidu.navisdk.pronavi.util.PanelStyle
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.AsrManager
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.ui.util.ClickUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import kotlin.LazyThreadSafetyMode

/**
 * Bucket item whose view is built by a single ParkingTipView created on the first createView and
 * reused after that.
 */
class ChargePanelItem(uiContext: UiContext, itemData: BucketItemConfig, owner: LifecycleOwner) : BucketItem(
    uiContext, itemData, owner
) {
    // 记录每个 uid 是否已上报过面板展示
    private val reportedShowMap by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Entries are only ever set to true, so a uid that is present counts as already reported;
        // the map lives as long as this item and is never cleared.
        HashMap<String, Boolean>(8, 1F)
    }

    /**
     * Also used as the log tag in updatePanelData and getVisibility.
     */
    override fun getTag(): String = "RGNEChargePanelItem"

    /**
     * May be null when uiContext has no such view model, so every use of it goes through safe
     * calls and quietly does nothing.
     */
    private val viewModel: ChargeStationViewModel? by lazy {
        uiContext.getViewModel(ChargeStationViewModel::class.java)
    }

    // 数据更新的回调
    private val dataObserver = Observer<ShowModel?> { updatePanelData(it) }


    /**
     * Stays null until createView runs; updatePanelData skips showBoards until then.
     */
    private var parkPanel: ParkingTipView? = null

    // 是否有数据展示，根据此值判断 visibility
    private var hasPanelData = false

    override fun onStart() {
        super.onStart()
        // If owner is null, no observer is registered and the panel only refreshes through
        // onVisibleChange.
        owner?.let {
            viewModel?.chargeStationMediator?.observe(it, dataObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the observe in onStart, so updates stop while the item is stopped.
        viewModel?.chargeStationMediator?.removeObserver(dataObserver)
    }

    /**
     * 可见性变化时回调
     */
    override fun onVisibleChange(visibility: Int) {
        super.onVisibleChange(visibility)

        // 如果可见，尝试获取最新一次的数据，并刷新
        if (visibility == View.VISIBLE) {
            // Pulls the mediator's latest value directly; a null value takes the hide branch of
            // updatePanelData.
            updatePanelData(viewModel?.chargeStationMediator?.value)
        }
    }

    /**
     * @return 是否在模式下显示
     */
    override fun isEnabledInMode() = true

    /**
     * Modes in which this item is not shown, even though isEnabledInMode returns true.
     */
    override fun getExcludedModes(): Array<out String?> {
        return arrayOf(
            "BrowseMap",
            "Voice",
            "NaviReady",
            "NearbySearch",
            "DynamicLayer",
            "ArriveDest"
        )
    }

    /**
     * 创建view
     *
     * @param parentView  父view
     * @param visibility  可见性
     * @param mContext    context
     * @param needRefresh 是否需要刷新view
     */
    override fun createView(
        parentView: ViewGroup,
        visibility: Int,
        mContext: Context,
        needRefresh: Boolean,
    ): View {
        LogModule.PRO_NAV.d("RGNEChargePanelItem", "onCreateView: $visibility, $needRefresh")

        // 这一行绑定 parkPanel
        parkPanel = parkPanel ?: ParkingTipView("new_energy").apply {
            setListener(object : ParkingTipItemView.ItemListener {
                override fun onBoardClick(destRecGroup: DestRecGroup?) {
                    handleClickEvent(destRecGroup?.jumpInfo, destRecGroup?.recUid ?: "")
                }

                override fun onElementClick(
                    elementData: DestRecElementData?,
                    destRecGroup: DestRecGroup?,
                ) {
                    handleClickEvent(elementData?.jumpInfo, destRecGroup?.recUid ?: "")
                }
            })
        }.also {
            parkPanel = it
        }

        // createView on the holder runs on every call, and the returned view always gets fresh
        // layout params.
        return parkPanel!!.createView(uiContext).apply {
            layoutParams = createLayoutParams()
        }
    }

    /**
     * 创建 layout 参数
     */
    private fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        // Width comes from the item config dimension for "new_energy" in the default panel style;
        // height wraps the content.
        return ViewGroup.MarginLayoutParams(
            uiContext.getItemConfig().getDimension(
                "new_energy", PanelStyle.Default
            ), ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Chooses the action from jumpInfo.type: 1 sends message 15 with the content as "url", 2 jumps
     * to the content, and 3 runs a local command. Any other type, a null jumpInfo or empty content
     * does nothing. For example, type 3 with content "jump_dest_rec_list" opens the station list.
     */
    private fun handleClickEvent(jumpInfo: DestRecJumpInfo?, recUid: String) {
        LogModule.PRO_NAV.d("RGNEChargePanelItem", "[handleClickEvent] jumpInfo = $jumpInfo")
        jumpInfo ?: return
        val uri = jumpInfo.content
        if (uri.isNullOrEmpty()) {
            return
        }

        when (jumpInfo.type) {
            1 -> {
                val bundle = Bundle()
                bundle.putString("url", uri)
                EngineCenter.sendMessage(
                    15,
                    RGICarFragmentAdapterComponent.helper.createFromBundle(bundle)
                )
            }

            2 -> {
                EngineCenter.jump(uri)
            }

            3 -> {
                // Reads the data at click time; for type 3 content other than the two commands
                // below, nothing happens.
                val value = viewModel?.chargeStationMediator?.value

                if (uri == "change_dest") {
                    changeDestination(value, recUid)
                } else if (uri == "jump_dest_rec_list") {
                    showChargeStationList(value)
                }
            }
        }
    }

    /**
     * Reports a show only once per uid. A null or empty uid is keyed as "default", so all such
     * models share one report.
     */
    private fun reportPanelShow(chargeStationData: ShowModel) {
        var uid = chargeStationData.uid

        if(uid.isNullOrEmpty()) {
            uid = "default"
        }

        var realSend = true
        val aBoolean = reportedShowMap[uid]

        if (aBoolean != null) {
            realSend = !aBoolean
        }

        if (realSend) {
            //上报的uid是第一个充电站的uid，count是充电站的数量
            UserOpStatistics.getInstance().record(
                "48.0.2.1704", getFirstDestUid(chargeStationData), getDestCount(chargeStationData)
            )
            // Marked only after a real send, so each uid causes at most one record call.
            reportedShowMap[uid] = true
        }
    }

    /**
     * The type sent is 1 for opening the list and 2 for switching destination.
     */
    private fun reportDestClick(chargeStationData: ShowModel, type: Int) {
        //type: 1-进入充电站列表， 2-切换充电站目的地
        UserOpStatistics.getInstance().record(
            "48.0.1.1705", getFirstDestUid(chargeStationData), type.toString()
        )
    }

    /**
     * Returns without reporting if recUid is empty, the data is null, or no station in
     * chargeStationList has that uid.
     */
    private fun changeDestination(chargeStationData: ShowModel?, recUid: String) {
        if (recUid.isEmpty()) {
            LogModule.PRO_NAV.w("RGNEChargePanelItem", "[changeDest] recUid is empty!")
            return
        }

        chargeStationData ?: return
        val data = chargeStationData.chargeStationList?.firstOrNull { it.uid == recUid }
            ?: return

        val routePlanNode = RoutePlanNode()
        routePlanNode.name = data.name
        routePlanNode.uid = data.uid
        routePlanNode.geoPoint = data.geoPoint
        routePlanNode.from = 2
        routePlanNode.nodeType = 2
        // Entry and source type are set before the destination change is requested.
        BNRoutePlaner.getInstance().setEntry(0)
        RouteGuideModel.sourceType = 14
        // 请求算路
        val logicFrame = RouteGuideManager.getInstance().getLogicFrame()
        // If the logic frame or the function is missing, no route is requested but the click is
        // still reported below.
        val rgRoutePlanFunc = logicFrame?.findFunc("RGRoutePlanFunc") as RGRoutePlanFunc?
        rgRoutePlanFunc?.changeDestNode(routePlanNode, 0, null)

        reportDestClick(chargeStationData, 2)
    }

    /**
     * Returns "0" for an empty board list, otherwise the first group's uid as a string.
     */
    private fun getFirstDestUid(chargeStationData: ShowModel): String {
        if (chargeStationData.boardDataList.isEmpty()) {
            return "0"
        } else {
            val destRecGroup = chargeStationData.boardDataList[0]
            val uid = destRecGroup.uid.toString()
            return uid
        }
    }

    /**
     * Example: two groups give "2"; one group holding only a pattern-101 element gives "0"; one
     * group with two elements gives "1".
     */
    private fun getDestCount(chargeStationData: ShowModel): String {
        if (chargeStationData.boardDataList.isEmpty() || isSingleStationOnly(
                chargeStationData
            )
        ) {
            return "0"
        } else {
            return chargeStationData.boardDataList.size.toString()
        }
    }

    private fun isSingleStationOnly(chargeStationData: ShowModel): Boolean {
        // True only for exactly one group holding exactly one element whose pattern is 101.
        return chargeStationData.boardDataList.size == 1 && chargeStationData.boardDataList[0].elements.size == 1 &&
                chargeStationData.boardDataList[0].elements[0].pattern == 101
    }

    private fun showChargeStationList(chargeStationData: ShowModel?) {
        LogModule.PRO_NAV.d("RGNEChargePanelItem", "[showChargeStationListView] $chargeStationData")
        // Null data and fast repeated taps are dropped before any state change.
        if (chargeStationData == null) {
            LogModule.PRO_NAV.d("RGNEChargePanelItem", "[showChargeStationListView] panelData == null: ")
            return
        }
        if (ClickUtils.isFastDoubleClick()) {
            LogModule.PRO_NAV.d("RGNEChargePanelItem", "[showChargeStationListView] isFastDoubleClick")
            return
        }

        // An open enlarged road map is closed and the FSM is told it is hidden before the list
        // state is entered.
        if (RouteGuideModel2.getInstance().isAnyEnlargeRoadMapShowing) {
            LogModule.PRO_NAV.d("RGNEChargePanelItem", "[showChargeStationListView] isAnyEnlargeRoadMapShowing")
            RouteGuideManager.getInstance().closeEnlargeRoadMap()
            RouteGuideFSM.getInstance().run("收到放大图隐藏消息")
        }

        // Browse mode is left first, since it is one of the excluded modes.
        if (uiContext.isModeActive("BrowseMap")) {
            LogModule.PRO_NAV.d("RGNEChargePanelItem", "[showChargeStationListView] BrowseMap")
            RouteGuideFSM.getInstance().run("退出游览态")
        }

        val bundle = Bundle().apply {
            // uid is only added when it is non-empty.
            chargeStationData.uid.takeIf { !it.isNullOrEmpty() }?.let {
                putString("uid", it)
            }
            putInt("key_type_show_views", 6)
            putBoolean("key_type_is_talos", uiContext.isTalos())
            putInt("src", 0) // 来源
        }
        // The list opens by moving the FSM into the dynamic layer state with this bundle; the
        // click is reported after that.
        RouteGuideFSM.getInstance().run("进入动态图层状态", bundle)

        reportDestClick(chargeStationData, 1)
    }

    /**
     * 更新数据，可能是 null，需要根据是否有数据，决定是否显示面板
     */
    private fun updatePanelData(data: ShowModel?) {
        // hasPanelData is changed before refreshVisible because getVisibility decides from it.
        // refreshVisible runs only when the current visibility differs from the new state: hiding
        // when visible, showing when hidden.
        LogModule.PRO_NAV.d(getTag(), "updatePanelData: $data, $hasPanelData")
        if (data == null || !data.isShowPanel) {
            // 没有数据或者不能显示任何卡片
            hasPanelData = false
            // 刷新显隐状态
            if (isVisible()) {
                refreshVisible()
            }
        } else {
            hasPanelData = true
            // 刷新显隐状态
            if (isVisible().not()) {
                refreshVisible()
            }

            // Boards are pushed and the show report is attempted on every non-empty update, but
            // reportPanelShow filters repeats by uid.
            parkPanel?.showBoards(data.boardDataList)

            reportPanelShow(data)
        }
    }

    /**
     * 决定 view 的 visibility
     *
     * @return 是否显示
     */
    override fun getVisibility(position: Int): Int {
        // Checks run in order, and the first match hides the item: no data, voice wake-up, yawing,
        // route not yet calculated, then the J panel's notification flag.
        if (!hasPanelData) {
            LogModule.PRO_NAV.d(getTag(), "visibility: no has panel data ")
            return View.GONE
        }
        if (AsrManager.getInstance().isWakeUp) {
            LogModule.PRO_NAV.d(getTag(), "visibility: isWakeUp")
            return View.GONE
        }

        // 偏航时隐藏
        if (RouteGuideModel.getInstance().isYawing) {
            LogModule.PRO_NAV.d(getTag(), "visibility: isYawing")
            return View.GONE
        }
        // 未完成算路时隐藏
        if (!RouteGuideManager.getInstance().hasCalcRouteOk()) {
            LogModule.PRO_NAV.d(getTag(), "visibility: not hasCalcRouteOk")
            return View.GONE
        }


        // J 面板显示时隐藏
        val asrPanelViewModel = uiContext.getViewModel(AsrPanelViewModel::class.java)
        if (asrPanelViewModel?.notificationFlag?.value == true) {
            LogModule.PRO_NAV.d(getTag(), "getVisibility: isShowJPanelView")
            return View.GONE
        }
        // hasPanelData is always true here, so this returns VISIBLE.
        return if (hasPanelData) View.VISIBLE else View.GONE
    }

    /**
     * 决定 view 的偏移
     */
    override fun getOffsetX(position: Int, orientation: Int): Int {
        // A fixed 1dp, whatever the position or orientation.
        return JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_1dp)
    }

    override fun getShadowOffset(position: Int, orientation: Int): Int {
        // Removes the panel's own shadow width. Example: with a left shadow of 6px and a shadow
        // width of 4px, positions other than 2 give 2 and position 2 gives -4.
        val shadowWidth = JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_ne_charge_bg_shadow_width)
        return if (position != 2) {
            JarUtils.getResources()
                .getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_shadow_left) - shadowWidth
        } else {
            -shadowWidth
        }
    }

    override fun getSpacing(position: Int, orientation: Int): Int {
        // A fixed 8dp, whatever the position or orientation.
        return JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_8dp)
    }
}
