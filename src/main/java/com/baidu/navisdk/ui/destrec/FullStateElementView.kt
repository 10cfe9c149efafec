/*
 * A constraint layout that shows a small and a big text for an element. bindData splits the
 * element text on "%s" and puts the piece after the first "%s" in the small text. The big text
 * gets summaryText, or an empty string when it is null.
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
import com.baidu.navisdk.util.common.LogModule

class FullStateElementView(
    tagName: String?,
    viewFactory: ViewAdapter,
    elementType: Int,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), DestRecElement {

    private val smallText: TextView?
    private val bigText: TextView?
    private val leftDrawable: ImageView

    init {
        viewFactory.inflate(context, R.layout.nsdk_layout_dest_rec_element_full_state_view, this, tagName)
        smallText = findViewById(R.id.bnav_dest_rec_element_small_text)
        bigText = findViewById(R.id.bnav_dest_rec_element_big_text)
        leftDrawable = findViewById(R.id.bnav_dest_rec_it_left_drawable)!!
    }

    override fun bindData(data: DestRecElementData) {
        val list = data.text.split("%s")
        if(LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "data=${data}, list=${list}")
        }
        // Text without "%s" yields one piece and leaves both views unchanged. For "A%sB", the
        // small text shows "B" and "A" is dropped.
        if(list.size >= 2) {
            smallText?.text = list[1]
            bigText?.text = data.summaryText ?: ""
        }
    }

    companion object {
        private const val TAG = "DestRecFullStateView"
    }
}
