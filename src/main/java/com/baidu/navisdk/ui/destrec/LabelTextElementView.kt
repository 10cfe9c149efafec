/*
 * A two-part label: a colored tag text, optionally paired with a bold summary text that the tag
 * overlaps. proNav chooses the layout and also how dimensions are resolved: the adapter's
 * dimension lookup when true, wrapper.scaleInt otherwise. Styles 5 and 6 pick the red and green
 * variants of the backgrounds and tag color, and every other style gets the yellow backgrounds.
 * bind shows or hides each part and rewrites the tag's margin and padding, so one instance can
 * switch between the one-part and two-part forms.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNRelativeLayout

internal class LabelTextElementView @JvmOverloads constructor(
    private val key: String?,
    private val wrapper: ViewAdapter,
    private val style: Int,
    private val proNav: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BNRelativeLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        wrapper.inflate(
            context,
            if (this.proNav) R.layout.nsdk_layout_dest_rec_element_label_text_pro_nav else R.layout.nsdk_layout_dest_rec_element_label_text_before_nav,
            this, key
        )
    }

    /**
     * Looked up after the inflate above, since initializers run in source order.
     */
    private val tagView: TextView? = findViewById(R.id.tag_text)

    init {
        wrapper.attachViewAt(tagView, getTagBackground(style))
        tagView?.setTextColor(getLabelTextColor(style))
    }

    private val summaryView: TextView? = findViewById(R.id.summary_text)
    init {
        wrapper.attachViewAt(summaryView, getLabelBackground(style))
        summaryView?.paint?.isFakeBoldText = true
    }

    private fun getLabelBackground(style: Int): Int {
        return when (style) {
            5 -> R.drawable.nsdk_drawable_dest_rec_element_label_red_bg
            6 -> R.drawable.nsdk_drawable_dest_rec_element_label_green_bg
            else -> R.drawable.nsdk_drawable_dest_rec_element_label_yellow_bg
        }
    }

    private fun getTagBackground(style: Int): Int {
        return when (style) {
            5 -> R.drawable.nsdk_drawable_dest_rec_element_tag_red_bg
            6 -> R.drawable.nsdk_drawable_dest_rec_element_tag_green_bg
            else -> R.drawable.nsdk_drawable_dest_rec_element_tag_yellow_bg
        }
    }

    private fun getLabelTextColor(style: Int): Int {
        return Color.parseColor(
            when (style) {
                5 -> "#FF4D4D"
                6 -> "#19BFB7"
                else -> "#FF8C19"
            }
        )
    }

    override fun bind(data: DestRecElementData) {
        // Empty text hides the tag entirely; summaryText is handled separately below.
        if (data.text.isNotEmpty()) {
            tagView?.setText(data.text)
            tagView?.visibility = View.VISIBLE
        } else {
            tagView?.visibility = View.GONE
        }

        val tagLp: ViewGroup.MarginLayoutParams? = tagView?.layoutParams as? ViewGroup.MarginLayoutParams
        // One-part form: the summary is hidden, the tag's start margin is reset to 0, and the tag
        // gets equal 4-unit padding on both sides. Assigning layoutParams again makes the margin
        // change take effect.
        if (data.summaryText.isNullOrEmpty()) {
            summaryView?.visibility = View.GONE
            tagLp?.let {
                it.marginStart = 0
                tagView?.layoutParams = it
            }
            val dimens = if (proNav) wrapper.getInt(key,
                R.dimen.navi_dimens_4dp) else wrapper.scaleInt(4)
            // Vertical padding is read from this container's paddingTop and paddingBottom, not
            // from tagView's own.
            tagView?.setPadding(
                dimens,
                paddingTop, dimens, paddingBottom
            )
        } else {
            summaryView?.let {
                it.setText(data.summaryText)
                it.visibility = View.VISIBLE
            }

            tagLp?.let {
                // Two-part form: a negative start margin shifts the tag 3 units toward its start
                // edge. Without proNav the value is -scaleInt(3).
                it.marginStart =
                    -(if (proNav) wrapper.getInt(key,
                        R.dimen.navi_dimens_3dp) else wrapper.scaleInt(
                        3))
                tagView?.layoutParams = it
            }
            // A negative start padding lets the tag's text begin 7 units before the tag's own
            // start edge. The end padding stays at 4, as in the one-part form.
            val tagPadding =
                -(if (proNav) wrapper.getInt(key,
                    R.dimen.navi_dimens_7dp) else wrapper.scaleInt(
                    7))
            val tagPaddingEnd =
                if (proNav) wrapper.getInt(key,
                    R.dimen.navi_dimens_4dp) else wrapper.scaleInt(4)
            tagView?.setPadding(tagPadding, paddingTop, tagPaddingEnd,
                paddingBottom)
        }
    }
}
