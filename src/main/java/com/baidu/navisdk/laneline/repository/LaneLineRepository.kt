/*
 * Route-guide repository for lane lines; reset and clear do nothing and laneCount returns zero.
 */
package com.baidu.navisdk.laneline.repository

import com.baidu.navisdk.ui.routeguide.repository.RouteGuideRepository

internal class LaneLineRepository : RouteGuideRepository() {

    companion object {}

    override fun reset() {
    }

    override fun clear() {
    }

    fun laneCount(): Int {
        return 0
    }
}
