/*
 * A single text view whose padding, size, text color and background are fixed at construction from
 * the element type and the isSvr flag. Each bind replaces its text with parsed HTML.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.util.UiUtils

/**
 * html标签的先关element
 */
class HtmlTextElementView(
    tagName: String?,
    private val viewFactory: ViewAdapter,
    private val elementType: Int,
    isSvr: Boolean,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attributeSet, defStyleAttr), DestRecElement {


    init {
        // When isSvr is true, sizes come from dimension resources through the adapter for this
        // tagName; otherwise the adapter scales the raw numbers 3 and 11.
        val paddingH = if(isSvr) {
            viewFactory.getInt(tagName, R.dimen.navi_dimens_3dp)
        } else {
            viewFactory.scaleInt(3)
        }

        val textSize = if(isSvr) {
            viewFactory.getInt(tagName, R.dimen.navi_dimens_11dp)
        } else {
            viewFactory.scaleInt(11)
        }
        setPadding(paddingH, 0, paddingH, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        applyTextColor(elementType, isSvr)
        applyBackground(elementType, isSvr)

        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * 设置背景
     */
    private fun applyBackground(element: Int, isSvr: Boolean) {
        // Type 1 maps to green, 3 to gray, 16 to orange and every other type to blue.
        // applyTextColor uses the same mapping, so a new type needs both tables changed to keep
        // text and background matching.
        val backgroundRes = when (element) {
            1 -> {
                R.drawable.nsdk_drawable_dest_rec_element_green_bg
            }
            3 -> {
                R.drawable.nsdk_drawable_dest_rec_element_gray_bg
            }
            16 ->{
                R.drawable.nsdk_drawable_dest_rec_element_orange_bg
            }
            else -> {
                R.drawable.nsdk_drawable_dest_rec_element_blue_bg
            }
        }
        // For isSvr, the drawable resource is handed to the adapter; otherwise it is loaded
        // through UiUtils and set as the background directly.
        if(isSvr) {
            viewFactory.attachViewAt(this, backgroundRes)
        } else {
            background = UiUtils.getDrawable(backgroundRes, true)
        }
    }

    /**
     * 设置字体颜色
     */
    private fun applyTextColor(element: Int, isSvr: Boolean) {
        val colorRes = when (element) {
            1 -> {
                R.color.nsdk_color_dest_rec_element_text_green
            }
            3 -> {
                R.color.nsdk_color_dest_rec_element_text_gray
            }
            16 -> {
                R.color.nsdk_color_dest_rec_element_text_orange
            }
            else -> {
                R.color.nsdk_color_dest_rec_element_text_blue
            }
        }
        // This follows the same split as applyBackground: the adapter receives the color resource
        // when isSvr, and otherwise the resolved color is set here.
        if(isSvr) {
            viewFactory.setTextResource(this, colorRes)
        } else {
            setTextColor(UiUtils.getColor(colorRes, true))
        }
    }

    override fun bindData(data: DestRecElementData) {
        // The element text is parsed as HTML, so tags in it style the shown text instead of
        // appearing literally.
        text = Html.fromHtml(data.text)
    }
}
