/*
 * Turns a ServiceAreaData into a DynaInfo style (text, text color, icon and background) for the
 * dynamic service-area entry. buildInfo first picks a preset from the nearby service info's range
 * code and the night-mode flag. It may then replace that preset with an empty-parking-space
 * preset, and for the latest entry it finally restyles the result to a transparent background with
 * white text and a white icon. The parking step depends on isParkingSceneShown and
 * parkingSpaceText. Each preset call in DynaInfo's companion builds a new instance, so the
 * mutations in buildInfo touch only the returned result.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.module.pronavi.model.ParkLotDetail
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData
import com.baidu.navisdk.module.vehiclemanager.VehicleManager
import com.baidu.navisdk.util.common.LogModule

/**
 * @Description 公共工具
 */
class DynaItemUtils {

    companion object {
        /**
         * The order of the steps matters: the parking preset overrides any range-based style, and
         * the latest restyle runs last, so it applies to the parking preset too. Example: range 3
         * at night, parking text "空车位12" and latest true give the parking night preset with text
         * "空车位12", a transparent background, white text and iconRes -1. The -1 falls through the
         * icon mapping unchanged, so the view hides the icon.
         */
        fun buildInfo(bean: ServiceAreaData, latest: Boolean): DynaInfo {
            val info = bean.getNearbyServiceInfo()
            // When info is null, range is null as well, so the else branch picks the default
            // service-area preset, which does not use this title.
            val title = info?.dynamicTitle.toString()
            // 按状态码选择样式，夜间模式使用另一套
            var info2 = when (info?.range) {
                0 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.closedNight(title)

                    } else {
                        DynaInfo.closedDay(title)

                    }
                }

                1 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.warnNight(title)

                    } else {
                        DynaInfo.warnDay(title)

                    }
                }


                2 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.specialNight(title)

                    } else {
                        DynaInfo.specialDay(title)

                    }
                }

                5 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.gasStationState5Night(title)

                    } else {
                        DynaInfo.gasStationState5Day(title)

                    }
                }

                4 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.gasStationState4Night(title)

                    } else {
                        DynaInfo.gasStationState4Day(title)

                    }
                }

                3 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.gasStationState3Night(title)

                    } else {
                        DynaInfo.gasStationState3Day(title)

                    }
                }

                8 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.chargeState8Night(title)

                    } else {
                        DynaInfo.chargeState8Day(title)

                    }
                }

                7 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.chargeState7Night(title)

                    } else {
                        DynaInfo.chargeState7Day(title)

                    }
                }

                6 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.chargeState6Night(title)

                    } else {
                        DynaInfo.chargeState6Day(title)

                    }
                }

                9 -> {
                    if (bean.isNightMode()) {
                        DynaInfo.chargeState9Night(title)

                    } else {
                        DynaInfo.chargeState9Day(title)

                    }
                }

                else -> {
                    // Any other range, including null, gets the fixed service-area preset, whose
                    // text is a constant label instead of the title.
                    if (bean.isNightMode()) {
                        DynaInfo.serviceAreaNight()

                    } else {
                        DynaInfo.serviceAreaDay()
                    }
                }
            }

            // 空车位信息
            if (isParkingSceneShown()) {
                var parkingText = parkingSpaceText(bean)
                // A null result means there is no usable parking data or no empty spaces. A blank
                // text also keeps the range-based style.
                if (!parkingText.isNullOrBlank()) {
                    info2 = if (bean.isNightMode()) {
                        DynaInfo.parkingSpaceNight(parkingText)

                    } else {
                        DynaInfo.parkingSpaceDay(parkingText)

                    }
                }
            }


            // Only the latest entry is restyled: it gets a transparent background and white text,
            // and its icon is swapped for the white variant.
            if (latest) {
                info2.bgColor = R.color.nsdk_rg_transparent
                info2.textColor = R.color.bnav_service_dyna_text_white


                // The colored and plain variants of the charge, gas-station and service icons,
                // plus the close, special and warn icons, map to their white versions. Anything
                // else keeps its value, including icons that are already white and -1. Example:
                // bnav_service_icon_gas_station_green becomes bnav_service_icon_gas_station_white.
                val iconRes = when (info2.iconRes) {
                    R.drawable.bnav_service_icon_charge_green       // 充电
                    , R.drawable.bnav_service_icon_charge_orange    // 充电
                    , R.drawable.bnav_service_icon_charge_red       // 充电
                    , R.drawable.bnav_service_icon_charge,
                    -> R.drawable.bnav_service_icon_charge_white    // 充电

                    R.drawable.bnav_service_dyna_close,             // 关闭
                    -> R.drawable.bnav_service_dyna_close_white     // 关闭

                    R.drawable.bnav_service_icon_gas_station,
                    R.drawable.bnav_service_icon_gas_station_red,
                    R.drawable.bnav_service_icon_gas_station_orange,
                    R.drawable.bnav_service_icon_gas_station_green,
                    -> R.drawable.bnav_service_icon_gas_station_white      // 加油站


                    R.drawable.bnav_service_icon_service,
                    R.drawable.bnav_service_icon_service_orange,
                    -> R.drawable.bnav_service_icon_service_white   // 服务区

                    R.drawable.bnav_service_dyna_special,           // 特殊事件
                    -> R.drawable.bnav_service_dyna_special_white   // 特殊事件

                    R.drawable.bnav_service_dyna_warn,              // 警告
                    -> R.drawable.bnav_service_dyna_warn_white      // 警告

                    else -> info2.iconRes
                }
                // The write goes into the fresh instance from the preset factory, so no other
                // entry sees the white icon.
                info2.iconRes = iconRes
            }
            return info2
        }


        /**
         * 构建一条空车位的文案
         */
        fun parkingSpaceText(data: ServiceAreaData): String? {
            // Yields text only when the data is in the parking scene and its parking_lot_info
            // extra is a ParkLotDetail with an emptyCount above zero. Example: emptyCount 12 gives
            // "空车位12", while a count of 0 or a missing extra gives null. The extra under that key
            // must be a ParkLotDetail or null, because the cast throws for any other type.
            if (data.isParkingScene()) {
                (data.getExtra("parking_lot_info") as ParkLotDetail?)?.let {
                    if (it.emptyCount > 0) {
                        return "空车位${it.emptyCount}"
                    }
                }
            }
            return null
        }

        /**
         * 是否显示空车位信息
         */
        fun isParkingSceneShown(): Boolean {
            // The result is true only when a car is connected, carType is 0 and the
            // FUNC_SERVICE_AREA_EMPTY_PARKING_SPACE_INFO switch is enabled. Both inputs are logged
            // when PRO_NAV logging is on.
            var flag =
                VehicleManager.getInstance().isCarConnected && VehicleManager.getInstance().carType == 0
            val funcOpen = FunctionSwitch.FUNC_SERVICE_AREA_EMPTY_PARKING_SPACE_INFO.isEnabled
            if (LogModule.PRO_NAV.isEnabled)
                LogModule.PRO_NAV.log("isShowEmptyParkingSpaceInfoScene--> isCar-->" + flag + ", FUNC_SERVICE_AREA_EMPTY_PARKING_SPACE_INFO is -->" + funcOpen)
            return flag && funcOpen
        }


    }



    /**
     * 资源索引
     * @param iconRes 图标资源，<0的时候是不显示
     */
    class DynaInfo(
        val text: String,
        var textColor: Int,
        var iconRes: Int,
        var bgColor: Int,
        val isVisible: Boolean = true
    ) {

        /**
         * 预置集合
         */
        companion object {
            /**
             * text and isVisible are fixed for each instance. textColor, iconRes and bgColor are
             * vars so that buildInfo can restyle the latest entry. Colors and icons are resource
             * ids. None of these presets passes isVisible, so it keeps its default of true.
             */
            fun serviceAreaDay() = DynaInfo(
                "服务区",
                R.color.bnav_service_dyna_text_green,
                R.drawable.bnav_service_icon_service,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * Charge codes 7 and 8 share the red text and red icon. Codes 6 and 9 use green by day
             * and orange by night.
             */
            fun chargeState8Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_charge_red,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * Night presets mostly swap the day green for orange, while the red states keep red
             * text in both modes.
             */
            fun serviceAreaNight() = DynaInfo(
                "服务区",
                R.color.bnav_service_dyna_text_orange,
                R.drawable.bnav_service_icon_service_orange,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * This preset passes the text_white color resource as its background. The view applies
             * it through setBackgroundColor like any other bgColor.
             */
            fun chargeState8Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_charge_red,
                R.color.bnav_service_dyna_text_white
            )

            fun chargeState7Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_charge_red,
                R.color.bnav_service_dyna_bg_white
            )

            fun chargeState7Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_charge_red,
                R.color.bnav_service_dyna_text_white
            )

            fun chargeState9Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_green,
                R.drawable.bnav_service_icon_charge_green,
                R.color.bnav_service_dyna_bg_white
            )

            fun chargeState9Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_orange,
                R.drawable.bnav_service_icon_charge_orange,
                R.color.bnav_service_dyna_bg_white
            )

            fun chargeState6Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_green,
                R.drawable.bnav_service_icon_charge_green,
                R.color.bnav_service_dyna_bg_white
            )

            fun chargeState6Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_orange_new,
                R.drawable.bnav_service_icon_charge_orange,
                R.color.bnav_service_dyna_bg_white
            )

            fun closedDay(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_dyna_close,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * It has the same colors, icon and background as closedDay, so closed entries look the
             * same by day and by night.
             */
            fun closedNight(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_dyna_close,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * iconRes -1 keeps the icon hidden in the view, and the latest icon mapping leaves -1
             * as it is.
             */
            fun parkingSpaceDay(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_green,
                -1,
                R.color.bnav_service_dyna_bg_white
            )

            fun parkingSpaceNight(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_orange_new,
                -1,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * Gas-station codes 4 and 5 share the red styling. Code 3 uses green by day and orange
             * by night.
             */
            fun gasStationState5Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_gas_station_red,
                R.color.bnav_service_dyna_bg_white
            )

            fun gasStationState5Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_gas_station_red,
                R.color.bnav_service_dyna_text_white
            )

            fun gasStationState4Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_gas_station_red,
                R.color.bnav_service_dyna_bg_white
            )

            fun gasStationState4Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_icon_gas_station_red,
                R.color.bnav_service_dyna_text_white
            )

            fun gasStationState3Day(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_green,
                R.drawable.bnav_service_icon_gas_station_green,
                R.color.bnav_service_dyna_bg_white
            )

            fun gasStationState3Night(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_orange_new,
                R.drawable.bnav_service_icon_gas_station_orange,
                R.color.bnav_service_dyna_text_white
            )

            fun specialDay(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_orange,
                R.drawable.bnav_service_dyna_special,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * Unlike the other night presets, this one puts white text and a white icon on an
             * orange background. For the latest entry the background still becomes transparent.
             */
            fun specialNight(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_white,
                R.drawable.bnav_service_dyna_special_white,
                R.color.bnav_service_dyna_bg_orange
            )

            fun warnDay(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_dyna_warn,
                R.color.bnav_service_dyna_bg_white
            )

            /**
             * It is identical to warnDay, so warning entries do not change with night mode.
             */
            fun warnNight(content: String) = DynaInfo(
                content,
                R.color.bnav_service_dyna_text_red_new,
                R.drawable.bnav_service_dyna_warn,
                R.color.bnav_service_dyna_bg_white
            )
        }
    }
}
