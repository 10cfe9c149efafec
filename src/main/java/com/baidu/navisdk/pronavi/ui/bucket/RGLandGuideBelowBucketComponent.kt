/*
 * Manages a priority bucket view that is found by a fixed resource id inside the parent module's
 * content. It answers API requests either by refreshing item visibility or by returning the lane
 * line item's guide subview. On a configuration change it rebuilds and attaches the content in
 * landscape and releases the bucket in any other orientation. The layout listener is registered
 * when the component is shown and detached when the bucket view is released.
 */
package com.baidu.navisdk.pronavi.ui.bucket

import android.content.res.Configuration
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviMarker
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.LaneLineItem
import com.baidu.navisdk.ui.routeguide.mapmode.subview.GuideSubView
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils

open class RGLandGuideBelowBucketComponent(
    context: UiContext
) : RGBaseBucketComponent<UiContext> (context, 2, false),
    HdNaviMarker {

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    override fun onShow() {
        super.onShow()
        addBucketLayoutListener()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun createBucketView(contentType: Int, parentModuleContentView: View?): View? {
        // Yields null unless a parent view is given and the content type is 2, the same value
        // passed to the base constructor and treated by isNotBelowBucketType as the below-bucket
        // type.
        return if (parentModuleContentView == null || contentType != 2) {
            if (LogModule.PRO_NAV.isWarnEnabled()) {
                LogModule.PRO_NAV.warn(logTag,
                    "onContentViewCreate: parentModuleContentView is null ")
            }
            return null
        } else {
            // The view is stored in bucketView as well as returned; executeApi does nothing while
            // bucketView is null.
            bucketView = parentModuleContentView
                .findViewById<BNViewPriorityBucket>(R.id.nsdk_rg_land_guide_below_bucket)
            bucketView
        }
    }

    override fun releaseBucketView() {
        // The listener is detached before the base release so that it is not left on the content
        // view.
        removeBucketLayoutListener()
        super.releaseBucketView()
    }

    override fun isNotBelowBucketType(bucketType: Int): Boolean {
        return bucketType != 2
    }

    override fun executeApi(api: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "execute: $api")
        }
        var event: ApiResult? = null
        // With no bucket view, every request returns null without being handled.
        if (bucketView == null) {
            return null
        }
        val eventIndex = api.getEventIndex()
        // Only the third case yields a result; the two refresh cases and any other index fall
        // through to null.
        when (eventIndex) {
            1005 -> {
                refreshAllVisible()
            }
            1017 -> {
                refreshButtonVisible(api)
            }
            122661 -> {
                event = ApiResult.obtain().setData(findBucketSubview())
            }
        }
        return event
    }

    override fun handleConfigurationChange(newConfig: Configuration) {
        orientation = newConfig.orientation
        // 先移除监听
        removeBucketLayoutListener()

        val view = cachedContentView
        // Skips rebuilding when the cached view and the current content view have the same hash
        // and the new orientation is landscape. The listener removed above is not re-added on this
        // path.
        if (view != null && contentView != null && view.hashCode() == contentView.hashCode() &&
            orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule.PRO_NAV.info(logTag, "onConfigurationChanged if:$contentView")
            }
            return
        }
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "onConfigurationChanged else:$contentView")
        }
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "onConfigurationChanged: $orientation")
        }
        // Landscape rebuilds and attaches the content. Any other orientation releases the bucket
        // view and clears the reference, so later API requests become no-ops.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initContentView()
            attachContentView()
        } else {
            releaseBucketView()
            bucketView = null
        }
    }

    // 111 is the item code of the lane line bucket item
    private fun findBucketSubview(): GuideSubView? {
        val laneBucketItem = getBucketItem(111, LaneLineItem::class.java)
        return laneBucketItem?.guideSubView
    }

    private fun addBucketLayoutListener() {
        // Removing first keeps the same listener from being registered twice when the component is
        // shown repeatedly.
        removeBucketLayoutListener()

        if (contentView == null || layoutChangeListener == null) {
            return
        }
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "addBucketLayoutListener: ")
        }
        contentView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun removeBucketLayoutListener() {
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "removeBucketLayoutListener: ")
        }
        if (layoutChangeListener == null || contentView == null) {
            return
        }
        contentView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    private fun refreshButtonVisible(api: ApiRequest) {
        // paramA holds the button code whose visibility changed. Only 111 touches the lane line
        // item; other codes are logged and ignored.
        val endEvent = api.getInt("paramA")
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info(logTag, "refreshBtnVisible: ${RouteGuideUtils.getButtonName(endEvent)}")
        }
        if (endEvent == 111) {
            val laneLineItem = getBucketItem(111, LaneLineItem::class.java)
            laneLineItem?.refreshVisible()
        }
    }

    override fun refreshAllVisible() {
        val itemArray = mItemArray
        // An absent or empty item array skips the base refresh entirely.
        if (itemArray == null || itemArray.size() == 0) {
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule.PRO_NAV.info(logTag,
                    "refreshAllVisible: item is null")
            }
            return
        }
        super.refreshAllVisible()
    }

    override fun getComponentName(): String {
        return "RGLandGuideBelowBucketComponent"
    }
}
