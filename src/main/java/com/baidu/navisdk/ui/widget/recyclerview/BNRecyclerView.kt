/*
 * A RecyclerView whose measure pass catches any Throwable from the superclass instead of letting
 * it propagate: the stack trace is always printed, and the error is also logged under the
 * COMMON_UI module when that module is enabled.
 */
package com.baidu.navisdk.ui.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.baidu.navisdk.util.common.LogModule

class BNRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        try {
            super.onMeasure(widthSpec, heightSpec)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            if (LogModule.COMMON_UI.isEnabled) {
                LogModule.COMMON_UI.logError(
                    "BNRecyclerView",
                    throwable
                )
            }
        }
    }
}
