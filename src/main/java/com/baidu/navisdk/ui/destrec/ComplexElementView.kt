/*
 * A constraint layout holding an icon and three text views that shows an element in one of two
 * shapes. The icon is picked once at construction from the element type. bindData then checks
 * summaryText. Without a summary, only the first small text is shown, in bold, and re-constrained
 * beside the icon. With a summary, the text is split on "%s": the pieces fill the two small views
 * and the summary fills the big view, with sizes that shrink as the pieces get longer.
 */
package com.baidu.navisdk.ui.destrec

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.ui.adapter.i.ViewAdapter
import com.baidu.navisdk.util.common.LogModule

/**
 * 充电站and停车场
 */
open class ComplexElementView(
    private val tagName: String?,
    private val viewFactory: ViewAdapter,
    private val elementType: Int,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), DestRecElement {

    /**
     * These three text views are nullable because findViewById returns null when the layout lacks
     * the id, and every use goes through a safe call.
     */
    private val smallText1: TextView?
    private val bigText: TextView?
    private val smallText2: TextView?
    private val leftDrawable: ImageView

    init {
        viewFactory.inflate(context, R.layout.nsdk_layout_dest_rec_element_complex_view, this, tagName)
        smallText1 = findViewById(R.id.bnav_dest_rec_element_small_text1)
        bigText = findViewById(R.id.bnav_dest_rec_element_big_text)
        smallText2 = findViewById(R.id.bnav_dest_rec_element_small_text2)
        // The icon is asserted non-null, so the inflated layout must contain
        // bnav_dest_rec_it_left_drawable or construction throws.
        leftDrawable = findViewById(R.id.bnav_dest_rec_it_left_drawable)!!
        leftDrawable.visibility = getLeftDrawableVisibility()
        applyIcon(leftDrawable, elementType)
    }
    /**
     * Type 25 and type 20 each get their own white icon. Any other type returns early and leaves
     * whatever image the layout gave the view.
     */
    private fun applyIcon(view: ImageView, element: Int) {
        when (element) {
            25 -> {
                viewFactory.setImageResource(view,R.drawable.nsdk_drawable_charge_white_icon)
            }
            20 -> {
                viewFactory.setImageResource(view,R.drawable.nsdk_drawable_dest_rec_element_white_park_icon)
            }
            else -> {
                return
            }
        }
    }
    /**
     * Returns VISIBLE for every element type.
     */
    private fun getLeftDrawableVisibility(): Int {
        return View.VISIBLE
    }
   override fun bindData(data: DestRecElementData) {
        val summary = data.summaryText
        // With no summary, only smallText1 is updated; bigText and smallText2 keep whatever text
        // and size they had before.
        if(summary.isNullOrEmpty()) {
            smallText1?.text = data.text
            val textSize = viewFactory.getInt(tagName, R.dimen.navi_dimens_13dp).toFloat()
            smallText1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            smallText1?.typeface = Typeface.DEFAULT_BOLD
            // Cloning copies the current constraints of all children, so only the connections set
            // below change when applyTo writes the set back.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            smallText1?.apply {
                // Inside apply the receiver is smallText1. A bare id within the leftDrawable block
                // means the icon's id; after that block it means the small text's id.
                constraintSet.run {
                    //左侧图标
                    leftDrawable.run {
                        connect(id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
                        connect(id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                        connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        setVerticalBias(id,0.5f)
                    }
                    //主要信息
                    connect(id,ConstraintSet.START,leftDrawable.id,ConstraintSet.END)
                    connect(id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                    connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    setVerticalBias(id,0.5f)
                    setMargin(id,ConstraintSet.START, viewFactory.getDimenInt(R.dimen.navi_dimens_2dp))

                }
                constraintSet.applyTo(this@ComplexElementView)
            }
        } else {
            val list = data.text.split("%s")
            // Text without "%s" gives one piece, so the whole text goes to smallText1 with sizes
            // untouched. With several "%s", only the first two pieces are used.
            if(list.size < 2) {
                smallText1?.text = data.text
            }else {
                if(LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.log(TAG, "text=${data.text}, summaryText=${data.summaryText}, list=$list")
                }
                var smallTextSizeId  = R.dimen.navi_dimens_12dp
                var bigTextSizeId = R.dimen.navi_dimens_20dp
                val summaryLen = data.summaryText?.length ?: 0
                // Example: summaryText "12.5" (length 4) and list[1] "ABCD" give smallText1Len 3,
                // so the first test fails and the second picks 10dp small and 16dp big. An empty
                // list[1] gives -1 and keeps the 12dp and 20dp defaults.
                val smallText1Len = list[1].length-1
                if(summaryLen >= 4 && smallText1Len >= 4) {
                    smallTextSizeId = R.dimen.navi_dimens_10dp
                    bigTextSizeId = R.dimen.navi_dimens_14dp
                } else if(smallText1Len >= 3) {
                    smallTextSizeId = R.dimen.navi_dimens_10dp
                    bigTextSizeId = R.dimen.navi_dimens_16dp
                }

                // The adapter resolves the sizes for this tagName, and COMPLEX_UNIT_PX makes the
                // returned values count as raw pixels.
                val bigTextSize = viewFactory.getInt(tagName, bigTextSizeId).toFloat()
                val smallTextSize = viewFactory.getInt(tagName, smallTextSizeId).toFloat()
                smallText1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
                smallText2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
                bigText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize)
                smallText1?.paint?.isFakeBoldText = true
                smallText2?.paint?.isFakeBoldText = true
                smallText1?.text = list[0]
                smallText2?.text = list[1]
                bigText?.text = data.summaryText
            }
        }
    }

    companion object {
        private const val TAG = "DestRecComplexView"
    }
}
