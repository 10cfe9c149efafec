/*
 * Helpers that write a Message as one log line and detach a view from its ViewGroup parent, if it
 * has one.
 */
package com.baidu.navisdk.util.common

import android.os.Message
import android.view.View
import android.view.ViewGroup

fun Message.toLogString() =
        " what=${what} arg1=${arg1} arg2=${arg2}" + (if (obj != null) " obj=${obj}" else "") + " }"

fun removeFromParent(view: View?) {
    (view?.parent as? ViewGroup)?.removeView(view)
}
