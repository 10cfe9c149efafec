/*
 * Right-side bucket of type 1: it binds the parent's nsdk_ss_rg_right_bucket view as both its
 * bucket and its content view, and otherwise keeps the base behaviour.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket

import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket
import com.baidu.navisdk.util.common.LogModule

/**
 * 小屏诱导下的右侧车道条
 *
 */
class RGSSRightBucketComponent(uiContext: UiContext) :
        RGSSBaseBucketComponent<UiContext>(uiContext, 1) {
    override fun getComponentName(): String {
        return "RGSSRightBucketComponent"
    }

    /**
     * Without a parent view, no bucket is set, so later attachItem calls would throw.
     */
    override fun onContentViewCreate(moduleId: Int, parentModuleContentView: View?): View? {
        return if (parentModuleContentView != null) {
            setBucket(parentModuleContentView.findViewById<BNViewPriorityBucket>(R.id.nsdk_ss_rg_right_bucket))
            getBucket()
        } else {
            if (LogModule.PRO_NAV.isErrorEnabled()) {
                LogModule.PRO_NAV.error(TAG, "onContentViewCreate: parentModuleContentView is null ")
            }
            null
        }
    }
}
