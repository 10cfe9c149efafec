/*
 * Groups the listeners a base view raises when it is shown, hidden, cancelled, dismissed or
 * clicked outside. Each callback receives the view itself. The outside-click callback also carries
 * an int type and a variable argument list.
 */
package com.baidu.navisdk.ui.baseview.interfaces;

import com.baidu.navisdk.ui.baseview.model.BaseParams;

public interface BaseViewCallbacks<T extends BaseParams> {

    public interface OnShowListener {
        public void onShow(BaseViewCallbacks view);
    }

    public interface OnHideListener {
        public void onHide(BaseViewCallbacks view);
    }

    public interface OnCancelListener {
        public void onCancel(BaseViewCallbacks view);
    }

    public interface OnDismissListener {
        public void onDismiss(BaseViewCallbacks view);
    }

    public interface OnOutClickListener {
        public void onOutClick(BaseViewCallbacks view, int type, Object... args);
    }
}
