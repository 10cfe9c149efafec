/*
 * A clickable banner that inflates its own layout into itself when built and keeps the right-arrow
 * child, so callers can show or hide it with a View visibility constant.
 */
package com.baidu.navisdk.ui.widget.ugc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.util.jar.JarUtils

class BNUgcReportFixBannerView : ConstraintLayout {
    var rightArrow:View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val root = JarUtils.inflate(context, R.layout.nsdk_ugc_report_fix_banner_layout, this)
        // The !! makes construction throw if the layout has no right_arrow view.
        rightArrow = root.findViewById(R.id.right_arrow)!!
    }

    /**
     * This sets the listener on this banner view.
     */
    fun setBannerClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }

    fun setRightArrowVisibility(visible:Int) {
        rightArrow.visibility = visible
    }
}
