package com.baidu.navisdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view of the SDK's layouts that shows a text with its drawables. */
open class BNDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
