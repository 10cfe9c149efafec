/*
 * Builds the small-screen interval-speed entry on top of RgIntervalSpeedItem by putting in a
 * SmallScreenIntervalSpeedView and a small-screen item gap. The view object lives in the inherited
 * intervalView field. createContentView creates it only once and reuses it after that. releaseView
 * only resets it, so a later createContentView call works on the same instance.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.smallscreen.intervalSpeed.SmallScreenIntervalSpeedView
import com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenDimens
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed.RgIntervalSpeedItem
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleModel

/**
 * 小屏区间测速入口
 */
class IntervalSpeedItem(uiContext: UiContext, data: BucketItem, owner: LifecycleOwner) :
    RgIntervalSpeedItem(uiContext, data, owner) {
    override fun createContentView(
        parentView: ViewGroup,
        index: Int,
        context: Context,
        isInit: Boolean
    ): View {
        if (intervalView == null) {
            intervalView =
                SmallScreenIntervalSpeedView(uiContext)
        }
        // The nav style is pushed on every call, not only at creation, so a reused view picks up
        // the current style.
        intervalView?.setNavStyle(uiContext.getNavStyle())
        // When SpeedStyleModel is missing or returns no style, COMMON is used.
        return intervalView!!.createView(
            uiContext, parentView, 1,
            uiContext.getViewModel(SpeedStyleModel::class.java)?.getSpeedStyle()
                ?: SpeedStyleModel.SpeedStyle.COMMON
        )
    }

    override fun getItemGap(index1: Int, index2: Int): Int {
        return SmallScreenDimens.getPx(uiContext, R.dimen.nsdk_rg_ss_navi_dimens_5dp)
    }

    override fun releaseView() {
        intervalView?.reset()
        // Each release also sends one statistics event through the stat builder.
        uiContext.getStatBuilder().setTag("RGSSBucketGroupComponent").setCode(1017).setValue(52)
            .send()
    }

    companion object
}
