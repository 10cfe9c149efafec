/*
 * Builds the priority bucket layout by giving BaseBucketConfig its BucketItem entries for three
 * stages, each split into a common list plus wide and narrow additions. Items go into the caller's
 * ArrayList in the order written. Ids can recur across stages: 48 and 49 appear in both the first
 * and the second stage, with a different last argument. Links are written from both ends, so 49
 * affects 48 while 48 depends on 49.
 */
package com.baidu.navisdk.pronavi.ui.bucket.config

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.base.bucket.BaseBucketConfig
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket
import java.util.ArrayList

open class PriorityBucketConfig(
    uiContext: UiContext
) : BaseBucketConfig(uiContext) {
    /**
     * Appends three START items; 48 and 49 reuse their first-stage ids but pass 2 as the last
     * argument where the first stage passes 1.
     */
    override fun addSecondStageCommon(list: ArrayList<BucketItem>) {
        list.add(
            BucketItem(
                111, 111, 0, BNViewPriorityBucket.ItemLocation.START,
                2
            )
        )
        list.add(
            BucketItem(
                48, 4, 1, BNViewPriorityBucket.ItemLocation.START,
                2
            ).dependsOn(49)
        )
        list.add(
            BucketItem(
                49, 3, 2, BNViewPriorityBucket.ItemLocation.START,
                2
            ).affects(48)
        )
    }

    /**
     * Adds nothing, so the second stage has only the common entries in both wide and narrow
     * layouts.
     */
    override fun addSecondStageWide(list: ArrayList<BucketItem>) {
    }

    override fun addSecondStageNarrow(list: ArrayList<BucketItem>) {
    }

    /**
     * Item 2 lists 3, 38 and 48 in affects, and each of those lists 2 in dependsOn; the same
     * mirroring holds between 38 and both 3 and 48.
     */
    override fun addFirstStageCommon(list: ArrayList<BucketItem>) {
        list.add(
            BucketItem(
                2, 3, 5, BNViewPriorityBucket.ItemLocation.START
            ).affects(3, 38, 48)
        )
        list.add(
            BucketItem(
                38, 3, 7, BNViewPriorityBucket.ItemLocation.START
            ).affects(3, 48).dependsOn(2)
        )
        list.add(
            BucketItem(
                3, 4, 10, BNViewPriorityBucket.ItemLocation.START
            ).dependsOn(38, 2)
        )
        list.add(
            BucketItem(
                48, 4, 14, BNViewPriorityBucket.ItemLocation.START,
                1
            ).dependsOn(38, 2, 49)
        )
        list.add(
            BucketItem(
                49, 3, 11, BNViewPriorityBucket.ItemLocation.START,
                1
            ).affects(48)
        )
        // Item 28 is the only END entry in the common first-stage list.
        list.add(BucketItem(28, 10, 0, BNViewPriorityBucket.ItemLocation.END))
    }

    override fun addFirstStageWide(list: ArrayList<BucketItem>) {
        // The wide list differs from the narrow one only in passing 1 as the last argument of item
        // 40.
        list.add(BucketItem(40, 100, 3, BNViewPriorityBucket.ItemLocation.END, 1))
        list.add(BucketItem(41, 100, 4, BNViewPriorityBucket.ItemLocation.END))
    }

    override fun addFirstStageNarrow(list: ArrayList<BucketItem>) {
        list.add(BucketItem(40, 100, 3, BNViewPriorityBucket.ItemLocation.END))
        list.add(BucketItem(41, 100, 4, BNViewPriorityBucket.ItemLocation.END))
    }

    /**
     * Items 46, 50 and 19 use the six-argument constructor, with 2 placed before the location and
     * 0 after it.
     */
    override fun addThirdStageCommon(list: ArrayList<BucketItem>) {
        list.add(
            BucketItem(
                46, 15, 5, 2,
                BNViewPriorityBucket.ItemLocation.END,
                0
            ).affects(19, 47).dependsOn(50)
        )
        // 50 affects 46 while 46 depends on 50, and both list 19, which depends on 47, 46 and 50.
        list.add(
            BucketItem(
                50, 15, 4, 2,
                BNViewPriorityBucket.ItemLocation.END,
                0
            ).affects(19, 47, 46)
        )
        list.add(
            BucketItem(
                19, 6, 3, 2,
                BNViewPriorityBucket.ItemLocation.END,
                0
            ).dependsOn(47, 46, 50)
        )
        // These three END items carry no affects or dependsOn links.
        list.add(BucketItem(29, 10, 0, BNViewPriorityBucket.ItemLocation.END))
        list.add(BucketItem(24, 1, 2, BNViewPriorityBucket.ItemLocation.END))
        list.add(BucketItem(23, 1, 15, BNViewPriorityBucket.ItemLocation.END))
    }

    override fun addThirdStageWide(list: ArrayList<BucketItem>) {
    }

    override fun addThirdStageNarrow(list: ArrayList<BucketItem>) {
    }
}
