/*
 * Shows one dynamic service-area entry, built from a background container, a text label and an
 * icon inflated from a layout. Every constructor ends in the three-argument one, which inflates
 * the layout and binds the three lateinit views, so updateView can be called right after
 * construction. updateView gets its whole styling from DynaItemUtils.buildInfo and applies the
 * visibility, colors, text and icon.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.highway

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData
import com.baidu.navisdk.ui.util.UiUtils

/**
 * @Description 服务区动态条目的展示
 */
class BNServiceDynaItemView : FrameLayout {

    var mUtils = DynaItemUtils()
    lateinit var bgImg: ViewGroup
    lateinit var textView: TextView
    lateinit var iconImg: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }


    private fun initViews() {
        UiUtils.inflate(context, R.layout.nsdk_layout_hw_service_dyna_panel, this, true)
        bgImg = findViewById(R.id.bg)
        textView = findViewById(R.id.textView)
        iconImg = findViewById(R.id.icon)
    }


    fun updateView(latest: Boolean, bean: ServiceAreaData) {
        val info = DynaItemUtils.buildInfo(bean, latest)

        visibility = if (info.isVisible) View.VISIBLE else View.GONE
        // bgColor and textColor hold color resource ids, which are resolved to color values here.
        bgImg.setBackgroundColor(UiUtils.getColor(info.bgColor))
        textView.setTextColor(UiUtils.getColor(info.textColor))
        textView.text = info.text

        // A negative iconRes, such as the -1 of the parking-space presets, hides the icon instead
        // of loading a drawable.
        if (info.iconRes < 0) {
            iconImg.visibility = View.GONE
        } else {
            iconImg.visibility = View.VISIBLE
            iconImg.setImageDrawable(UiUtils.getDrawable(info.iconRes))
        }
    }

}
