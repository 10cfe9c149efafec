/*
 * Holds only ItemLocation, which bucket items use to pick their side.
 */
package com.baidu.navisdk.ui.widget.bucket

/** A row of views shown by priority; items sit at its start or its end. */
class BNViewPriorityBucket {
    enum class ItemLocation { START, END }
}
