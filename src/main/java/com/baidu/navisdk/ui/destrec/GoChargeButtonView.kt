/*
 * A button element with an icon and a tip text, inflated from a layout through the ViewAdapter.
 * Kotlin runs init blocks and property initializers in source order. So the inflate must come
 * before the findViewById fields, and the color setup must come after them. The text color follows
 * the constructor style, while bind picks the fallback icon from data.pattern, so the two can
 * differ.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.util.UiUtils
import com.bumptech.glide.Glide

internal class GoChargeButtonView @JvmOverloads constructor(
    key: String?,
    wrapper: ViewAdapter,
    private val style: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        wrapper.inflate(context, R.layout.nsdk_layout_dest_rec_button_view, this, key)
    }

    private val iconView: ImageView? = findViewById(R.id.iv_icon)
    private val tipsView: TextView? = findViewById(R.id.tv_tips)

    init {
        // Requires the inflated layout to contain tv_tips; otherwise the !! throws during
        // construction.
        tipsView!!.setTextColor(getButtonTextColor(style))
    }

    private fun getIconRes(pattern: Int) = if (pattern == 30) {
        R.drawable.nsdk_drawable_dest_rec_go_charge_red_icon
    } else {
        R.drawable.nsdk_drawable_dest_rec_go_charge_green_icon
    }

    private fun getButtonTextColor(pattern: Int) = UiUtils.getColor(
        if (pattern == 30) {
            R.color.nsdk_dest_rec_operate_button_red_text_color
        } else {
            R.color.nsdk_dest_rec_operate_button_green_text_color
        }
    )

    override fun bind(data: DestRecElementData) {
        iconView?.let {
            // data.summaryText is handed to Glide as the image source. While it loads, or if
            // loading fails, the view shows the red icon for pattern 30 or the green icon for any
            // other pattern.
            Glide.with(context).load(data.summaryText)
                .placeholder(getIconRes(data.pattern))
                .error(getIconRes(data.pattern))
                .into(it)
        }
        tipsView?.text = data.text
    }
}
