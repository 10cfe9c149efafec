/*
 * A single-line text element that shows HTML markup from the bound data, with its size and color
 * fixed at construction. The constructor picks a 12-unit text size and a black or gray color. Both
 * go through the ViewAdapter when scaleIcon is true, and through direct scaling and UiUtils
 * otherwise. bind only replaces the text.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.util.UiUtils

internal class AutoSizeTextElementView @JvmOverloads constructor(
    key: String?, private val wrapper: ViewAdapter, style: Int, scaleIcon: Boolean,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), DestRecElement {

    init {
        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
        // The size is applied in raw pixels. With scaleIcon the adapter resolves the 12dp
        // dimension for key; otherwise wrapper.scaleInt(12) supplies the pixel value.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (scaleIcon) wrapper.getInt(key, R.dimen.navi_dimens_12dp) else wrapper.scaleInt(
            12)).toFloat())
        isSingleLine = true
        // Long text is cut with a trailing ellipsis instead of wrapping, because the view is
        // forced to one line.
        this.ellipsize = TextUtils.TruncateAt.END
        applyTextColor(style, scaleIcon)
        setTag(R.id.id_flow_layout_is_reduce_width_to_show, true)
    }

    private fun applyTextColor(style: Int, scaleIcon: Boolean) {
        var colorRes = R.color.nsdk_color_dest_rec_element_text_black
        // Style 15 is the only code that switches to the gray color; every other style stays
        // black.
        if (style == 15) {
            colorRes = R.color.nsdk_color_dest_rec_element_text_gray
        }
        if (scaleIcon) {
            wrapper.setTextResource(this, colorRes)
        } else {
            setTextColor(UiUtils.getColor(colorRes, true))
        }
    }

    override fun bind(data: DestRecElementData) {
        val span = Html.fromHtml(data.text)
        text = span
    }
}
