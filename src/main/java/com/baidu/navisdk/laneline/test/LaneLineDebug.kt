/*
 * Holds a lane debug flag that starts false and is read statically.
 */
package com.baidu.navisdk.laneline.test

class LaneLineDebug {
    companion object {
        private var debugLane = false

        @JvmStatic
        fun isDebugLane(): Boolean {
            return debugLane
        }
    }
}
