/*
 * Publishes HUD data derived from route-guide messages into HudDataStore's hudDataHolder, and
 * keeps HighwayInfoManager's show state in step. Ordinary navigation info is copied into a reused
 * bundle, merged by HighwayInfoManager and published with update false. Highway messages are
 * parsed and published with update true, and the other observed messages publish update true with
 * null data as a refresh. Every publish is gated by model.updateFlag, which setIsShow sets. The
 * callback from createModelStore and the route-plan listener hide highway info on stop and on
 * route plans, and refresh the HUD on start, sub-status and end.
 */
package com.baidu.navisdk.pronavi.logic.service.hud

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.HudDataStore
import com.baidu.navisdk.pronavi.data.model.HudDataStore.HudData
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.model.HighwayInfoManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.model.RouteGuideSettings
import com.baidu.navisdk.util.common.LogModule

/**
 * 类描述: 透出hud数据
 */
internal class RGHudService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * hud 数据
     */
    private val model by lazy {
        // Fetched from business once, on first use, then shared by every handler below.
        business.getService(HudDataStore::class.java)
    }

    /**
     * hud 回调消息
     */
    private val hudCallback: MessageHandler by lazy {
        // Created once; createModelStore hands out this same instance. Stop only hides highway
        // info, while sub-status, start and end each publish an update-true refresh with no data.
        object : MessageHandler() {

            override fun handleStop(msg: Message) {
                super.handleStop(msg)
                HighwayInfoManager.setShow(false)
            }

            override fun handleSubStatusMsg(msg: Message) {
                super.handleSubStatusMsg(msg)
                updateHudIfShown(true, null)
            }

            override fun handleStart(msg: Message) {
                super.handleStart(msg)
                updateHudIfShown(true, null)
            }

            override fun handleEnd(msg: Message) {
                super.handleEnd(msg)
                updateHudIfShown(true, null)
            }
        }
    }

    /**
     * Reused across messages and never cleared, so a key left unwritten keeps its earlier value: a
     * zero resid or a null road_name leaves the previous icon or name in place.
     */
    private val hudBundle = Bundle()

    private fun fillHudBundle(bundle: Bundle?) {
        bundle?.apply {
            // A missing key yields 0.
            hudBundle.putInt("remain_dist", getInt("remain_dist"))
            val resid = RouteGuideModel.getInstance().getResId(getString("icon_name", null))
            if (resid != 0) {
                hudBundle.putInt("resid", resid)
            }
            getString("road_name")?.let {
                // For example, "A,B" becomes "A B".
                val name = if (it.contains(",")) {
                    it.replace(",", " ")
                } else {
                    it
                }
                hudBundle.putString("road_name", name)
            }
            getString("cur_road_name", null)?.let {
                hudBundle.putString("cur_road_name", it)
            }
            // Only a positive value counts as straight; a missing key falls back to 0, giving
            // false.
            hudBundle.putBoolean("straight", getInt("straight", 0) > 0)
        }
    }

    private fun updateHudData(update: Boolean, bundle: Bundle?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "updateHudData: $update, $bundle ")
        }
        // Reuses the held HudData instance when there is one and mutates it, then assigns it back
        // so the holder is set again even for the same object.
        val data = model.hudDataHolder.value ?: HudData()
        data.update = update
        data.data = bundle
        model.hudDataHolder.value = data
    }

    private fun updateHudIfShown(update: Boolean, bundle: Bundle?) {
        // Drops the update entirely while the HUD is not shown.
        if (model.updateFlag.get()) {
            updateHudData(update, bundle)
        }
    }

    /**
     * 处理高速信息消息，透出数据
     */
    private fun dispatchRouteGuideMsg(msg: Message) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "handleHighwayInfoUpdate: ${model.updateFlag.get()}")
        }
        val bundle = msg.extractBundle()
        // A null bundle makes the left side null, which is not 1, so highway info is shown. A
        // bundle lacking the key defaults to 1 and hides it.
        if (bundle?.getInt("highway_hide_info", 1) != 1) {
            HighwayInfoManager.setShow(true)
        } else {
            HighwayInfoManager.setShow(false)
        }
        // The show state above is updated even when HUD publishing is off; only the publish is
        // skipped.
        if (!model.updateFlag.get()) {
            return
        }
        updateHudData(true, HighwayInfoManager.getInstance().parse(bundle))
    }

    /**
     * 处理普通导航信息给hud透出数据
     */
    private fun handleNaviInfoUpdate(msg: Message) {
        // While highway mode is on, normal navigation info is not published, so the latest highway
        // data stays in the holder.
        if (!model.updateFlag.get() || HighwayInfoManager.isHighwayMode()) {
            return
        }
        fillHudBundle(msg.extractBundle())
        updateHudData(false, HighwayInfoManager.getInstance().merge(hudBundle))
    }

    /**
     * 设置是否显示hud弹窗
     */
    fun setIsShow(show: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "setIsShow: $show")
        }
        model.updateFlag.set(show)
        if (!model.updateFlag.get()) {
            // Turning the HUD off publishes one record with update false and null data; turning it
            // on publishes nothing until the next message.
            updateHudData(false, null)
        }
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4100 ->
                handleNaviInfoUpdate(msg)
            4152,
            4153 ->
                updateHudIfShown(true, null)
            4116 -> {
                // Other arg1 values are ignored.
                if (msg.arg1 == 0 || msg.arg1 == 1) {
                    updateHudIfShown(true, null)
                }
            }
            4146,
            4147 ->
                dispatchRouteGuideMsg(msg)
            4148 ->
                HighwayInfoManager.setShow(false)
            4172 ->
                when (msg.arg1) {
                    // arg1 0 hides only when arg2 is 1; 6 hides only when RouteGuideSettings is
                    // disabled; 11 always hides; any other arg1 does nothing.
                    0 ->
                        if (msg.arg2 == 1) {
                            HighwayInfoManager.setShow(false)
                        }
                    6 ->
                        if (!RouteGuideSettings.getInstance().enabled) {
                            HighwayInfoManager.setShow(false)
                        }
                    11 ->
                        HighwayInfoManager.setShow(false)
                }
        }
    }

    override fun getName() = "RGHudService"

    /**
     * Lists the same eight ids the when in handleRouteGuideMsg handles.
     */
    override fun getObservedMessageIds(): IntArray = intArrayOf(
        4116,
        4100,
        4146,
        4147,
        4148,
        4152,
        4153,
        4172
    )

    override fun createModelStore() = hudCallback

    override fun createRoutePlan(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun getName() = "RGHudService"

            override fun onRoutePlan(type: Int, status: Int, result: RoutePlanResult?, bundle: Bundle?) {
                // Any status hides highway info for these two types, including a failed plan;
                // other types are ignored.
                if (type == 2 || type == 18) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(logTag, "onRoutePlan $type, $status, $bundle")
                    }
                    HighwayInfoManager.setShow(false)
                }
            }
        }
    }
}
