package com.baidu.navisdk.yellowtipdata.model.data

/** A click action of the route result's bottom buttons, as the cloud config gives it. */
class ResultBottomClickAction(val key: Int, val value: String, val extra: String)
