/*
 * Recyclable subview whose hide cleanup shuts notifications down: when active it clears the UI
 * context's showing flag, then disables the shared NotificationStateManager, hides all
 * notifications and empties its list.
 */
package com.baidu.navisdk.pronavi.jmode.ui.notification

import android.content.Context
import android.view.ViewGroup
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview

class RGJSubviewCleaner(context: Context, parent: ViewGroup, index: Int) :
    RecyclableSubview(context, parent, index) {

    override fun onHideCleanup() {
        if (isActive) {
            // A null UI context is skipped.
            RouteGuideManager.getInstance().getUiContext()?.let {
                it.setShowing(false)
            }
        }
        NotificationStateManager.getInstance().setEnabled(false)
        NotificationStateManager.getInstance().hideAll()
        NotificationStateManager.getInstance().getNotificationList().clear()
    }
}
