/*
 * Extends the base priority-bucket configuration for the truck panel by adding one more entry to
 * the common first-stage list. Everything else comes from PriorityBucketConfig.
 */
package com.baidu.navisdk.pronavi.truck.ui.bucket.config

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.pronavi.ui.bucket.config.PriorityBucketConfig
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket

/**
 * 货车优先级面板使用配置, 在PriorityBucketConfig的基础上添加货车的栏位占位配置
 */
internal class TruckBucketConfig(uiContext: UiContext) : PriorityBucketConfig(uiContext) {
    override fun addFirstStageCommon(list: ArrayList<BucketItem>) {
        // The parent's items are added first, so the truck item always comes after them in the
        // list.
        super.addFirstStageCommon(list)
        // The item is built from the values 110, 110 and 11, anchored at the START location.
        list.add(BucketItem(110, 110, 11, BNViewPriorityBucket.ItemLocation.START))
    }
}
