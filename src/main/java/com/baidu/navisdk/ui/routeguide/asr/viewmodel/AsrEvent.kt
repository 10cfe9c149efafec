/*
 * Holds one voice-interaction event as immutable data: a required type with optional texts, a view
 * and a volume, printed under the name Event.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import android.view.View

data class AsrEvent(
    val type: AsrEventType,
    val mainText: String? = null,
    val multiPlayListenText: String? = null,
    val view: View? = null,
    val volume: Int = 0,
    val hintText: String? = null,
) {
    override fun toString(): String =
        "Event(type=$type, mainText=$mainText, multiPlayListenText=$multiPlayListenText, view=$view, volume=$volume, hintText=$hintText)"
}
