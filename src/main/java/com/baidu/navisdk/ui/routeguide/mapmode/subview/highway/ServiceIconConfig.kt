/*
 * Switches the facility icons of a service-area entry on or off according to the sub-type codes it
 * has. IconItem.forType maps a type code to an item holding that code plus its on and off
 * drawables. An IconConfig fixes the slot order of those items, and setIcons pairs each ImageView
 * with the config item at the same index.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway

import android.widget.ImageView
import com.baidu.navisdk.embed.R

/**
 * @Description 服务区图标的更新
 */
class ServiceIconConfig {


    /**
     * 图标集合
     */
    interface IconConfig {
        fun getItems(): List<IconItem?>
    }

    /**
     * 默认顺序
     */
    class DefaultIconConfig : IconConfig {
        override fun getItems(): List<IconItem?> {
            return items
        }

        private val items: MutableList<IconItem?> = ArrayList()

        /**
         * The slot order is park (8), gas station (1), charge (2) and wc (64). AltIconConfig moves
         * charge to the first slot.
         */
        init {
            val factory = IconItem
            items.add(factory.forType(8))
            items.add(factory.forType(1))
            items.add(factory.forType(2))
            items.add(factory.forType(64))
        }
    }

    /**
     * 备用顺序
     */
    class AltIconConfig : IconConfig {
        override fun getItems(): List<IconItem?> {
            return items
        }

        private val items: MutableList<IconItem?> = ArrayList()

        init {
            val factory = IconItem
            items.add(factory.forType(2))
            items.add(factory.forType(8))
            items.add(factory.forType(1))
            items.add(factory.forType(64))
        }
    }

    /**
     * 图标资源
     */
    class IconItem(val code: Int, val iconOn: Int, val iconOff: Int) {
        companion object {
            /**
             * Unknown codes give null, and setIcons then leaves the matching ImageView untouched.
             */
            fun forType(type: Int): IconItem? {
                when (type) {
                    1 -> return IconItem(
                        type,
                        R.drawable.bnav_service_icon_gas_station,
                        R.drawable.bnav_service_icon_gas_station_no
                    )

                    2 -> return IconItem(
                        type,
                        R.drawable.bnav_service_icon_charge,
                        R.drawable.bnav_service_icon_charge_no
                    )

                    8 -> return IconItem(
                        type,
                        R.drawable.bnav_service_icon_park,
                        R.drawable.bnav_service_icon_park_no
                    )

                    64 -> return IconItem(
                        type,
                        R.drawable.bnav_service_icon_wc,
                        R.drawable.bnav_service_icon_wc_no
                    )

                    else -> return null
                }
            }
        }
    }


    companion object {

        /**
         * 按子类型是否存在切换图标
         */
        fun setIcons(
            subTypes: List<Int>,
            imgList: List<ImageView>,
            config: IconConfig
        ) {
            // The config must hold at least as many items as imgList, or the index lookup throws;
            // both configs here hold four. Example: subTypes [1, 64] with DefaultIconConfig give
            // park off, gas station on, charge off and wc on.
            var i = 0
            val s = imgList.size
            while (i < s) {
                val imageView = imgList[i]
                val iconItem = config.getItems()[i]
                if (iconItem != null) {
                    imageView.setImageResource(
                        if (subTypes.contains(iconItem.code)) iconItem.iconOn
                        else iconItem.iconOff
                    )
                }
                i++
            }
        }

    }
}
