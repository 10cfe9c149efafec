/*
 * Left-side bucket of type 0: it takes the view with id nsdk_ss_rg_left_bucket inside the parent
 * module's view as both its bucket and its content view. It handles API type 1017 by reading
 * "paramA" as a state; when that state is 2, it refreshes the visibility of item 52 as a SpeedItem
 * and item 53 as an AceSpeedItem, if they are present. Other API types go to the superclass.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket

import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.AceSpeedItem
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.SpeedItem
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket
import com.baidu.navisdk.util.common.LogModule

/**
 * 小屏诱导下的左侧车道条
 *
 */
class RGSSLeftBucketComponent(uiContext: UiContext) :
    RGSSBaseBucketComponent<UiContext>(uiContext, 0) {

    override fun getComponentName(): String {
        return "RGSSLeftBucketComponent"
    }

    /**
     * Sets the bucket that attachItem needs. A null parent leaves any earlier bucket in place and
     * returns null.
     */
    override fun onContentViewCreate(moduleId: Int, parentModuleContentView: View?): View? {
        return if (parentModuleContentView != null) {
            setBucket(parentModuleContentView.findViewById<BNViewPriorityBucket>(R.id.nsdk_ss_rg_left_bucket))
            getBucket()
        } else {
            if (LogModule.PRO_NAV.isErrorEnabled()) {
                LogModule.PRO_NAV.error(TAG, "onContentViewCreate: parentModuleContentView is null ")
            }
            null
        }
    }

    /**
     * 刷新左侧车道条速度显示
     */
    private fun refreshBtnVisible(state: Int, api: ApiRequest) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "refreshBtnVisible: " + RouteGuideUtils.getStateName(state) + "," + api)
        }
        // Other states are only logged.
        if (state == 2) {
            getItemById<SpeedItem>(52, SpeedItem::class.java)?.refreshVisible()
            getItemById<AceSpeedItem>(53, AceSpeedItem::class.java)?.refreshVisible()
        }
    }

    override fun execute(api: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(TAG, "execute: " + api)
        }
        when (api.getApiType()) {
            // Handled here without calling super; the caller receives null.
            1017 -> {
                refreshBtnVisible(api.getInt("paramA"), api)
                return null
            }
        }
        return super.execute(api)
    }
}
