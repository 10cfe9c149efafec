/*
 * Adapts BaseTextWatcher for one watcher shared by several fields. setFocusView and getFocusView
 * wrap the base class's bound view, and each onAfterText call is forwarded to afterTextChanged
 * with this watcher. Subclasses override that empty hook and ask getFocusView which field changed.
 */
package com.syrevan.snail.widget;

import android.text.Editable;
import android.view.View;

/**
 * One watcher shared by several fields: the field that has the focus is kept as the focus view,
 * and afterTextChanged receives this watcher so the handler can tell which field changed.
 */
public abstract class FocusTextWatcher extends BaseTextWatcher {

    public void setFocusView(View view) {
        bindView(view);
    }

    public View getFocusView() {
        return getBoundView();
    }

    @Override
    public void onAfterText(BaseTextWatcher owner, Editable s) {
        afterTextChanged(this, s);
    }

    public void afterTextChanged(FocusTextWatcher watcher, Editable s) {
    }
}
