/*
 * One instance appends codes to a list under a lock, so threads can add at once; order and
 * duplicates are kept.
 */
package com.baidu.navisdk.util.statistic.userop

/** Collects the codes of the user's operations (e.g. "3.ka", volume up by key) for statistics. */
class UserOpStatistics private constructor() {
    private val ops = ArrayList<String>()

    @Synchronized
    fun add(op: String) {
        ops.add(op)
    }

    companion object {
        private val INSTANCE = UserOpStatistics()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
