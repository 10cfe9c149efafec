/*
 * Forwards each visibility change the view receives to one optional listener, after the TextView's
 * own handling.
 */
package com.baidu.navisdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/** A text view that tells its listener when its visibility, or an ancestor's, changes. */
open class BNVisibleListenTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var visibleListener: VisibleListener? = null

    /**
     * A new listener replaces the old one, and null stops the calls.
     */
    fun setVisibleListener(listener: VisibleListener?) {
        visibleListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView can be an ancestor, so the view itself may stay VISIBLE while it is hidden
        // from the screen.
        visibleListener?.onVisibilityChanged(changedView, visibility)
    }

    interface VisibleListener {
        fun onVisibilityChanged(view: View, visibility: Int)
    }
}
