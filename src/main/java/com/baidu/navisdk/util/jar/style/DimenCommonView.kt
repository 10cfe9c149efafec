/*
 * Keeps the parsed dimension attributes of one view and re-applies them, resolving each through a
 * ViewConfig, so the view's size, margins, minimum size, text size and padding can be refreshed
 * later. The view is held weakly and identified by its hash code in mKey; once it has been
 * collected, updateDimen does nothing. updateDimen first writes layout-param values and text size
 * from attr, then reassigns the layout params, then calls setViewPadding for the four padding
 * attributes. getTargetDimen is the single place that turns a DimenAttr into a number, choosing
 * the ViewConfig lookup by resource id or unit code.
 */
package com.baidu.navisdk.util.jar.style

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.navisdk.ui.adapter.i.ViewConfig
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_BOTTOM
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_END
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_LEFT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_RIGHT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_START
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_GONE_MARGIN_TOP
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_HEIGHT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_BOTTOM
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_END
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_HORIZON
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_LEFT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_RIGHT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_START
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_TOP
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MARGIN_VERTICAL
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MIN_HEIGHT
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_MIN_WIDTH
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_TEXT_SIZE
import com.baidu.navisdk.util.jar.style.DimenAttr.Companion.DIMEN_WIDTH

import java.lang.ref.WeakReference

/**
 * 全局尺寸根据UI调整信息记录集合，同一个View的属性收集在同一个记录中
 */
class DimenCommonView(view: View, attr: MutableList<DimenAttr>?) {

    var attr: MutableList<DimenAttr>? = attr   // 原attr属性
    var mKey = 0 // view hashcode
    var mView: WeakReference<View>? = null
    var paddingLeft: DimenAttr? = null
    var paddingRight: DimenAttr? = null
    var paddingTop: DimenAttr? = null
    var paddingBottom: DimenAttr? = null
    var mWidgetTag: String? = null // 类实体标识
    init{
        mView = WeakReference<View>(view)
        mKey = view.hashCode()
    }

    /**
     * Drops every reference, including the view, so a later updateDimen returns at once. The list
     * passed to the constructor is emptied in place, not only unlinked.
     */
    fun clear() {
        attr?.clear()
        attr = null
        paddingLeft = null
        paddingRight = null
        paddingTop = null
        paddingBottom = null
        mView = null
        mKey = 0
        mWidgetTag = null

    }

    /**
     * Null arguments are allowed; setViewPadding turns a null side into 0 padding.
     */
    fun setPaddingAttr(
        DimenAttrLeft: DimenAttr?,
        DimenAttrTop: DimenAttr?,
        DimenAttrRight: DimenAttr?,
        DimenAttrBottom: DimenAttr?
    ) {
        paddingLeft = DimenAttrLeft
        paddingTop = DimenAttrTop
        paddingRight = DimenAttrRight
        paddingBottom = DimenAttrBottom
    }

    override fun toString(): String {
        return "DimenCommonView(attr=$attr, mKey=$mKey, mView=$mView, paddingLeft=$paddingLeft, paddingRight=$paddingRight, paddingTop=$paddingTop, paddingBottom=$paddingBottom, tag=$mWidgetTag)"
    }

    fun updateDimen(viewConfig:ViewConfig?) {


        val view = mView?.get() ?: return
        val lp = view.layoutParams
        val marginLayoutParams = lp as? ViewGroup.MarginLayoutParams
        attr?.run {
            // When the layout params are not MarginLayoutParams, the whole list is skipped,
            // including minWidth, minHeight and textSize, which do not need them.
            val validAttr = if (marginLayoutParams != null) attr else null
            validAttr?.forEach { sAttr ->
                val value = getTargetDimen(sAttr, viewConfig,mWidgetTag)
                // Values are truncated toward zero for the integer fields, e.g. 12.7 becomes 12;
                // only textSize keeps the float.
                val intValue = value.toInt()
                // Names with no branch here, such as the padding constants, are ignored.
                when (sAttr.mAttrName) {
                    DIMEN_WIDTH -> marginLayoutParams?.width = intValue
                    DIMEN_HEIGHT -> marginLayoutParams?.height = intValue
                    DIMEN_MARGIN_LEFT -> marginLayoutParams?.leftMargin = intValue
                    DIMEN_MARGIN_TOP -> marginLayoutParams?.topMargin = intValue
                    DIMEN_MARGIN_RIGHT -> marginLayoutParams?.rightMargin = intValue
                    DIMEN_MARGIN_BOTTOM -> marginLayoutParams?.bottomMargin = intValue
                    DIMEN_MARGIN_HORIZON -> {
                        marginLayoutParams?.leftMargin = intValue
                        marginLayoutParams?.rightMargin = intValue
                    }
                    DIMEN_MARGIN_VERTICAL -> {
                        marginLayoutParams?.topMargin = intValue
                        marginLayoutParams?.bottomMargin = intValue
                    }
                    DIMEN_MIN_WIDTH -> view.minimumWidth = intValue
                    DIMEN_MIN_HEIGHT -> view.minimumHeight = intValue
                    DIMEN_TEXT_SIZE -> {
                        // The resolved value is applied as raw pixels, with no further conversion
                        // here.
                        if (view is TextView)
                            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                    }
                    DIMEN_MARGIN_START -> marginLayoutParams?.marginStart = intValue
                    DIMEN_MARGIN_END -> marginLayoutParams?.marginEnd = intValue
                    // Gone margins exist only on ConstraintLayout.LayoutParams; for other params
                    // these names are skipped.
                    DIMEN_GONE_MARGIN_RIGHT -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneRightMargin = intValue
                        }
                    }
                    DIMEN_GONE_MARGIN_LEFT -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneLeftMargin = intValue
                        }
                    }
                    DIMEN_GONE_MARGIN_BOTTOM -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneBottomMargin = intValue
                        }
                    }
                    DIMEN_GONE_MARGIN_TOP -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneTopMargin = intValue
                        }
                    }
                    DIMEN_GONE_MARGIN_START -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneStartMargin = intValue
                        }
                    }
                    DIMEN_GONE_MARGIN_END -> {
                        if (marginLayoutParams is ConstraintLayout.LayoutParams) {
                            marginLayoutParams.goneEndMargin = intValue
                        }
                    }
                }
            }
        }
        if (marginLayoutParams != null) {
            // Reassigning the params, even the same object, makes the view request a new layout so
            // the changed fields take effect.
            view.layoutParams = marginLayoutParams
        }
        // Runs even when no margin params were found.
        setViewPadding(viewConfig)
    }

    private fun setViewPadding(viewConfig:ViewConfig?) {
        val view = mView?.get()
        // A missing side resolves to 0, so all four paddings are overwritten on every call: if
        // paddingLeft resolves to 8 and the others are null, the padding becomes left 8 and 0 on
        // every other side.
        val left = getTargetDimen(paddingLeft,viewConfig,mWidgetTag).toInt()
        val right = getTargetDimen(paddingRight,viewConfig,mWidgetTag).toInt()
        val top = getTargetDimen(paddingTop,viewConfig,mWidgetTag).toInt()
        val bottom = getTargetDimen(paddingBottom,viewConfig,mWidgetTag).toInt()
        view?.setPadding(left, top, right, bottom)
    }

    companion object {

        const val TAG = "DimenCommonView"

        /**
         * 根据尺寸属性从配置中取目标尺寸，有资源id时按资源id取值，否则按单位取值
         * @param dimenAttr DimenAttr
         * @return Float
         */
        fun getTargetDimen(dimenAttr: DimenAttr?,viewConfig: ViewConfig?,key:String?=null): Float {
            val tag = key
            // A null attribute or config yields 0, which callers then apply as a real size or
            // padding.
            dimenAttr?:return 0f
            viewConfig?:return 0f
            // 动态配置优先
            if (dimenAttr.mId > 0) {
                // A positive resource id wins over the parsed size: the lookup is made by tag and
                // id, and mSize and mValueType are ignored.
                return viewConfig.getInt(tag,dimenAttr.mId).toFloat()
            }
            // Otherwise the unit code picks the lookup, with the parsed size as its second
            // argument: "12.5dip" gives type 1 and getIntOrDefault(tag, 12), while "14.5sp" gives
            // type 2 and getFloat(tag, 14.5).
            return when (dimenAttr.mValueType) {
                0 -> viewConfig.getIntSetting(tag, dimenAttr.mSize.toInt()).toFloat()// 动态配置数值
                1 -> viewConfig.getIntOrDefault(tag,(dimenAttr.mSize).toInt()).toFloat()
                2 -> viewConfig.getFloat(tag,dimenAttr.mSize).toFloat()
                else -> 0f
            }

        }

    }

}
