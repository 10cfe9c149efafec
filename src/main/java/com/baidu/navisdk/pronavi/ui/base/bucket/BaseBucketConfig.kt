/*
 * Builds the three stage lists of bucket items by a fixed template that subclasses fill in. Each
 * build method makes a new list and lets that stage's common hook add its items first. It then
 * asks the UI context whether the layout is wide and calls exactly one of the stage's wide or
 * narrow hooks. Common items therefore always come before layout-specific ones.
 */
package com.baidu.navisdk.pronavi.ui.base.bucket

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem

abstract class BaseBucketConfig(private val uiContext: UiContext) : BucketConfig {

    override fun buildFirstBucketList(): ArrayList<BucketItem> {
        val list = ArrayList<BucketItem>()
        addFirstStageCommon(list)
        // The layout is checked again on every build, so a list built after a layout change
        // follows the width reported at that moment.
        if (uiContext.isWideLayout()) {
            addFirstStageWide(list)
        } else {
            addFirstStageNarrow(list)
        }
        return list
    }

    override fun buildSecondBucketList(): ArrayList<BucketItem> {
        val list = ArrayList<BucketItem>()
        addSecondStageCommon(list)
        if (uiContext.isWideLayout()) {
            addSecondStageWide(list)
        } else {
            addSecondStageNarrow(list)
        }
        return list
    }

    override fun buildThirdBucketList(): ArrayList<BucketItem> {
        val list = ArrayList<BucketItem>()
        addThirdStageCommon(list)
        if (uiContext.isWideLayout()) {
            addThirdStageWide(list)
        } else {
            addThirdStageNarrow(list)
        }
        return list
    }

    abstract fun addFirstStageCommon(list: ArrayList<BucketItem>)

    abstract fun addFirstStageNarrow(list: ArrayList<BucketItem>)

    abstract fun addFirstStageWide(list: ArrayList<BucketItem>)

    abstract fun addSecondStageCommon(list: ArrayList<BucketItem>)

    abstract fun addSecondStageNarrow(list: ArrayList<BucketItem>)

    abstract fun addSecondStageWide(list: ArrayList<BucketItem>)

    abstract fun addThirdStageCommon(list: ArrayList<BucketItem>)

    abstract fun addThirdStageNarrow(list: ArrayList<BucketItem>)

    abstract fun addThirdStageWide(list: ArrayList<BucketItem>)
}
