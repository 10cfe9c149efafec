/*
 * A vertical element, inflated from a layout through the ViewAdapter, that only displays the bound
 * text. Its views are looked up after the inflate because initializers run in source order.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNLinearLayout

internal class MoreElementView @JvmOverloads constructor(
    key: String?, wrapper: ViewAdapter, style: Int,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BNLinearLayout(context, attrs, defStyleAttr), DestRecElement {

    init {
        orientation = VERTICAL
        wrapper.inflate(context, R.layout.nsdk_layout_dest_rec_element_more, this, key)
    }

    private val textView: TextView? = findViewById(R.id.bnav_dest_rec_it_text)
    private val iconView: ImageView? = findViewById(R.id.bnav_dest_rec_it_left_drawable)

    override fun bind(data: DestRecElementData) {
        // Empty text keeps the layout's existing text instead of clearing it.
        if (data.text.length > 0) {
            textView?.setText(data.text)
        }
    }
}
