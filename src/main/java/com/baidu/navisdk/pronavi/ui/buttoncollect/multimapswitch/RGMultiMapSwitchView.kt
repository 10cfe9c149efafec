/*
 * A LinearLayout that draws a list of ButtonData as image-text buttons separated by divider views.
 * Its direction comes from the nsdk_show_type attribute. setBtnList rebuilds every child for a
 * screen orientation: portrait keeps the list order and landscape reverses it. Button and icon
 * sizes are read from dimension resources chosen by orientation and, in landscape, by icar display
 * mode. A click on a child is mapped back to its ButtonData by list index and passed to the
 * registered OnBtnClickListener.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.multimapswitch

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.buttoncollect.data.ButtonData
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.pronavi.widget.RGImageTextBtn
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.jar.JarUtils

class RGMultiMapSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * A value of 0, either read from the attribute or left as the default, gives HORIZONTAL. Any
     * other value gives VERTICAL.
     */
    var mType = 0

    private val portBtns = ArrayList<RGImageTextBtn>(3)

    private val landBtns = ArrayList<RGImageTextBtn>(3)

    private var clickListener: OnBtnClickListener? = null

    private val btnDataList = ArrayList<ButtonData>(3)

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RGNaviPlayView)
            // The hasValue check keeps mType at 0 when the attribute is not set.
            if (ta.hasValue(R.styleable.RGNaviPlayView_nsdk_show_type)) {
                mType = ta.getInt(R.styleable.RGNaviPlayView_nsdk_show_type, 0)
            }
        }
        orientation = if (mType == 0) {
            HORIZONTAL
        } else {
            VERTICAL
        }
    }

    /**
     * btnType is a Configuration orientation constant. It is passed to the factory as the button
     * type and also picks the button and icon sizes. The tag is copied from the data so the button
     * can be matched to its mode.
     */
    private fun createBtn(buttonData: ButtonData, btnType: Int): RGImageTextBtn {
        val btnSize = getBtnSize(btnType)
        val iconSize = getIconSize(btnType)
        val layout = RGImageTextBtn.factory.create(
            context, buttonData.icon, buttonData.texts, btnType,
            R.drawable.transparent, btnSize.first, btnSize.second, buttonData.selectedIcon
        )
        layout.setIconSize(iconSize.first, iconSize.second)
        layout.tag = buttonData.tag
        return layout
    }

    /**
     * index is the position in btnDataList, not the child position. Dividers and landscape
     * reversal shift child positions, so each listener captures the list index instead.
     */
    private fun notifyBtnClick(v: View, index: Int) {
        clickListener?.let {
            it.onBtnClick(btnDataList[index], v)
        }
    }

    private val layoutBgPadding = Rect()

    /**
     * Fills the shared layoutBgPadding rect with the background drawable's padding. With no
     * background, the rect is returned unchanged. Every caller receives the same Rect instance.
     */
    val layoutBgShadow: Rect
        get() {
            background?.let {
                it.getPadding(layoutBgPadding)
                return layoutBgPadding
            }
            return layoutBgPadding
        }

    /**
     * 按竖屏/横屏匹配获取按钮尺寸
     *
     * @return size<第一项为宽，第二项为高>
     */
    private fun getBtnSize(orientation: Int): Pair<Int, Int> {
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape
            val width: Int
            val height: Int
            if (ProNaviUtil.DisplayMode.isIcarMode()) {
                width = LayoutParams.MATCH_PARENT
                height = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_land_dynamic_btn_width)
            } else {
                width = LayoutParams.MATCH_PARENT
                height = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_collect_multi_btn_land_height)
            }
            Pair(width, height)
        } else {
            // portrait
            val width =
                JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_collect_multi_btn_port_width)
            val height = LayoutParams.MATCH_PARENT
            Pair(width, height)
        }
    }

    /**
     * 按竖屏/横屏匹配获取按钮下显示的icon尺寸
     *
     * @return size<第一项为宽，第二项为高>
     */
    private fun getIconSize(orientation: Int): Pair<Int, Int> {
        val size = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape
            val w = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_fixed_btn_land_icon_size)
            val h = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_fixed_btn_land_icon_size)
            Pair(w, h)
        } else {
            // portrait
            val w = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_fixed_btn_port_icon_size)
            val h = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_fixed_btn_port_icon_size)
            Pair(w, h)
        }
        return size
    }

    /**
     * 创建分隔线
     */
    private fun createDivider(orientation: Int): View {
        val divider = View(context)
        val dividerLP: ViewGroup.MarginLayoutParams
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            UiUtils.setBackgroundDrawable(divider, R.drawable.bnav_interval_divider_land)
            dividerLP = ViewGroup.MarginLayoutParams(1, LayoutParams.MATCH_PARENT)
        } else {
            UiUtils.setBackgroundDrawable(divider, R.drawable.bnav_interval_divider)
            dividerLP = ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, 1)
        }
        val offset =
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_collect_view_divider_margin)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dividerLP.topMargin = offset
            dividerLP.bottomMargin = offset
        } else {
            dividerLP.leftMargin = offset
            dividerLP.rightMargin = offset
        }
        divider.layoutParams = dividerLP
        return divider
    }

    /**
     * Only portrait and landscape are handled; any other value changes nothing.
     */
    fun updateBtnSize(screenOrientation: Int) {
        when (screenOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                for (btn in portBtns) {
                    val size = getBtnSize(screenOrientation)
                    btn.updateSize(screenOrientation, size.first, size.second)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                for (btn in landBtns) {
                    val size = getBtnSize(screenOrientation)
                    btn.updateSize(screenOrientation, size.first, size.second)
                }
            }
            else -> {}
        }
    }

    /**
     * Copies the caller's list so that click indexes refer to this call's order. All old children
     * are removed first. An orientation other than portrait or landscape leaves the view empty.
     */
    fun setBtnList(btnList: ArrayList<ButtonData>, orientation: Int) {
        btnDataList.clear()
        btnDataList.addAll(btnList)
        val count = btnDataList.size
        removeAllViews()
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                for (i in 0 until count) {
                    val btn = createBtn(btnDataList[i], orientation)
                    addView(btn)
                    btn.setOnClickListener {
                        notifyBtnClick(it, i)
                    }
                    // A divider follows every button except the last. Three buttons therefore give
                    // five children: button, divider, button, divider, button.
                    if (i != count - 1) {
                        addView(createDivider(orientation))
                    }
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 横屏时倒序排列按钮
                for (i in count - 1 downTo 0) {
                    val btn = createBtn(btnDataList[i], orientation)
                    addView(btn)
                    btn.setOnClickListener {
                        notifyBtnClick(it, i)
                    }
                    if (i != 0) {
                        addView(createDivider(orientation))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It only sets the callback
     * used by the inner buttons and does not make the layout itself clickable.
     */
    fun setOnClickListener(onClickListener: OnBtnClickListener) {
        clickListener = onClickListener
    }

    interface OnBtnClickListener {

        /**
         * Receives the tapped button's data and the button view that was clicked.
         */
        fun onBtnClick(data: ButtonData, v: View)

    }

}
