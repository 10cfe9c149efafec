/*
 * Shows a popup of voice-mode buttons in landscape, anchored below a button owned by
 * RGICarBottomFixedBtnComponent. The navi-play visibility LiveData in FixedButtonViewModel drives
 * it: VISIBLE opens the popup, anything else closes it. Every dismiss, except replacing the popup,
 * writes GONE back to that value, which keeps the state in step. A button click sends a command to
 * the subview listener, posts a behaviour event, records a stat and closes the popup. A timed
 * auto-hide and configuration changes also close it.
 */
package com.baidu.navisdk.pronavi.icar.ui.naviplay

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.data.ButtonData
import com.baidu.navisdk.pronavi.ui.buttoncollect.fixed.FixedButtonViewModel
import com.baidu.navisdk.pronavi.ui.buttoncollect.naviplay.NaviPlayViewModel
import com.baidu.navisdk.pronavi.ui.buttoncollect.naviplay.RGNaviPlayView
import com.baidu.navisdk.behavrules.event.BehavEvent
import com.baidu.navisdk.behavrules.util.EventBus
import com.baidu.navisdk.ui.routeguide.utils.VoiceModeUtil
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.ui.widget.BNSafePopupWindow
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGICarNaviPlayComponent(context: UiContext) : RGUiComponent<UiContext>(context), RGNaviPlayView.NaviPlayClickListener {
    /**
     * Holds at most one popup; showPopup dismisses any earlier one before creating a new one.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Lazy, so the same observer instance is reused each time it is registered.
     */
    private val naviPlayObserver = lazy { Observer<ArrayList<ButtonData>?> { onListChanged(it) } }
    private val buttonListObserver: Observer<ArrayList<ButtonData>?> get() = naviPlayObserver.value

    override val componentName: String
        get() = "RGICarNaviPlayComponent"

    private fun onListChanged(buttonList: ArrayList<ButtonData>?) {
        // 列表变化不做处理，弹窗展示时读取最新数据
    }

    private fun findAnchorView(): View? {
        // Asks the bottom fixed button component, through function id 40100, for its view under
        // the key "resultA"; null when there is no result.
        val bsPair = uiContext.newApiRequest().target("RGICarBottomFixedBtnComponent").funcId(40100).execute()
        return bsPair?.getValue("resultA") as View?
    }

    private fun hidePopup() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.log(TAG, "hideNaviPlay: ")
        // Dismissing fires onDismissed, which sets visibility to GONE. The observer then calls
        // back here, and the isShowing check stops any further loop.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
    }

    private fun showPopup() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.log(TAG, "showNaviPlay: ")
        // Without an anchor, nothing is created.
        val anchorView = findAnchorView() ?: run {
            if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.log(TAG, "showNaviPlay: anchor view is null")
            return
        }

        val appContext = context.applicationContext
        val fullView = RGNaviPlayView(appContext)

        val vm = uiContext.getViewModel(NaviPlayViewModel::class.java)
        val mList = vm?.getButtonList()?.value
        fullView.orientation = LinearLayout.VERTICAL
        UiUtils.setBackground(fullView, R.drawable.bnav_rg_btn_new_transparency_bg)
        fullView.setButtonList(mList, 2)
        fullView.setOnClickListener(this)

        // 高度按背景 padding + 按钮内容高度计算
        val bgPadding = getBgPaddingRect(R.drawable.bnav_rg_btn_new_transparency_bg)
        // Height is the measured height for the number of buttons (0 when the list is null) plus
        // the vertical background padding. Example: 300 + 8 + 8 = 316.
        val containerHeight = fullView.measureHeight(mList?.size ?: 0) + bgPadding.top + bgPadding.bottom
        val viewWidth = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_land_btn_size)
        // The old listener is cleared first, so replacing the popup does not run onDismissed.
        // Running it would set visibility to GONE and cancel the auto-hide.
        popupWindow?.apply {
            setOnDismissListener(null)
            dismiss()
        }
        popupWindow = BNSafePopupWindow(fullView, viewWidth, containerHeight, true)
        // With outside touch enabled, a tap outside dismisses the popup, which runs onDismissed.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener { onDismissed() }
        try {
            // Centres the popup under the anchor. Example: an anchor 120 wide and a view 80 wide
            // give an x offset of 20.
            popupWindow?.showAsDropDown(anchorView, (anchorView.width - viewWidth) / 2, 0)
            startAutoHide(10000)
        } catch (e: Throwable) {
            // If showing fails, the popup is hidden and the timer cancelled, so no later timeout
            // acts on a popup that never appeared.
            hidePopup()
            cancelAutoHide()
            if (LogModule.PRO_NAV.isErrorLoggable()) LogModule.PRO_NAV.logError(
                TAG, "showNaviPlay: mPopupWindow show failed, e:$e"
            )
        }
        // Recorded whether or not the show succeeded.
        UserOpStatistics.getInstance().add("3.5.7.1")
    }

    /**
     * Runs for outside taps, timeouts, clicks, detach and rotation to portrait, so the view model
     * never stays VISIBLE after the popup closes.
     */
    private fun onDismissed() {
        cancelAutoHide()
        val vm = context.getViewModel(FixedButtonViewModel::class.java)
        vm?.setNaviPlayVisibility(View.GONE)
    }

    private fun onNaviPlayVisibilityChanged(visibility: Int?) {
        // A VISIBLE value in portrait neither shows nor hides the popup.
        if (visibility == null || visibility != View.VISIBLE) {
            hidePopup()
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 仅横屏下弹出
            showPopup()
        }
    }

    /**
     * Returns a zero-padded Rect when the drawable cannot be loaded.
     */
    private fun getBgPaddingRect(bgRes: Int): Rect {
        val bgPaddingRect = Rect()
        try {
            val drawable = JarUtils.getResources().getDrawable(bgRes)
            drawable?.getPadding(bgPaddingRect)
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log("RGNormalHDSize", "portBgPaddingRect exception: $e")
            }
        }
        return bgPaddingRect
    }

    override fun onHideTimeout() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.log(TAG, "hideByTimeOut: ")
        // Goes through hidePopup, so the dismiss listener still resets visibility.
        hidePopup()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = orientation
        // A missing value counts as GONE. Hiding in portrait sets visibility to GONE, so rotating
        // back to landscape afterwards does not reopen the popup.
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val vm = context.getViewModel(FixedButtonViewModel::class.java)
            val visibility = vm?.getNaviPlayVisibility()?.value ?: View.GONE
            if (visibility == View.VISIBLE) {
                showPopup()
            }
        } else {
            hidePopup()
        }
    }

    override fun onNaviPlayButtonClick(buttonData: ButtonData, view: View) {
        // The view tag must hold an integer string, or the parse throws. That index is passed both
        // as the command argument and to the stat.
        val oldViewIndex = view.tag.toString().toInt()
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.log(
            TAG, "onClickNaviPlayView: $buttonData, $oldViewIndex"
        )
        // With no subview listener, nothing is sent and no stat is recorded, but the popup still
        // closes.
        context.getSubViewListener()?.let {
            it.onCommand(6, 0, oldViewIndex, null)
            // Indexes 0 and 1 post the play event, 2 the quiet event and 3 the just-warning event.
            // Any other index posts no event.
            when (oldViewIndex) {
                0, 1 -> EventBus.getInstance().post(BehavEvent("asr_e_c_voice_mode_play"))
                2 -> EventBus.getInstance().post(BehavEvent("asr_e_c_voice_mode_quiet"))
                3 -> EventBus.getInstance().post(BehavEvent("asr_e_c_voice_mode_justwarning"))
            }
            UserOpStatistics.getInstance().addWithParams(
                "3.5.7.2", VoiceModeUtil.getStatParam(oldViewIndex), null, "3"
            )
        }
        hidePopup()
    }

    override fun registerObservers() {
        super.registerObservers()
        val btnVm = context.getViewModel(FixedButtonViewModel::class.java)
        // Observes with this component as lifecycle owner, so updates stop with its lifecycle.
        btnVm?.getNaviPlayVisibility()?.let { visibility ->
            visibility.observe(this, Observer<Int?> { value -> onNaviPlayVisibilityChanged(value) })
        }

        val vm = uiContext.getViewModel(NaviPlayViewModel::class.java)
        // The button list observer does nothing, because showPopup reads the current list each
        // time.
        vm?.getButtonList()?.observe(this, buttonListObserver)
    }

    override fun onDetach() {
        super.onDetach()
        // Closes any open popup when detached; the dismiss also sets visibility to GONE.
        hidePopup()
    }
}
