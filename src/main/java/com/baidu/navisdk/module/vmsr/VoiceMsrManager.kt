/*
 * One shared manager. onKeyDown always returns false, so the caller goes on with its own handling
 * of every key.
 */
package com.baidu.navisdk.module.vmsr

import android.view.KeyEvent

/**
 * The voice assistant's key handling: a key can start voice input on head units that have a voice
 * key. This build has no voice input, so no key is taken.
 */
class VoiceMsrManager private constructor() {

    /** True when the key started voice input. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    companion object {
        private val INSTANCE = VoiceMsrManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
