/*
 * A text element with an optional icon, shown on the white item background. bind drives everything
 * from two fields: data.text becomes the label, and data.summaryText is read both as the icon code
 * and as the color code. The background is re-attached through the ViewAdapter on every bind
 * rather than once at construction.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNRelativeLayout

internal class RoundWhiteTextView @JvmOverloads constructor(
    key: String?, private val wrapper: ViewAdapter, style: Int,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BNRelativeLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        wrapper.inflate(context, R.layout.nsdk_layout_dest_rec_element_round_white_bg_text, this, key)
    }

    private val textView: TextView? = findViewById(R.id.text)
    private val iconView: ImageView? = findViewById(R.id.icon)

    init {
        textView?.paint?.isFakeBoldText = true
    }

    private fun applyIcon(
        iconView: ImageView?, iconCode: String?
    ) {
        // A null or empty code clears the drawable but leaves visibility unchanged. Code "0" shows
        // the blue navigation icon, and any other code clears and hides the icon.
        if (iconView == null || iconCode.isNullOrEmpty()) {
            iconView?.setImageDrawable(null)
            return
        }
        iconView.visibility = View.VISIBLE
        when (iconCode) {
            "0" -> wrapper.setImageResource(
                iconView, R.drawable.nsdk_drawable_dest_rec_element_blue_navi_icon)
            else -> {
                iconView.setImageDrawable(null)
                iconView.visibility = View.GONE
            }
        }
    }

    private fun applyText(
        textView: TextView?, text: String?, textColor: String?
    ) {
        if (textView == null) return
        textView.text = text
        // The color changes only when a code is present; otherwise the view keeps its current
        // color.
        if (textColor.isNullOrEmpty()) return
        textView.setTextColor(
            Color.parseColor(
                when (textColor) {
                    "0" -> "#3377FF"
                    else -> "#3377FF"
                }
            )
        )
    }

    override fun bind(data: DestRecElementData) {
        applyIcon(iconView, data.summaryText)
        applyText(textView, data.text, data.summaryText)
        wrapper.attachViewAt(this, R.drawable.bnav_rg_parking_item_white_bg)
    }
}
