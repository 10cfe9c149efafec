/*
 * An image-plus-text chip whose look is set entirely by the style code at construction.
 * Background, text color, margins, typeface, size, icon and minimum height each come from a small
 * switch on style. Order matters because initializers run top to bottom: the background is
 * attached and the layout inflated first, then textView and iconView are looked up, then the apply
 * helpers run on them. bind only swaps in new text, so a different style needs a new instance.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNLinearLayout

internal class ImageTextElementView @JvmOverloads constructor(
    private val key: String?, private val wrapper: ViewAdapter, private val style: Int,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BNLinearLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        orientation = HORIZONTAL
        // attachViewAt receives 0 for any style without an entry in getBackgroundRes.
        wrapper.attachViewAt(this, getBackgroundRes(style))
        wrapper.inflate(context, R.layout.nsdk_layout_dest_rec_element_img_text, this, key)
    }

    private val textView: TextView? = findViewById(R.id.bnav_dest_rec_it_text)
    private val iconView: ImageView? = findViewById(R.id.bnav_dest_rec_it_left_drawable)

    init {
        textView?.setTextColor(getTextColor(style))
        applyMargins(textView, style)
        applyTypeface(textView, style)
        applyTextSize(textView, style)
        applyIconDrawable(iconView, style)
        // Requires the layout to contain the icon view, or the !! throws. The icon shows only for
        // styles 9, 10, 18 and 19.
        iconView!!.visibility = getVisibility(style)
        updateMinHeight()
    }

    private fun updateMinHeight() {
        // Styles 8 to 10, 18 and 19 take their minimum height from the 17dp dimension via the
        // adapter. All others get 0, meaning no minimum.
        val minHeight = when (style) {

            18, 19 -> {
                wrapper.getInt(key, R.dimen.navi_dimens_17dp)
            }

            8, 9, 10 -> {
                wrapper.getInt(key, R.dimen.navi_dimens_17dp)
            }

            else -> {
                0
            }
        }
        setMinimumHeight(minHeight)
    }

    // Style codes 8-10 use the colored backgrounds, 18 and 19 the 4dp-radius white one
    private fun getBackgroundRes(style: Int): Int {
        return when (style) {

            8 -> R.drawable.bnav_rg_dest_rec_element_img_text_white_bg
            9 -> R.drawable.bnav_rg_dest_rec_element_img_text_yellow_bg
            10 -> R.drawable.bnav_rg_dest_rec_element_img_text_red_bg

            18, 19 -> {
                R.drawable.bnav_rg_dest_rec_element_img_text_white_bg_4_radius
            }
            else -> {
                0
            }
        }
    }

    override fun bind(data: DestRecElementData) {
        // Empty text leaves whatever the view already shows instead of clearing it.
        if (data.text.length > 0) {
            textView?.setText(data.text)
        }
    }

    private fun getTextColor(style: Int): Int {
        return Color.parseColor(
            when (style) {
                // Styles 8 and 19 share one color and 18 has its own. Every other style, including
                // 9 and 10, falls back to #FFFFFF.
                8, 19 -> "#1454B8"
                18 -> "#F4304D"
                else -> "#FFFFFF"
            }
        )
    }

    private fun applyMargins(textView: TextView?, style: Int) {
        when (style) {
            8 -> {
                // Only style 8 gets side margins, 3dp on each side. The cast throws if the text
                // view's layout params are not margin params.
                val lp = textView!!.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin = wrapper.getInt(key, R.dimen.navi_dimens_3dp)
                lp.rightMargin = wrapper.getInt(key, R.dimen.navi_dimens_3dp)
            }
        }
    }

    private fun getVisibility(style: Int): Int {
        return when (style) {
            9, 10, 18, 19 -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun applyTypeface(textView: TextView?, style: Int) {
        when (style) {
            // Style 13 keeps the regular typeface but sets fake bold on the paint, which draws a
            // synthetic bold instead of switching fonts.
            13 -> {
                textView!!.typeface = Typeface.DEFAULT
                textView.paint?.isFakeBoldText = true
            }
            else -> {
                val typeface = when (style) {
                    // Styles 8 to 10, 18, 19 and 24 all end up with the bold typeface.
                    24, 18, 19 -> {
                        Typeface.DEFAULT_BOLD
                    }

                    8, 9, 10 -> {
                        Typeface.DEFAULT_BOLD
                    }

                    else -> {
                        Typeface.DEFAULT
                    }
                }
                textView!!.typeface = typeface
            }
        }
    }

    private fun applyTextSize(textView: TextView?, style: Int) {
        val resId = when (style) {
            13 -> R.dimen.navi_dimens_12dp
            24 -> R.dimen.navi_dimens_11dp
            else -> 0
        }
        // Only style 13 (12dp) and style 24 (11dp) override the size. A resId of 0 keeps the size
        // from the inflated layout.
        if (resId != 0) {
            val sizePx = wrapper.getInt(key, resId)
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                sizePx.toFloat())
        }
    }

    private fun applyIconDrawable(
        iconView: ImageView?, style: Int
    ) {
        if (iconView == null) return
        val drawableRes = when (style) {

            18 -> {
                R.drawable.nsdk_drawable_dest_rec_element_red_park_icon
            }
            19 -> {
                R.drawable.nsdk_drawable_dest_rec_element_blue_park_icon
            }
            else -> null
        }
        // Only styles 18 and 19 set a drawable here. Styles 9 and 10 show the icon with whatever
        // drawable the inflated layout gives it.
        if (drawableRes != null) wrapper.setImageResource(iconView, drawableRes)
    }
}
