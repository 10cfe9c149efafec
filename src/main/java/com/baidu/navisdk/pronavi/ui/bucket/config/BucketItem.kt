/*
 * Describes one bucket item with fixed placement values and three growable lists of linked ids.
 */
package com.baidu.navisdk.pronavi.ui.bucket.config

import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket

/**
 * One slot of a priority bucket: which item, its priority and order, the side it sits on, and the
 * items it affects, depends on or is shown with. The link methods return the item for chaining.
 */
open class BucketItem(
    val id: Int,
    val priority: Int,
    val order: Int,
    val group: Int,
    val location: BNViewPriorityBucket.ItemLocation,
    val mode: Int
) {
    /**
     * The group is 0.
     */
    constructor(id: Int, priority: Int, order: Int, location: BNViewPriorityBucket.ItemLocation, mode: Int) :
        this(id, priority, order, 0, location, mode)

    /**
     * Both group and mode are 0.
     */
    constructor(id: Int, priority: Int, order: Int, location: BNViewPriorityBucket.ItemLocation) :
        this(id, priority, order, 0, location, 0)

    /**
     * Each list starts empty and keeps ids in the order they were added, duplicates included.
     */
    val affectedItems = ArrayList<Int>()
    val dependentItems = ArrayList<Int>()
    val relatedItems = ArrayList<Int>()

    /**
     * Appends every id given and returns this item, so calls chain: item.affects(2,
     * 3).dependsOn(4) leaves affectedItems [2, 3] and dependentItems [4].
     */
    fun affects(vararg ids: Int) = apply { ids.forEach { affectedItems.add(it) } }

    fun dependsOn(vararg ids: Int) = apply { ids.forEach { dependentItems.add(it) } }

    fun addRelatedItems(vararg ids: Int) = apply { ids.forEach { relatedItems.add(it) } }
}
