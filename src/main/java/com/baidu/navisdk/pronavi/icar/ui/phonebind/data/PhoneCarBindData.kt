/*
 * Immutable holder for one phone-to-car bind update: route result type, refresh type, bind state
 * and current end node name.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind.data

/**
 * 绑定手机车机数据对象
 *
 */
class PhoneCarBindData(val routeResultType: Int, val refreshType: Int, val bindState: Int, val curEndNodeName:String) {

    override fun toString(): String {
        return "RGPhoneCarBindData(routeResultType=$routeResultType, refreshType=$refreshType, curEndNodeName='$curEndNodeName')"
    }
}
