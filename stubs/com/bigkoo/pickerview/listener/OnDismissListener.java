// Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.listener.OnDismissListener (not served):
// told, with the picker, when the picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
