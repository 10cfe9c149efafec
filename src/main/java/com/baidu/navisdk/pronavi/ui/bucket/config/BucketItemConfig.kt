package com.baidu.navisdk.pronavi.ui.bucket.config

/** The bucket configurations' name for a [BucketItem]. */
typealias BucketItemConfig = BucketItem
