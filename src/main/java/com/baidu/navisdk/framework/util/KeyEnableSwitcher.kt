/*
 * Keeps an on/off flag for each integer key, and keys that were never set read as disabled.
 */
package com.baidu.navisdk.framework.util

import android.util.SparseArray

class KeyEnableSwitcher(enableDefault: Boolean) {
    private val lock = Any()
    private val enableKeys = SparseArray<Boolean>()

    fun clear() {
        synchronized(lock) {
            enableKeys.clear()
        }
    }

    /**
     * The lookup falls back to false, so a key that was never enabled and a disabled key give the
     * same answer.
     */
    fun isKeyEnabled(bridgeID: Int): Boolean {
        return enableKeys.get(bridgeID, false)
    }

    fun disableKey(bridgeID: Int) {
        enableKeys.put(bridgeID, false)
    }

    fun enableKey(bridgeID: Int) {
        enableKeys.put(bridgeID, true)
    }
}
