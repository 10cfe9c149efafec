/*
 * Shows the parking tip panel built by ParkingTipView2 during guidance. Its visible flag starts
 * from the current panelVisible value and is updated by an observer. When the flag becomes true,
 * the observer binds parkingInfo and sends the 2010 exposure message, and onVisibleChange() does
 * the same on VISIBLE. getVisibility() adds only the ASR notification check, and the panel
 * background follows the panel's expand state.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.parktip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.ParkingTipViewModel
import com.baidu.navisdk.pronavi.jmode.panel.AsrPanelViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem
import com.baidu.navisdk.pronavi.ui.park.top.ParkingTipView2
import com.baidu.navisdk.util.common.LogModule

class ParkTipItem(
    uiContext: UiContext,
    data: BucketItemConfig,
    owner: LifecycleOwner
) : BucketItem(uiContext, data, owner) {

    private var topPanel: ParkingTipView2? = null

    private var viewModel: ParkingTipViewModel? = uiContext.getViewModel(ParkingTipViewModel::class.java)

    /**
     * Read from the current LiveData value, so getVisibility() is right before the observer first
     * fires. A null value gives false.
     */
    private var visible = viewModel?.panelVisible?.value ?: false

    private val visibleObserver = Observer<Boolean> {
        onVisibleDataChanged(this, it)
    }

    /**
     * Both arguments are ignored. The size is fixed 120dp by 80dp resources, resolved through the
     * dimension provider under "parking".
     */
    private fun createLayoutParams(
        panelStyleType: Int,
        isLandscape: Boolean
    ): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            uiContext.getDimensionProvider().getDimension("parking", R.dimen.navi_dimens_120dp),
            uiContext.getDimensionProvider().getDimension("parking", R.dimen.navi_dimens_80dp)
        )
    }

    /**
     * 向 RGBucketGroupComponent 发送 2010 消息
     */
    private fun reportExposure() {
        uiContext.getComponentMessenger().obtainMessage("RGBucketGroupComponent").setWhat(2010).send()
    }

    override fun onCreateView(
        parentView: ViewGroup,
        panelStyleType: Int,
        context: Context,
        isLandscape: Boolean
    ): View {
        val lm = LogModule.PRO_NAV
        if (lm.isEnabled()) {
            lm.printLog("RGNEChargePanelItem", "onCreateView: $panelStyleType, $isLandscape")
        }
        if (topPanel == null) {
            topPanel = ParkingTipView2(uiContext)
        }
        // The same ParkingTipView2 builds a new view on every call, and each view gets fresh
        // layout params.
        return topPanel!!.onCreateView(context, parentView, panelStyleType, isLandscape).apply {
            this.layoutParams = createLayoutParams(panelStyleType, isLandscape)
        }
    }

    override fun onPanelStateChanged(isExpand: Boolean) {
        super.onPanelStateChanged(isExpand)
        // Has no effect before onCreateView(), while topPanel is still null.
        topPanel?.updateBackground(isExpand)
    }

    override fun getVisibility(state: Int): Int {
        val asrPanelViewModel = uiContext.getViewModel(AsrPanelViewModel::class.java)
        // While the ASR notification flag is true, the panel is GONE whatever the stored flag
        // says.
        if (asrPanelViewModel != null && asrPanelViewModel.notificationFlag?.value == true) {
            val lm = LogModule.PRO_NAV
            if (lm.isEnabled()) {
                lm.printLog(TAG, "getVisibility: isShowJPanelView")
            }
            return View.GONE
        }
        return if (visible) View.VISIBLE else View.GONE
    }

    override fun onVisibleChange(state: Int) {
        super.onVisibleChange(state)
        if (state == View.VISIBLE) {
            topPanel?.bindData(viewModel?.parkingInfo)
            reportExposure()
        }
    }

    override fun getVisibleStates(): Array<out String> {
        // Unlike the recommendation item, this list includes EnlargeRoadmap.
        return arrayOf("BrowseMap", "EnlargeRoadmap", "Voice", "NearbySearch", "DynamicLayer", "ArriveDest")
    }

    override fun observeViewModel() {
        val currentOwner = owner ?: return
        // Without a lifecycle owner nothing is observed, and visible keeps its constructor value.
        viewModel?.panelVisible?.observe(currentOwner, visibleObserver)
    }

    override fun removeObservers() {
        viewModel?.panelVisible?.removeObserver(visibleObserver)
    }

    companion object {
        private fun onVisibleDataChanged(itemView: ParkTipItem, v: Boolean?) {
            // A null value counts as false. Data is bound only after refreshVisible() and only
            // when the flag is true.
            itemView.visible = v == true
            itemView.refreshVisible()
            if (itemView.visible) {
                itemView.topPanel?.bindData(itemView.viewModel?.parkingInfo)
                itemView.reportExposure()
            }
        }
    }
}
