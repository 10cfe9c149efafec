/*
 * One shared registry keeps listeners in a copy-on-write list, so the list can be walked while
 * listeners are added or removed.
 */
package com.baidu.navisdk.comapi.tts

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners told about the speech output; a listener is kept once. */
class TtsListenerRegistry private constructor() {
    private val listeners = CopyOnWriteArrayList<TtsListener>()

    fun addListener(listener: TtsListener?) {
        if (listener != null) {
            // addIfAbsent compares with equals, so adding the same listener twice keeps one entry.
            listeners.addIfAbsent(listener)
        }
    }

    fun removeListener(listener: TtsListener?) {
        // Removing null or an unknown listener changes nothing.
        listeners.remove(listener)
    }

    companion object {
        private val INSTANCE = TtsListenerRegistry()

        fun getInstance() = INSTANCE
    }
}
