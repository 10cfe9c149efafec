/*
 * Shows the map-switch buttons in a focusable PopupWindow dropped below an anchor view that
 * another component returns, and closes it again. observeData ties the popup to FixedBtnViewModel
 * visibility: VISIBLE while componentState is 2 builds a fresh popup through showNaviPlay, and any
 * other value dismisses it. Stop, the auto-hide timeout, a configuration change outside state 2
 * and a button click all end in dismissPopup. Every dismissal except the replacement inside
 * showNaviPlay runs onPopupDismissed, which hides this component and sets the fixed button GONE.
 * The button list is read from MultiMapSwitchViewModel each time the popup is built.
 */
package com.baidu.navisdk.pronavi.icar.ui.multimap

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.MultiMapVm
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.data.ButtonData
import com.baidu.navisdk.pronavi.ui.buttoncollect.fixed.FixedBtnViewModel
import com.baidu.navisdk.pronavi.ui.buttoncollect.multimapswitch.MultiMapSwitchViewModel
import com.baidu.navisdk.pronavi.ui.buttoncollect.naviplay.RGNaviPlayView
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class RGICar2D3DBtnComponent(context: UiContext) : RGUiComponent<UiContext>(context),
    RGNaviPlayView.ClickListener {

    // 监听底部收纳按钮的显示/隐藏事件，驱动 PopupWindow 的展开和收起

    private var popupWindow: PopupWindow? = null

    override fun getComponentName(): String = "RGICar2D3DBtnComponent"

    private val btnListObserver: Observer<ArrayList<ButtonData>> by lazy {
        Observer { btnList -> }
    }

    // ─── 内部 ─────────────────────────────────────────────────────────────────

    private fun findAnchorView(): View? {
        // Asks the bucket component with code 2020. The anchor is the result's resultA entry, and
        // is null when the result is null or has no such entry.
        val result = uiContext.getApiCenter()
            .request("RGBucketGroupComponent") // 收纳按钮组件
            .setCode(2020)
            .execute()
        return result?.get("resultA") as View?
    }

    private fun dismissPopup() {
        // The safe call plus the comparison with true makes this a no-op when no popup exists or
        // it is already closed.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    private fun onPopupDismissed() {
        // This is the common exit for touch-outside, timeout, click and stop, so the component and
        // the fixed button disappear together.
        hideComponent()
        context.getViewModel(FixedBtnViewModel::class.java)
            ?.setBtnVisibility(View.GONE)
    }

    private fun showNaviPlay() {
        // Without an anchor the method logs and returns, leaving any existing popup as it is.
        val anchorView = findAnchorView() ?: run {
            val log = LogModule.PRO_NAV
            if (log.isOpen()) {
                log.e(logTag, "showNaviPlay: anchor view is null")
            }
            return
        }
        val applicationContext = context.applicationContext
        val view = RGNaviPlayView(applicationContext)
        val btnList = uiContext.getViewModel(MultiMapSwitchViewModel::class.java)
            ?.getBtnListLiveData()?.value
        view.orientation = LinearLayout.VERTICAL
        val bgRes = R.drawable.bnav_rg_btn_new_transparency_bg
        UiUtils.setBackgroundRes(view, bgRes)
        view.setButtonData(btnList, 2)
        view.setOnClickListener(this)
        val padding = getPortBgPadding(bgRes)
        // The background's vertical padding is added to the measured rows: 300 px measured plus 10
        // top and 10 bottom gives 320. A null list counts as zero rows.
        val height = view.measureHeight(btnList?.size ?: 0) + padding.top + padding.bottom
        val icarWidth = JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_icar_land_btn_size)
        // The listener is cleared first so that closing the old popup does not run
        // onPopupDismissed and hide the component that is about to show the new one.
        popupWindow?.apply {
            setOnDismissListener(null)
            dismiss()
        }
        popupWindow =
            PopupWindow(view, icarWidth, height, true).apply {
                isOutsideTouchable = true
            }.apply {
                setOnDismissListener { onPopupDismissed() }
            }
        // The x offset centres the popup under the anchor. A 120 px anchor with an 80 px popup
        // gives an offset of 20.
        popupWindow?.showAsDropDown(anchorView, (anchorView.width - icarWidth) / 2, 0)
        // Arms the component's auto-hide, which later arrives at hideByTimeout and closes the
        // popup.
        scheduleHide(10000)
    }

    // ─── 自动隐藏 / 配置变化 ────────────────────────────────────────────────────

    override fun hideByTimeout() {
        val log = LogModule.PRO_NAV
        if (log.isOpen()) {
            log.e(logTag, "hideByTimeOut: ")
        }
        dismissPopup()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // In state 2 the popup is rebuilt for the new configuration only if the fixed button is
        // visible. A missing view model or value counts as GONE.
        if (componentState == 2) {
            val value = context.getViewModel(FixedBtnViewModel::class.java)
                ?.getVisibilityData()?.value ?: View.GONE
            if (value == View.VISIBLE) {
                showNaviPlay()
            }
        } else {
            dismissPopup()
        }
    }

    // ─── RGNaviPlayView.ClickListener ────────────────────────────────────────

    override fun onMultiMapSwitchBtnClick(btnData: ButtonData, view: View) {
        // The button id is used as an enum constant name. valueOf throws IllegalArgumentException
        // when no MultiMapState has that name.
        val targetState = btnData.id
        val log = LogModule.PRO_NAV
        if (log.isOpen()) {
            log.e(logTag, "onClickMultiMapSwitchBtn: $btnData, $targetState")
        }
        // The map is switched first, then the switch view model is told the new state, and then
        // the popup is closed, which also hides the fixed button.
        uiContext.getViewModel(MultiMapVm::class.java)
            ?.switchMultiMap(MultiMapState.valueOf(targetState))
        uiContext.getViewModel(MultiMapSwitchViewModel::class.java)
            ?.onMultiMapStateChanged(MultiMapState.valueOf(targetState))
        dismissPopup()
    }

    // ─── 观察 ─────────────────────────────────────────────────────────────────

    override fun observeData() {
        super.observeData()
        context.getViewModel(FixedBtnViewModel::class.java)
            ?.getVisibilityLiveData()
            ?.observe(this, Observer<Int?> { visibility ->
                if (visibility != View.VISIBLE) {
                    dismissPopup()
                } else if (componentState == 2) {
                    showNaviPlay()
                }
            })
        uiContext.getViewModel(MultiMapSwitchViewModel::class.java)
            ?.getBtnListLiveData()
            ?.observe(this, btnListObserver)
    }

    override fun onStop() {
        super.onStop()
        dismissPopup()
    }

    private fun getPortBgPadding(resId: Int): Rect {
        val rect = Rect()
        try {
            val background = JarUtils.getResources().getDrawable(resId)
            // If the drawable is missing or loading throws, the Rect stays all zeros, so the popup
            // height gets no padding.
            background?.getPadding(rect)
        } catch (e: Exception) {
            val log = LogModule.PRO_NAV
            if (log.isOpen()) {
                log.e(logTag, "portBgPaddingRect exception: $e")
            }
        }
        return rect
    }
}
