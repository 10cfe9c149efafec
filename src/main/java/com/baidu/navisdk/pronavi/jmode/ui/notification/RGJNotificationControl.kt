/*
 * Notification policy for J mode: it sets isJMode at construction, leaves the state hooks empty
 * and narrows which types may show.
 */
package com.baidu.navisdk.pronavi.jmode.ui.notification

import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager

class RGJNotificationControl : NotificationStateManager() {
    init {
        isJMode = true
    }

    override fun onStateInit() {
    }

    override fun onStateUpdate() {
    }

    override fun onStateReset() {
    }

    override fun canShowDuringAsr(type: Int): Boolean {
        // The type is ignored; nothing shows while ASR runs.
        return !AsrManager.getInstance().isRunning()
    }

    override fun isTypeSupported(type: Int): Boolean {
        return type != 104
    }

    override fun isNotificationEnabled(type: Int): Boolean {
        // Only type 1 passes, and only if the superclass also enables it.
        return super.isNotificationEnabled(type) && type == 1
    }

    override fun canShowWithOthers(type: Int, hideOthers: Boolean): Boolean {
        return true
    }
}
