/*
 * A vertical layout with two text views, a divider line and a split view, styled once from the
 * element type. The type decides the divider's visibility and the size and weight of each side. In
 * bindData, it also decides whether the element text goes left and the summary right, or the other
 * way round. The split view shows only when both texts are present.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.ui.widget.BNLinearLayout

class TwoTextElementView(
    private val tagName: String?,
    private val viewFactory: ViewAdapter,
    private val elementType: Int,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BNLinearLayout(context, attributeSet, defStyleAttr), DestRecElement {


    private val leftText: TextView?
    private val rightText: TextView?
    private val dividerLine: View
    /**
     * Nullable, unlike dividerLine, which is asserted non-null and must exist in the inflated
     * layout.
     */
    private val splitView: View?

    init {
        viewFactory.inflate(context, R.layout.nsdk_layout_dest_rec_element_two_text, this, tagName)
        orientation = VERTICAL
        leftText = findViewById(R.id.left_text)
        rightText = findViewById(R.id.right_text)
        dividerLine = findViewById(R.id.divide_line)!!
        splitView = findViewById(R.id.split_view)
        setLineVisibleState(dividerLine)
        setLeftText(elementType)
        setRightText(elementType)
    }

    // 按元素类型控制分割线显示，其他类型保持原状
    private fun setLineVisibleState(view: View) {
        // Types 17 and 31 hide the line and types 21, 27 and 28 show it. For any other type, the
        // early return skips the assignment.
        view.visibility = when(elementType) {
            17 -> {
                GONE
            }
            21, 27, 28 -> {
                VISIBLE
            }
            31 -> {
                GONE
            }
            else -> {
                return
            }
        }
    }

    /**
     * Type 27 gets a bold 13dp left text; every other type gets 12dp with the layout's typeface.
     */
    private fun setLeftText(elementType: Int) {
        if (elementType == 27) {
            leftText?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.getInt(tagName, R.dimen.navi_dimens_13dp).toFloat())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        } else {
            leftText?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.getInt(tagName, R.dimen.navi_dimens_12dp).toFloat())
            }
        }
    }
    /**
     * Types 27 and 28 get a 12dp right text with the layout's typeface, and all others get bold
     * 13dp. For type 27, the bold side is therefore the left one.
     */
    private fun setRightText(elementType: Int) {
        if (elementType == 27 || elementType == 28) {
            rightText?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.getInt(tagName, R.dimen.navi_dimens_12dp).toFloat())
            }
        } else {
            rightText?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.getInt(tagName, R.dimen.navi_dimens_13dp).toFloat())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }

    override fun bindData(data: DestRecElementData) {
        val detailText = data.text
        val splitText = data.summaryText

        splitView?.run {
            // Example: text "A" with summary "" hides the split view, and two non-empty texts show
            // it.
            visibility = if(detailText.isEmpty() || splitText.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
        }

        // 这些类型左侧显示正文，右侧显示摘要；其余类型相反
        if(elementType == 21
            || elementType == 28
            || elementType == 31) {
            leftText?.text = data.text
            rightText?.text = data.summaryText
        } else {
            // Type 27 lands here, so its summary shows in the bold 13dp left text.
            leftText?.text = data.summaryText
            rightText?.text = data.text
        }
    }
}
