/*
 * Parses one dimension attribute string from a layout, such as "12dip", "10px", "16sp" or a
 * resource reference "@123", into a numeric size, a unit code and an optional resource id.
 * createDimenAttr filters out values it will not handle and, for references, looks up the entry
 * name and type through Resources. Assigning mAttrValue is what triggers the parsing, so mSize and
 * mValueType stay at zero until that setter runs. The companion also holds the attribute-name
 * constants that DimenCommonView matches against.
 */
package com.baidu.navisdk.util.jar.style

import android.content.res.Resources

/**
 * 控件尺寸属性记录类
 * 包括获取特定尺寸的方法
 */
class DimenAttr {

    constructor()

    constructor(
        id: Int,
        attrName: String?,
        attrValue: String?
    ) {
        mId = id
        mAttrName = attrName
        mAttrValue = attrValue
    }

    var mAttrName: String? = null

    var mAttrValue:String? = null
        set(value){
            if (value != null) {
                typeArr.forEach {
                    setDimenType(value, it)
                }
            }
            field = value
        }

    var mId: Int = 0

    /**
     * Unit code from typeConvert: 0 for px, 1 for dip, 2 for sp.
     */
    var mValueType: Int = 0 // 单位标识

    var mSize: Float = 0f // 尺寸标识

    // 定义名称、类型、属性名。可以不是从strings取值
    var mEntryName: String? = null // 属性所在类的name

    var mEntryType: String? = null // 属性所在类的type

    companion object {

        const val DIMEN_TYPE_DP = "dip"

        const val DIMEN_TYPE_PX = "px"

        const val DIMEN_TYPE_SP = "sp"

        private val typeArr = arrayOf(
            DIMEN_TYPE_DP,
            DIMEN_TYPE_PX,
            DIMEN_TYPE_SP
        )

        fun createDimenAttr(
            attrName: String,
            attrValue: String?,
            mResources: Resources? = null
        ): DimenAttr? {
            var id = 0
            // Rejects null, empty, anything starting with "0" (so "0dip" and also "0.5dip"), and
            // the exact strings "-1" and "-2"; all of these return null.
            if (attrValue != null && attrValue.isNotEmpty() && !attrValue.startsWith("0") && attrValue != "-1" && attrValue != "-2") {
                // 如果以@开头，则说明xml是引用的资源id
                if (attrValue.startsWith("@")) {
                    id = attrValue.substring(1).toInt()
                }
                // 创建DimenAttr对象
                return DimenAttr(id, attrName, attrValue).apply {
                    // Entry name and type are filled only for a positive id with Resources
                    // supplied; otherwise they stay null.
                    if (id > 0) {
                        if (mResources != null) {
                            val name = mResources.getResourceEntryName(id)
                            val type = mResources.getResourceTypeName(id)
                            mEntryName = name
                            mEntryType = type
                        }
                    }
                }
            }
            return null

        }


        const val DIMEN_WIDTH = "layout_width"

        const val DIMEN_HEIGHT = "layout_height"

        const val DIMEN_MARGIN_LEFT = "layout_marginLeft"

        const val DIMEN_MARGIN_TOP = "layout_marginTop"

        const val DIMEN_MARGIN_RIGHT = "layout_marginRight"

        const val DIMEN_MARGIN_BOTTOM = "layout_marginBottom"

        const val DIMEN_MARGIN_HORIZON = "layout_marginHorizon"

        const val DIMEN_MARGIN_VERTICAL = "layout_marginVertical"

        const val DIMEN_PADDING_LEFT = "paddingLeft"

        const val DIMEN_PADDING_TOP = "paddingTop"

        const val DIMEN_PADDING_RIGHT = "paddingRight"

        const val DIMEN_PADDING_BOTTOM = "paddingBottom"

        const val DIMEN_PADDING_HORIZON = "paddingHorizon"

        const val DIMEN_PADDING_VERTICAL = "paddingVertical"

        const val DIMEN_MIN_WIDTH = "minWidth"

        const val DIMEN_MIN_HEIGHT = "minHeight"

        const val DIMEN_TEXT_SIZE = "textSize"

        const val DIMEN_GONE_MARGIN_LEFT = "layout_goneMarginLeft"

        const val DIMEN_GONE_MARGIN_TOP = "layout_goneMarginTop"

        const val DIMEN_GONE_MARGIN_RIGHT = "layout_goneMarginRight"

        const val DIMEN_GONE_MARGIN_BOTTOM = "layout_goneMarginBottom"

        const val DIMEN_MARGIN_START = "layout_marginStart"

        const val DIMEN_MARGIN_END = "layout_marginEnd"

        const val DIMEN_GONE_MARGIN_START = "layout_goneMarginStart"

        const val DIMEN_GONE_MARGIN_END = "layout_goneMarginEnd"

        const val DIMEN_PADDING_START = "paddingStart"

        const val DIMEN_PADDING_END = "paddingEnd"
    }


    private fun setDimenType(attrValue: String, type: String) {
        if (attrValue.contains(type)) {
            val index = attrValue.indexOf(type)
            // An index of 0 means the unit has no number in front, as in "sp", so nothing is set.
            // An unparsable prefix is swallowed by the catch and leaves earlier values in place.
            if (index <= 0) return
            try {
                mSize = attrValue.substring(0, index).toFloat()
                mValueType = typeConvert(type)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Any string other than the three units maps to 0, the same code as px.
     */
    private fun typeConvert(type: String): Int {
        return when (type) {
            DIMEN_TYPE_PX -> 0
            DIMEN_TYPE_DP -> 1
            DIMEN_TYPE_SP -> 2
            else -> 0
        }
    }

    override fun toString(): String {
        return "DimenAttr(mAttrName=$mAttrName, mAttrValue=$mAttrValue, mId=$mId, mValueType=$mValueType, mSize=$mSize, mEntryName=$mEntryName, mEntryType=$mEntryType)"
    }

}
