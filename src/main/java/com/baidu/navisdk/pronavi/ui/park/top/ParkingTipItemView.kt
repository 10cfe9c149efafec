/*
 * Builds one board of a parking tip panel: a vertical LinearLayout whose background colour comes
 * from the group's type, filled with one child view per element of a DestRecGroup. createView must
 * run first, because it creates the layout and stores the UiContext that setData and addElements
 * rely on. setData then applies padding, background and children. Taps on the board, and on
 * elements that carry jumpInfo, are passed to the ItemListener together with the group from the
 * last setData.
 */
package com.baidu.navisdk.pronavi.ui.park.top

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.destrec.DestRecElementFactory
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class ParkingTipItemView(private val tag : String) {

    /**
     * Both callbacks receive the group from the most recent setData, which is null if setData has
     * not run yet.
     */
    interface ItemListener {
        fun onBoardClick(boardData: DestRecGroup?)

        fun onElementClick(element: DestRecElementData, boardData: DestRecGroup?)
    }

    private var uiContext : UiContext? = null
    private var listener : ItemListener? = null

    private var boardView : LinearLayout? = null

    /**
     * Replaced on every setData call; it is what both listener callbacks report.
     */
    private var boardData : DestRecGroup? = null



    private fun onBoardClicked(v : View) {
        listener?.onBoardClick(boardData)
    }

    private fun onElementClicked(element: DestRecElementData, view: View) {
        listener?.onElementClick(element, boardData)
    }

    private fun updateBackground(type : Int?) {
        // A null type keeps the current background, which is the blue one set in createView unless
        // an earlier setData changed it.
        type ?: return
        boardView ?: return
        // Type 1 maps to red and 2 to green; any other value, including 0, maps to blue.
        when (type) {
            1 -> R.drawable.bnav_rg_panel_red_bg
            2 -> R.drawable.bnav_rg_panel_green_bg
            else -> R.drawable.bnav_rg_panel_blue_bg
        }.let {
            boardView!!.setBackgroundResource(it)
        }
    }

    private fun addElements(elements : List<DestRecElementData>, itemIndex : Int) {
        // Children are rebuilt from scratch, so calling setData again replaces the old elements
        // instead of adding to them.
        boardView?.removeAllViews()
        val total = elements.size
        for ((index, elementData) in elements.withIndex()) {
            // The pattern selects the element kind and also drives the margins below. A created
            // object that is not a View gets its data but is never added to the board.
            DestRecElementFactory.create(boardView!!.context, tag, uiContext!!.uiAdapterWrapper, elementData.pattern,true)
                .apply {
                    this.setData(elementData)
                    // Only elements with jumpInfo get a click listener. The others are made
                    // non-clickable so they do not consume the tap, which leaves it to the board's
                    // own click handler.
                    if (elementData.jumpInfo != null) {
                        if (this is View) this.setOnClickListener {
                            onElementClicked(elementData, it)
                        }
                    } else {
                        if (this is View) this.isClickable = false
                    }
                }.let {
                    if (it is View) {
                        boardView?.addView(it, createLayoutParams(elementData.pattern, itemIndex, index, total))
                    }
                }
        }
    }

    private fun applyPadding(elementCount : Int) {
        // The same shadow-width value is used on all four sides, so children sit inside the
        // background's shadow edge.
        val padding = resolveDimension(R.dimen.nsdk_rg_ne_charge_bg_shadow_width)
        boardView?.setPadding(padding, padding, padding, padding)
    }

    private fun resolveDimension(resId: Int): Int {
        // Falls back to UiUtils.dimenPx whenever the adapter path yields null, for example before
        // createView has stored a UiContext.
        return uiContext?.uiAdapterWrapper?.getInt(tag, resId)
            ?: UiUtils.dimenPx(resId)
    }

    /**
     * Example: pattern 22, itemIndex 0, elementIndex 0, total 1 gives top navi_dimens_5dp plus
     * 3dp, bottom 0 plus 8dp, start 7dp, and end 7dp minus 2dp. For pattern 23 on a middle
     * element: top 1dp, bottom minus 4dp, and start and end each 7dp minus 2dp.
     */
    private fun createLayoutParams(pattern : Int, itemIndex : Int, elementIndex : Int, total : Int) : ViewGroup.MarginLayoutParams {
        val params = LinearLayout.LayoutParams(-1, -2)
        val horizontalPadding = UiUtils.dimenPx(R.dimen.navi_dimens_7dp)
        // Extra space above only the first child and below only the last child of the board.
        val firstElementTopMargin = if (elementIndex == 0) { UiUtils.dimenPx(R.dimen.navi_dimens_3dp) } else { 0 }
        val lastInBoardBottomMargin = if (elementIndex == total - 1) { UiUtils.dimenPx(R.dimen.navi_dimens_8dp) } else { 0 }
        val topMargin =
            when (pattern) {
                22 -> {
                    UiUtils.dimenPx(
                        if (itemIndex == 0 && elementIndex == 0) {
                            R.dimen.navi_dimens_5dp
                        } else {
                            R.dimen.navi_dimens_7dp
                        }
                    )
                }
                23 -> {
                    UiUtils.dimenPx(
                        R.dimen.navi_dimens_1dp
                    )
                }
                31 -> {
                    UiUtils.dimenPx(
                        R.dimen.navi_dimens_8dp
                    )
                }
                else -> {
                    UiUtils.dimenPx(
                        R.dimen.navi_dimens_5dp
                    )
                }
            } + firstElementTopMargin
        // The negative bottom margin for pattern 23 pulls the following child upward so the two
        // overlap.
        val bottomMargin =
            when (pattern) {
                22 -> {
                    if (itemIndex == 0 && elementIndex == 0) {
                        0
                    } else {
                        UiUtils.dimenPx(R.dimen.navi_dimens_2dp)
                    }
                }
                23 -> {
                    - UiUtils.dimenPx(
                        R.dimen.navi_dimens_4dp
                    )
                }
                else -> 0
            } + lastInBoardBottomMargin
        val startMargin =
            when(pattern) {
                23
                    -> -UiUtils.dimenPx(R.dimen.navi_dimens_2dp)
                else -> 0
            } + horizontalPadding
        val endMargin =
            when (pattern) {
                22,
                23
                    -> -UiUtils.dimenPx(R.dimen.navi_dimens_2dp)

                101
                    -> -UiUtils.dimenPx(R.dimen.navi_dimens_4dp)

                else -> 0
            } + horizontalPadding
        params.setMargins(startMargin, topMargin, endMargin, bottomMargin)
        return params
    }





    fun setItemListener(listener: ItemListener?) {
        this.listener = listener
    }

    /**
     * Returns null when the UiContext or its context is null, but the UiContext is still stored
     * before that check. The blue background is the default until setData applies the group's
     * type.
     */
    fun createView(uiContext: UiContext?): View? {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onCreateView: $uiContext")
        }
        this.uiContext = uiContext
        val boardView = LinearLayout(uiContext?.context ?: return null)
        boardView.orientation = LinearLayout.VERTICAL
        this.boardView = boardView
        boardView.setBackgroundResource(R.drawable.bnav_rg_panel_blue_bg)
        boardView.setOnClickListener(this::onBoardClicked)
        return boardView
    }

    /**
     * index is the board's position in the caller's list; it only changes margins for pattern 22
     * when it is 0.
     */
    fun setData(
        boardData: DestRecGroup,
        index : Int
    )
    {
        this.boardData = boardData
        applyPadding(boardData.elements.size)
        updateBackground(boardData.type)
        addElements(boardData.elements, index)
    }

    companion object {
        const val TAG : String = "RGMMParkingTipView"
    }

}
