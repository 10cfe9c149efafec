/*
 * Gives one handler for a successful wait and one for a failed wait.
 */
package com.baidu.navisdk.util.common

/** Told whether a usable location arrived while [LocationWaiter] waited. */
interface LocationWaitCallback {
    fun onSuccess()

    fun onFailed()
}
