/*
 * Supplies a small-screen ace bucket item with a compact speed view, a range-speed sub view and
 * the small-screen sizes that the base AceBucketItem lays them out with. Each size comes from the
 * resource helper under a style key, so these getters decide the numbers while the base class
 * decides when to read them. Speed changes arrive through the RGSpeedViewModel live data
 * registered at construction, and each one triggers refreshSpeed.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket.item

import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.smallscreen.speed.RangeSpeedView
import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreenSpeedCompactView
import com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenDimens
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.ace.AceBucketItem
import com.baidu.navisdk.pronavi.ui.speed.RG2DSpeedView
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubView

/**
 * 小屏 ace 车速项
 */
internal class AceSpeedItem(
    uiContext: UiContext,
    data: BucketItem, owner: LifecycleOwner
) : AceBucketItem(uiContext, data, owner) {

    /**
     * Built on the first call to getSpeedView, after which the same instance is returned every
     * time.
     */
    private val speedView by lazy { SmallScreenSpeedCompactView(uiContext) }
    /**
     * Built on the first call to getSubView and reused after that.
     */
    private val subView by lazy { RangeSpeedView(uiContext) }


    init {
        // If the UiContext has no RGSpeedViewModel, nothing is observed and speed refreshes never
        // come from here; the observer is bound to owner, so LiveData stops delivering once that
        // lifecycle is destroyed.
        uiContext.getViewModel(RGSpeedViewModel::class.java)?.speedLiveData?.observe(owner) {
            refreshSpeed()
        }
    }

    override fun getSpeedView(): RG2DSpeedView {
        return speedView
    }

    override fun getSpeedViewSize(): Int {
        return uiContext.getResHelper()
            .getDimen("speed", R.dimen.nsdk_rg_ss_2d_speed_view_size)
    }

    /**
     * Returns the same small-screen dimension whatever viewModel holds.
     */
    override fun getSpeedTextSize(viewModel: RGSpeedViewModel): Int {
        return uiContext.getResHelper()
            .getDimen("speed", R.dimen.nsdk_rg_ss_green_speed_speed_text_size)
    }


    /**
     * The same gap is used for every pair of neighbouring indices.
     */
    override fun getItemGap(index1: Int, index2: Int): Int {
        return SmallScreenDimens.getPx(uiContext, R.dimen.nsdk_rg_ss_navi_dimens_5dp)
    }

    override fun getSpeedViewHeight(): Int {
        return uiContext.getResHelper().getDimen("ace_speed",R.dimen.nsdk_rg_ss_green_speed_height)
    }

    override fun getSpeedViewWidth(): Int {
        return uiContext.getResHelper().getDimen("ace_speed",R.dimen.nsdk_rg_ss_green_speed_width)
    }
    override fun getSubView(): SubView? {
        return subView
    }

    companion object

}
