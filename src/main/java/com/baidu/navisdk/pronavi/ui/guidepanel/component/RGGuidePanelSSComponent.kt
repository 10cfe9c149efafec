/*
 * Small-screen variant of the 2D guide panel that swaps in an RGGuidePanelSSView and drives a
 * Lottie animation from the guide panel state. onInitialize builds the LottieAnimController on the
 * container view and subscribes it to GuidePanelViewModel state. onBindViewModel then subscribes
 * the inherited guideObserver to RouteGuideVdrData panel data, and removeObservers undoes that
 * subscription. On a configuration change, the orientation is pushed to the panel and the Lottie
 * controller, and the current state is replayed so the animation matches the new layout.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.GuidePanelViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideVdrData
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanelSSView
import com.baidu.navisdk.pronavi.ui.guidepanel.lottie.LottieAnimController
import com.baidu.navisdk.util.common.LogModule

class RGGuidePanelSSComponent(context: UiContext) : RGGuidePanel2DComponent(context) {

    private var lottieAnimController: LottieAnimController? = null
    private var routeGuideViewModel: RouteGuideVdrData? = null

    override fun getComponentName(): String {
        return "RGGuidePanelSSComponent"
    }

    override fun onStop() {
        super.onStop()
    }

    override fun removeObservers() {
        super.removeObservers()
        routeGuideViewModel?.getPanelLiveData()?.removeObserver(guideObserver)
    }

    override fun onInitialize() {
        super.onInitialize()
        // The controller needs mContainerView, so this must run after the container has been
        // created.
        lottieAnimController = LottieAnimController(
            mContainerView,
            R.id.bnav_rg_ss_guide_panel_lottie_anim_view,
            true
        ).apply {
            context.getViewModel(GuidePanelViewModel::class.java)
                ?.getStateLiveData()
                ?.observe(this@RGGuidePanelSSComponent) {
                    // Each state emission is routed through handleLottieAnimator, so a null state
                    // stops the animation instead of running it.
                    handleLottieAnimator(it)
                }
        }
    }

    override fun onBindViewModel() {
        super.onBindViewModel()
        routeGuideViewModel = mContext.getViewModel(RouteGuideVdrData::class.java)
        routeGuideViewModel?.getPanelLiveData()?.observe(this, guideObserver)
    }

    override fun createPanelView(layoutRes: Int, rootView: View?): View {
        // The panel view is created only once; later calls reuse it and ignore layoutRes and
        // rootView.
        if (guidePanel == null) {
            guidePanel = RGGuidePanelSSView(mContext)
        }
        return guidePanel as RGGuidePanelSSView
    }

    override fun createContainerView(layoutRes: Int, rootView: View?): ViewGroup? {
        // When rootView is null or lacks this id, the container becomes null and the Lottie
        // controller built later is handed null.
        mContainerView =
            rootView?.findViewById(R.id.bnav_rg_small_screen_guide_panel_container)
        return mContainerView
    }

    override fun setupPanel() {
        // The panel starts fully transparent.
        guidePanel?.setPanelAlpha(0f)
        // The empty listener consumes taps on the container so they do not fall through to views
        // beneath it.
        mContainerView?.setOnClickListener {
            // 空点击事件，拦截点击
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        guidePanel?.onConfigurationChanged(
            newConfig?.orientation
                ?: Configuration.ORIENTATION_PORTRAIT
        )
        lottieAnimController?.onConfigurationChanged(
            mContainerView,
            newConfig?.orientation
                ?: Configuration.ORIENTATION_PORTRAIT
        )
        // The stored state is reapplied because the controller was just reconfigured for the new
        // orientation.
        handleLottieAnimator(
            context.getViewModel(GuidePanelViewModel::class.java)
                ?.getStateLiveData()?.value
        )
    }

    private fun handleLottieAnimator(nowState: GuidePanelViewModel.GuidePanelState?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "handleLottieAnimator: $nowState")
        }
        if (nowState == null) {
            lottieAnimController?.stop()
        } else {
            lottieAnimController?.run(nowState)
        }
    }
}
