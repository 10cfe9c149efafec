/*
 * Stacks several parking tip boards vertically in a RelativeLayout, one ParkingTipItemView per
 * DestRecGroup, so that each board slightly overlaps the one beneath it. createView must run
 * before showBoards, otherwise the container is null and nothing is shown. Each showBoards call
 * discards the previous boards and rebuilds them all with the current listener.
 */
package com.baidu.navisdk.pronavi.ui.park.top

import android.view.View
import android.widget.RelativeLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class ParkingTipView(private val tag : String) {

    private var uiContext: UiContext? = null

    private var container : RelativeLayout? = null

    private var listener : ParkingTipItemView.ItemListener? = null

    fun createView(uiContext: UiContext) : View {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onCreateView: $uiContext")
        }
        this.uiContext = uiContext

        val container = RelativeLayout(uiContext.context)
        this.container = container
        return container
    }

    fun setListener(listener: ParkingTipItemView.ItemListener?) {
        this.listener = listener
    }

    fun showBoards(
        boardList : List<DestRecGroup>
    ){
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "show boardList: $boardList")
        }
        container?.let {
            it.removeAllViews()
            var params: RelativeLayout.LayoutParams? = null
            var lastView: View? = null
            // Boards are added from last to first; the previously added board is placed below the new one, overlapping it.
            for (index in boardList.size - 1 downTo 0) {
                val boardData = boardList[index]
                ParkingTipItemView(tag).let { tips ->
                    tips.setItemListener(listener)
                    // The board is skipped when no view can be created, which happens when the
                    // stored UiContext is null.
                    tips.createView(uiContext)?.let { view ->
                        view.id = View.generateViewId()
                        val layoutParams = RelativeLayout.LayoutParams(-1, -2)
                        // When a board from the previous iteration exists, it is repositioned
                        // below this newer board. Being added later, the newer board is drawn over
                        // the overlapping strip.
                        lastView?.let {
                            createViewLayoutParams(view, it, params)
                        }
                        it.addView(view, layoutParams)
                        lastView = view
                        params = layoutParams
                        // setData runs before the next iteration raises this board's top padding.
                        // If setData ran after that change, applyPadding would overwrite it.
                        tips.setData(boardData, index)
                    }
                }
            }
        }
    }

    /**
     * params are the previous view's own layout params. For example, for a list of two boards,
     * board 1 is added first; then board 0 is added, and board 1 is moved below it with a top
     * margin of minus navi_dimens_28dp. Board 1's top padding also grows by navi_dimens_18dp so
     * its content clears the overlap.
     */
    private fun createViewLayoutParams(newView : View, previousView : View, params: RelativeLayout.LayoutParams?) {
        params?.addRule(RelativeLayout.BELOW, newView.id)
        params?.topMargin = -UiUtils.dimenPx(R.dimen.navi_dimens_28dp)
        previousView.setPadding(
            previousView.paddingLeft,
            previousView.paddingTop + UiUtils.dimenPx(R.dimen.navi_dimens_18dp),
            previousView.paddingRight,
            previousView.paddingBottom
        )
        previousView.layoutParams = params
    }

    companion object {
        const val TAG = "RGMMParkingTipView"
    }
}
