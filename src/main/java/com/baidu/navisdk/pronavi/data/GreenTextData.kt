package com.baidu.navisdk.pronavi.data

/** What the road-name bar shows on a green-light route: its texts, for how long (ms), in which colour. */
data class GreenTextData(val text: List<String>, val durationMs: Int, val colorRes: Int)
