/*
 * A text element that splits a template around a %s placeholder and inserts data.summaryText there
 * with its own size and bold style. When no placeholder is found, the raw text is shown unstyled.
 * The prefix and suffix both get the normal panel text size.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNLinearLayout

internal class SpannableTextElementView @JvmOverloads constructor(
    private val key: String?, private val wrapper: ViewAdapter, style: Int,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BNLinearLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        orientation = HORIZONTAL
        wrapper.inflate(context, R.layout.nsdk_layout_dest_rec_element_spannable_text, this, key)
    }

    private val textView: TextView? = findViewById(R.id.bnav_dest_rec_element_spannable)

    override fun bind(data: DestRecElementData) {
        // split keeps empty pieces, so "%s left" yields ["", " left"] and still counts as a
        // template. Only the first two pieces are used.
        val textList = data.text.split("%s")
        if (textList.size < 2) {
            textView?.text = data.text
            return
        }
        val spannableText = textList[0] + (data.summaryText ?: "") + textList[1]
        val spannableString = SpannableString(spannableText)
        // This is the end of the inserted value. Example: text "Only %s spots" with summary "12"
        // gives "Only 12 spots", a prefix length of 5 and endDestIndex 7. So 19dp bold covers 5 to
        // 7, and the normal size covers 0 to 5 and 7 to 13.
        val endDestIndex = textList[0].length + (data.summaryText?.length ?: 0)
        val sizeSpan1 = AbsoluteSizeSpan(wrapper.getInt(key, R.dimen.navi_dimens_19dp))
        val sizeSpan = AbsoluteSizeSpan(
            wrapper.getInt(key, R.dimen.nsdk_rg_parking_rec_panel_normal_text_size))
        spannableString.setSpan(sizeSpan1, textList[0].length,
            endDestIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(sizeSpan, 0, textList[0].length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A span instance can be attached only once, so the suffix gets its own copy
        spannableString.setSpan(AbsoluteSizeSpan(sizeSpan.size), endDestIndex,
            spannableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), textList[0].length,
            endDestIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = spannableString
    }
}
