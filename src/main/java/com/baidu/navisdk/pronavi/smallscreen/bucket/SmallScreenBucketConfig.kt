/*
 * Supplies item configs to BaseBucketConfig through its stage hooks. The first-stage common hook
 * adds item 52 at START with related items 54 and 53, and the third-stage common hook adds item 51
 * at END. Every second-stage, wide and narrow hook adds nothing. The class is open, so subclasses
 * can override individual hooks.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.base.bucket.BaseBucketConfig
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket

/**
 * 简单地给左右车道条中添加车道条元素
 * 重写addXxx函数来设置车道条元素的优先级、位置
 *
 */
open class SmallScreenBucketConfig(uiContext: UiContext) : BaseBucketConfig(uiContext) {
    override fun addFirstStageCommon(list: ArrayList<BucketItemConfig>) {
        // The list receives the value returned by addRelatedItems.
        list.add(BucketItemConfig(52, 3, 5, BNViewPriorityBucket.ItemLocation.START)
                .addRelatedItems(54, 53))
    }

    /**
     * This stage adds nothing for wide or narrow layouts; a subclass override can add items here.
     */
    override fun addFirstStageWide(list: ArrayList<BucketItemConfig>) {

    }

    override fun addFirstStageNarrow(list: ArrayList<BucketItemConfig>) {

    }

    override fun addSecondStageCommon(list: ArrayList<BucketItemConfig>) {
    }

    override fun addSecondStageWide(list: ArrayList<BucketItemConfig>) {
    }

    override fun addSecondStageNarrow(list: ArrayList<BucketItemConfig>) {
    }

    override fun addThirdStageCommon(list: ArrayList<BucketItemConfig>) {
        list.add(BucketItemConfig(51, 10, 0, BNViewPriorityBucket.ItemLocation.END))
    }

    override fun addThirdStageWide(list: ArrayList<BucketItemConfig>) {
    }

    override fun addThirdStageNarrow(list: ArrayList<BucketItemConfig>) {
    }

}
