/*
 * A notification card that inflates its own layout and then binds a NotificationModel into a title
 * and up to three buttons, each wrapped in a clickable frame. bindModel sets texts, visibility and
 * click handlers, which forward to onClickListener together with the button index. updateLayout
 * resizes buttons, padding and title for non-full-screen modes. Child views are looked up lazily,
 * so they are only resolved after init has inflated the layout.
 */
package com.baidu.navisdk.pronavi.ui.lightfeedback

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class LightFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookup is needed because property initializers run before the init block, which is
     * where the layout is inflated.
     */
    private val title: TextView by lazy { findViewById(R.id.title) }
    private val button1: TextView by lazy { findViewById(R.id.button1) }
    private val button2: TextView by lazy { findViewById(R.id.button2) }
    private val button3: TextView by lazy { findViewById(R.id.button3) }

    private val flButton1: FrameLayout by lazy { findViewById(R.id.fl_button1) }
    private val flButton2: FrameLayout by lazy { findViewById(R.id.fl_button2) }
    private val flButton3: FrameLayout by lazy { findViewById(R.id.fl_button3) }
    private val flClose: FrameLayout by lazy { findViewById(R.id.fl_close) }

    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }
    private val buttons: List<TextView> by lazy { listOf(button1, button2, button3) }
    private val flButtons: List<FrameLayout> by lazy { listOf(flButton1, flButton2, flButton3) }

    /**
     * Read at click time, so it can be set after bindModel; clicks are ignored while it is null.
     */
    var onClickListener: OnButtonClickListener? = null

    init {
        UiUtils.inflate(context, R.layout.nsdk_layout_light_feedback_view, this, true)
        UiUtils.setBackgroundResource(this, R.drawable.nsdk_nav_notification_gradient_blue_bg)
    }

    fun updateLayout(notificationMode: Int, isFullScreen: Boolean) {
        // In full screen nothing changes, so sizes from the layout or an earlier call remain. Mode
        // 2 uses the smaller set (56dp width, 13dp text, 3dp padding, 15dp title); any other mode
        // uses 60/14/4/17.
        if (!isFullScreen) {
            if (notificationMode == 2) {
                setButtonWidth(UiUtils.getDimenPx(R.dimen.navi_dimens_56dp))
                setButtonTextSize(UiUtils.getDimenFloat(R.dimen.navi_dimens_13dp).toFloat())
                setFlButtonPadding(UiUtils.getDimenPx(R.dimen.navi_dimens_3dp))
                // Sizes are passed in pixel units because the dimension values are already
                // converted from resources.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimenFloat(R.dimen.navi_dimens_15dp).toFloat())
            } else {
                setButtonWidth(UiUtils.getDimenPx(R.dimen.navi_dimens_60dp))
                setButtonTextSize(UiUtils.getDimenFloat(R.dimen.navi_dimens_14dp).toFloat())
                setFlButtonPadding(UiUtils.getDimenPx(R.dimen.navi_dimens_4dp))
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimenFloat(R.dimen.navi_dimens_17dp).toFloat())
            }
        }
    }

    fun bindModel(model: NotificationModel) {
        if (LogModule.UGC.isEnabled()) {
            LogModule.UGC.log("LightFeedbackView", "[update] $model")
        }
        title.text = model.title
        // getOrNull ignores models beyond the third button. Buttons without a model are not hidden
        // here, so they keep their previous visibility and text.
        model.buttonModels.forEachIndexed { index, buttonModel ->
            buttons.getOrNull(index)?.let { bindButton(it, buttonModel) }
            flButtons.getOrNull(index)?.let { bindFlButton(it, index, buttonModel) }
        }
        // The close handler is reassigned on every bind; only the latest one is active.
        flClose.setOnClickListener {
            onClickListener?.onCloseClick()
        }
        UiUtils.setImageResource(ivClose, R.drawable.bnav_ugc_main_card_close_icon)
        UiUtils.setTextColor(title, R.color.nsdk_rg_light_notification_title)
    }


    private fun setButtonTextSize(size: Float) {
        buttons.forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    private fun setButtonWidth(width: Int) {
        buttons.forEach {
            val layoutParams = it.layoutParams
            // Assigning layoutParams back is what makes the view request a new layout with the
            // changed width.
            layoutParams.width = width
            it.layoutParams = layoutParams
        }
    }

    private fun setFlButtonPadding(padding: Int) {
        flButtons.forEach {
            it.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * @param model Model for button
     */
    private fun bindFlButton(view: FrameLayout, index: Int, model: ButtonModel) {
        view.visibility = View.VISIBLE
        // The index is the model's position in buttonModels, from 0 to 2, and is passed unchanged
        // to onButtonClick.
        view.setOnClickListener {
            onClickListener?.onButtonClick(index, model)
        }
    }

    /**
     * @param model Model for button
     */
    private fun bindButton(view: TextView, model: ButtonModel) {
        // Visibility is only ever set to VISIBLE here, never reset.
        view.visibility = View.VISIBLE
        view.text = model.text
        UiUtils.setBackgroundResource(view, R.drawable.nsdk_light_notification_button_bg)
    }

    companion object

    interface OnButtonClickListener {
        fun onButtonClick(index: Int, model: ButtonModel)
        fun onCloseClick()
    }
}
