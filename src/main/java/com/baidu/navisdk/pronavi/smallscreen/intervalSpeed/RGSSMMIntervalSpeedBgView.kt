/*
 * Reads the optional nsdk_maxSize and nsdk_minSize XML attributes into the inherited maxSize and
 * minSize at construction, but only when both an AttributeSet and a UiContext are supplied. Each
 * value is first resolved through the style config under "interval_speed". If that yields zero or
 * less, it falls back to a fixed dimension resource, read through the adapter or from JarUtils
 * resources.
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed

import android.content.Context
import android.util.AttributeSet
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.speed.interval.RGMMIntervalSpeedBgView
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.jar.style.DimenAttr
import com.baidu.navisdk.util.jar.style.DimenCommonView

class RGSSMMIntervalSpeedBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    uiContext: UiContext? = null
) : RGMMIntervalSpeedBgView(context, attrs, defStyle) {

    /**
     * Takes the context from uiContext, so the init block sees a non-null uiContext and can
     * resolve the attributes.
     */
    constructor(uiContext: UiContext , attrs: AttributeSet?) : this(uiContext.applicationContext, attrs, 0, uiContext)

    init {
        if (attrs != null && uiContext != null) {
            val size =  attrs.attributeCount
            for (i in 0 until size) {
                val attrName = attrs.getAttributeName(i)
                val attrVal = attrs.getAttributeValue(i)
                when (attrName) {
                    "nsdk_maxSize" -> {
                        // maxSize falls back to the view height dimension, while minSize below
                        // falls back to the view width dimension.
                        maxSize  = resolveAttrDimen(attrName, attrVal, uiContext, R.dimen.nsdk_rg_ss_interval_speed_view_height)
                    }
                    "nsdk_minSize" -> {
                        minSize  = resolveAttrDimen(attrName, attrVal, uiContext, R.dimen.nsdk_rg_ss_interval_speed_view_width)
                    }
                }
            }
        }
    }

    private fun getDimenOrDefault(
        uiContext: UiContext?,
        resId: Int
    ): Int {
        val adapter = uiContext?.adapter
        // Prefers the adapter's dimension lookup; with no adapter it reads the pixel offset from
        // JarUtils resources.
        if (adapter != null) {
            return adapter.getDimenInt(resId);
        }
        return JarUtils.getResources().getDimensionPixelOffset(resId);
    }

    private fun resolveAttrDimen(
        attrName: String,
        attrVal: String?,
        uiContext: UiContext?,
        resId: Int
    ):Int {
        val dimenAttr = DimenAttr.createDimenAttr(attrName, attrVal)
        val tmpDimen = DimenCommonView.getTargetDimen(
            dimenAttr,
            uiContext?.adapter?.config,
            "interval_speed"
        ).toInt();
        // Zero or negative results count as unresolved; for example, a target dimen of 0 falls
        // through to getDimenOrDefault.
        if(tmpDimen > 0) {
            return tmpDimen;
        }
        return getDimenOrDefault(uiContext, resId)
    }
}
