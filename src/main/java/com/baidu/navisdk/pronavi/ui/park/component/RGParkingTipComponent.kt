/*
 * Answers two numeric API commands by pushing a fixed, locally built parking record into the
 * park-data view model or by clearing it, and hands every other command to the base component.
 * handleApiCommand calls buildParkingTip, which fills a DestPoi, display flags, an element list
 * and one group with hard-coded values. The companion method builds a separate jump-style group
 * list without needing an instance. Messages go to the base handler but are always reported as
 * unhandled.
 */
package com.baidu.navisdk.pronavi.ui.park.component

import android.os.Message
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.model.datastruct.destrec.DestPoi
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.model.datastruct.destrec.DestRecJumpInfo
import com.baidu.navisdk.pronavi.data.ParkData
import com.baidu.navisdk.pronavi.data.vm.ParkDataViewModel
import com.baidu.navisdk.pronavi.data.vm.ParkingTipViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGParkingTipComponent(context: UiContext) : RGUiComponent<UiContext>(context) {
    init {
        val parkingTipViewModel = context.getViewModel(ParkingTipViewModel::class.java)
    }

    /**
     * Both handled commands return null. If the view model lookup yields null, the safe call skips
     * the update or clear without error.
     */
    override fun handleApiCommand(api: ApiRequest): ApiResult? {
        return when (api.command) {
            10001 -> {
                context.getViewModel(ParkDataViewModel::class.java)?.updateParkData(buildParkingTip(true))
                null
            }
            10002 -> {
                context.getViewModel(ParkDataViewModel::class.java)?.clearParkData()
                null
            }
            else -> super.handleApiCommand(api)
        }
    }

    /**
     * isParking is copied into isInParkingNav and every other field gets a constant, so each call
     * returns a new record that differs only in that flag. Command 10001 passes true, giving
     * isInParkingNav and isShowPanel true and isHidden false.
     */
    private fun buildParkingTip(isParking: Boolean): ParkData {
        val destPoi = DestPoi()
        val parkData = ParkData()
        destPoi.iconType = 10
        destPoi.style = 1
        destPoi.radius = 20
        destPoi.displayMode = 1
        destPoi.level = 3
        parkData.destPoi = destPoi

        parkData.isInParkingNav = isParking
        parkData.isShowPanel = true
        parkData.isHidden = false

        // Sample elements are constructed but not added; the list stays empty.
        val lst = ArrayList<DestRecElementData>()
        DestRecElementData(13, "终点可停车", "summary")
        DestRecElementData(12, "空%s/900", "270")
        DestRecElementData(14, "共360车位", "")
        DestRecElementData(10, "排队90分", "")
        DestRecElementData(9, "排队30分", "")
        DestRecElementData(8, "路侧停车位", "")
        DestRecElementData(18, "排队90分", "")
        DestRecElementData(19, "排队90分", "")
        DestRecElementData(17, "共", "3600")
        DestRecElementData(20, "共%s", "360")
        DestRecElementData(20, "空%s%", "25")
        DestRecElementData(20, "空%s/30", "27")
        DestRecElementData(20, "空%s/300", "270")
        DestRecElementData(20, "%s/3000", "270")
        DestRecElementData(20, "%s/3000", "2700")
        DestRecElementData(21, "更多", "99+")
        parkData.elements = lst

        // The groups list holds exactly one group of type 1 with three elements, two of which use
        // the shorter constructor.
        val groupList = ArrayList<DestRecGroup>()
        val group = DestRecGroup()
        group.type = 1
        group.elements.add(DestRecElementData(13, "终点可停车"))
        group.elements.add(DestRecElementData(22, "排队20分", "0"))
        group.elements.add(DestRecElementData(21, "共2000车位"))
        groupList.add(group)
        parkData.groups = groupList

        return parkData
    }

    companion object {
        /**
         * Each call returns a new mutable list holding one group of type 1 with jump info and four
         * elements, so a caller's changes do not reach later calls.
         */
        fun buildJumpDestRecList(): ArrayList<DestRecGroup> {
            val groupList: ArrayList<DestRecGroup> = ArrayList()
            groupList.add(DestRecGroup().also { group ->
                group.type = 1
                group.jumpInfo = DestRecJumpInfo(3, "jump_dest_rec_list")
                group.elements.addAll(
                    listOf(
                        DestRecElementData(13, "下高速充电", ""),
                        DestRecElementData(25, "排队90分", ""),
                        DestRecElementData(26, "%s/1", "已满"),
                        DestRecElementData(27, "下高速", "9999km"),
                    )
                )
            })
            return groupList
        }
    }


    /**
     * Returning false after delegating reports the message as not consumed here, whatever the base
     * handler did.
     */
    override fun handleMessage(msg: Message): Boolean {
        super.handleMessage(msg)
        return false
    }

    override fun getComponentName(): String {
        return "RGParkingTipComponent"
    }

}
