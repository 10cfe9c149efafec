/*
 * Answers API requests for this mode's notification views: id 1 returns the notification container
 * view group and id 2 the notification panel, each looked up through RouteGuideController and put
 * under the key "resultA".
 */
package com.baidu.navisdk.pronavi.jmode.ui.notification

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.car.ui.notification.RGNotificationComponent
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController

/**
 * 通知组件
 */
class RGJNotificationComponent protected constructor() : RGNotificationComponent(null) {

    override fun handleApi(request: ApiRequest): ApiResult {
        // Any other id falls through to the superclass handler.
        return when (request.getApiId()) {
            1 -> {
                ApiResult.obtain().put("resultA",
                    RouteGuideController.getInstance().getViewGroup(R.id.bnav_rg_notification_container_j))
            }
            2 -> {
                ApiResult.obtain().put("resultA",
                    RouteGuideController.getInstance().getViewGroup(R.id.bnav_rg_notification_panel_j))
            }
            else -> super.handleApi(request)
        }
    }
}
