/*
 * One instance keeps the views in a list that getNotificationList returns itself, so callers add
 * and remove views on it directly.
 */
package com.baidu.navisdk.ui.routeguide.control

import android.view.View

/** Keeps the notification views of the route guidance and whether notifications may show. */
class NotificationStateManager private constructor() {
    private val notifications = ArrayList<View>()
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun hideAll() {
        // Sets each listed view to GONE, which frees its space, but keeps it in the list.
        notifications.forEach { it.visibility = View.GONE }
    }

    fun getNotificationList(): MutableList<View> = notifications

    companion object {
        private val INSTANCE = NotificationStateManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
