/*
 * Holds the state of the satellite-signal view: whether it is visible, the GPS icon resource, the
 * label text and colour, the signal level and BeiDou support.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

data class SatelliteSignalData(
        var show: Boolean, //是否展示view
        var gpsIconId: Int, //gps信号图标id
        var signalText: String, //信号文字描述
        var signalTextColor: Int, //信号文字颜色
        var gpsSignal: Int,
        var supportBeiDou: Boolean
) {

    override fun toString(): String {
        return "RGSatelliteSignalData(isShow=$show, gpsIconId=$gpsIconId, signalText=$signalText, signalTextColor=$signalTextColor, gpsSignal=$gpsSignal, supportBeiDou=$supportBeiDou)"
    }
}
