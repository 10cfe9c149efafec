/*
 * A FrameLayout that keeps its parent and its slot index; subclasses set isActive and may override
 * onHideCleanup, whose default does nothing.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A subview of the route guidance shown in its parent at the given index and reused after being
 * hidden; [onHideCleanup] runs when it is hidden, and [isActive] tells whether it is showing.
 */
abstract class RecyclableSubview(context: Context, protected val parentView: ViewGroup, protected val index: Int) :
    FrameLayout(context) {
    /**
     * False until a subclass sets it; other code can only read it.
     */
    var isActive = false
        protected set

    protected open fun onHideCleanup() {
    }
}
