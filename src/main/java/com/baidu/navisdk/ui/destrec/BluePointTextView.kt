/*
 * A horizontal row that inflates one of two layouts through the view adapter, chosen once by
 * isProNav. It shows each bound element's text in that layout's single text child.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNLinearLayout

class BluePointTextView(
    tagName: String?,
    viewFactory: ViewAdapter,
    isProNav: Boolean,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BNLinearLayout(context, attributeSet, defStyleAttr),DestRecElement {

    private val textView: TextView?

    init {
        val layout  = if(isProNav) {
            R.layout.nsdk_layou_dest_rec_element_blue_point_text_pro_nav
        } else {
            R.layout.nsdk_layou_dest_rec_element_blue_point_text_befor_nav
        }
        viewFactory.inflate(context, layout, this, tagName)
        orientation = HORIZONTAL
        // Stays null when the inflated layout has no R.id.text view, and bindData then changes
        // nothing.
        textView = findViewById(R.id.text)
    }

    override fun bindData(data: DestRecElementData) {
        textView?.text = data.text
    }
}
