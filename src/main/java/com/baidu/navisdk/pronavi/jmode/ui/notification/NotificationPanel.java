/*
 * Notification view whose dismissal also clears shared state. If the view was active, the
 * route-guide UiContext, when present, is marked inactive; the NotificationStateManager is then
 * reset and marked not showing.
 */
package com.baidu.navisdk.pronavi.jmode.ui.notification;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.BaseNotificationView;
import com.baidu.navisdk.ui.routeguide.model.MarkerModel;

public final class NotificationPanel extends BaseNotificationView {

    public NotificationPanel(Context context, ViewGroup superMapContainer, MarkerModel markerModel) {
        super(context, superMapContainer, markerModel);
    }

    @Override
    protected void onDismiss() {
        if (viewState.isActive()) {
            UiContext uiModel = RouteGuideManager.getInstance().getUiContext();
            if (uiModel != null) {
                uiModel.setActive(false);
            }
        }
        // Runs whether or not the view was active, so the manager is never left marked as showing
        // after dismissal.
        NotificationStateManager.getInstance().reset();
        NotificationStateManager.getInstance().setShowing(false);
    }
}
