/*
 * Each method returns a mutable ArrayList of items for one stage: first, second or third.
 */
package com.baidu.navisdk.pronavi.ui.bucket.config

/** Builds the item lists of the three bucket stages. */
interface BucketConfig {
    fun buildFirstBucketList(): ArrayList<BucketItem>

    fun buildSecondBucketList(): ArrayList<BucketItem>

    fun buildThirdBucketList(): ArrayList<BucketItem>
}
