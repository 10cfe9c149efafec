package com.baidu.navisdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The SDK's LinearLayout, base of its linear widgets. */
open class BNLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
