/*
 * Holds the state of the VDR view: whether it is visible, its text, a state code, an icon that
 * defaults to the VDR signal drawable, and an optional link.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

import com.baidu.navisdk.embed.R

data class VdrViewData(
        var show: Boolean, //是否展示view
        var vdrContent: String, //VDR内容
        var vdrState: Int, //VDR状态
        var vdrIcon: Int = R.drawable.bnav_drawable_rg_vdr_signal, //VDR图标
        var vdrUrl: String? = null //VDR链接
) {

    override fun toString(): String {
        return "RGVDRViewData(isShow=$show, vdrContent=$vdrContent, vdrState=$vdrState, vdrIcon=$vdrIcon, vdrUrl=$vdrUrl)"
    }
}
