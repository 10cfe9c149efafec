/*
 * Maps a speed string to status 1, 2 or 3. A numeric string is checked against the range before
 * the limit, and any other string except "--" throws on toInt.
 */
package com.baidu.navisdk.ui.routeguide.ace

object AceSpeedJudge {
    /**
     * ACE合适车速的判断规则
     * */
    fun judgeSpeedStatus(speed: String, minSpeed: Int, maxSpeed: Int, speedLimit: Int): Int {
        return when {
            "--" == speed -> 1
            // Example: with range 40..60 and limit 50, speed "55" gives 2 even though it exceeds
            // the limit.
            speed.toInt() in minSpeed..maxSpeed -> 2
            speed.toInt() > speedLimit && speedLimit > 0 -> 3
            else -> 1
        }
    }
}
