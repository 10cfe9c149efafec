/*
 * Hosts a SettingPageController inside the view passed to createViewGroup. It forwards lifecycle,
 * configuration, visibility, back-press and activity-result events to that controller. The
 * controller is created lazily by showSettingPage or showMenuMoreView and dropped in
 * onDestroyComponent, so every other call null-checks it. Other components drive the page through
 * numeric API ids in handleApi. Show state is mirrored into RGPageStateVm and convoy display into
 * RGRouteStateVm. Hiding through hideSettingPageState goes through the view model rather than the
 * controller.
 */
package com.baidu.navisdk.pronavi.ui.settingpage

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.module.newguide.settings.SettingPageController
import com.baidu.navisdk.module.pronavi.ProNaviModule
import com.baidu.navisdk.pronavi.data.vm.RGPageStateVm
import com.baidu.navisdk.pronavi.data.vm.RGRouteStateVm
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.module.convoy.ConvoyMode
import com.baidu.navisdk.util.common.LogModule

/**
 * 设置页
 * */
class RGSettingPageComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    private var settingPage: SettingPageController? = null


    override fun getComponentName(): String {
        return "RGSettingPageComponent"
    }

    override fun isBackInterceptable(): Boolean {
        return false
    }

    override fun createViewGroup(viewType: Int, view: View?): ViewGroup? {
        super.createViewGroup(viewType, view)
        // This stays null when the given view is not a ViewGroup; showMenuMoreView then refuses to
        // run, and the controller gets a null parent.
        rootViewGroup = view as? ViewGroup
        // The mode-2 path never creates a controller, so it only acts if a controller already
        // exists from an earlier show.
        if (ProNaviModule.naviMode == 2) {
            showSettingPageFromVm()
        } else {
            showSettingPage()
        }
        // Returns null instead of the base result, because the page is placed into the given view
        // rather than into a new group.
        return null
    }

    override fun onNavPageToTop(bundle: Bundle?) {
        super.onNavPageToTop(bundle)
        // fromPage is null when the bundle is missing or lacks the key; the controller receives
        // that null as is.
        val fromPage = if (bundle != null && bundle.containsKey("from_page")) {
            bundle.getString("from_page")
        } else {
            null
        }
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "onNavPageToTop: $fromPage")
        }
        settingPage?.onNavPageToTop(fromPage)
    }

    override fun onConfigChanged(configuration: Configuration) {
        super.onConfigChanged(configuration)
        // Passes the stored root view and the base class's uiConfiguration, not the raw
        // Configuration argument.
        settingPage?.onConfigurationChanged(rootViewGroup, uiConfiguration)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        settingPage?.onVisibilityChanged(visible)
    }

    override fun onResumeComponent() {
        super.onResumeComponent()
        settingPage?.onResume()
    }

    /**
     * Pause is not forwarded to the controller, unlike resume, start and stop.
     */
    override fun onPauseComponent() {
        super.onPauseComponent()
    }

    override fun onStartComponent() {
        super.onStartComponent()
        settingPage?.onStart()
    }

    override fun onStopComponent() {
        super.onStopComponent()
        settingPage?.onStop()
    }

    override fun onDestroyComponent() {
        super.onDestroyComponent()
        settingPage?.onDestroy()
        // After this, later events are no-ops until a show call builds a new controller, so
        // onReleaseComponent only reaches a controller if it runs before destroy.
        settingPage = null
    }

    override fun onReleaseComponent() {
        super.onReleaseComponent()
        settingPage?.onRelease()
    }

    override fun onActivityResultComponent(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultComponent(requestCode, resultCode, data)
        when (requestCode) {
            // Only these request codes reach the controller; any other code is ignored here.
            3001, 3006, 4101, 4104 -> {
                settingPage?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onPageMessage(page: String?, name: String?, bundle: Bundle?) {
        super.onPageMessage(page, name, bundle)
        // These message names mean another page is opening, so the settings page is hidden through
        // the view model with the restart flag set to true.
        when (name) {
            "EnlargeRoadmap", "Colladamap", "Voice" -> {
                // 页面跳转，需要隐藏设置页
                hideSettingPageState(true)
            }
        }
    }


    // Api分发
    override fun handleApi(api: ApiRequest): ApiResult? {
        // Every handled id yields null except 10004, which wraps whether the controller is showing
        // and reports false when there is no controller; unknown ids fall through to the base
        // class.
        val apiResult: ApiResult? = when (api.getApiId()) {
            10001 -> {
                showConvoyPage()
                null
            }
            10002 -> {
                showSettingPage()
                null
            }
            10003 -> {
                showSettingPageFromVm()
                null
            }
            10004 -> {
                ApiResult.obtain().setData(
                    settingPage?.isShowing() ?: false
                )
            }
            10005 -> {
                // The menu value is read as an int from "paramA".
                showMenuMoreView(api.getInt("paramA"))
                null
            }
            10006 -> {
                // "paramA" is read as a boolean and passed to the view model as the
                // restart-hide-timer flag.
                hideSettingPageState(api.getBoolean("paramA"))
                null
            }
            10007 -> {
                settingPage?.setMode(api.getBoolean("paramA"))
                null
            }
            10008 -> {
                settingPage?.restartHideTimer()
                null
            }
            10009 -> {
                hideSettingPage()
                null
            }
            else -> {
                super.handleApi(api)
            }
        }
        return apiResult
    }

    /**
     * A visible page is hidden and the press consumed; otherwise the controller decides, and the
     * result is false when there is no controller or it declines.
     */
    override fun onBackPressed(): Boolean {
        return when {
            settingPage?.isShowing() == true -> {
                hideSettingPageState(true)
                true
            }
            settingPage?.onBackPressed() == true -> {
                return true
            }
            else -> ({
                false
            }).invoke()
        }

    }

    private fun showConvoyPage() {
        settingPage?.showConvoy()
        // The route view model is switched to ConvoyMode.SHOW even when there is no controller to
        // show anything.
        uiContext.getViewModel(RGRouteStateVm::class.java)?.updateConvoyMode(ConvoyMode.SHOW)
    }

    private fun showSettingPageFromVm() {
        settingPage?.showFromVm()
        // This path marks the page as not showing in the view model, the opposite of
        // showSettingPage.
        uiContext.getViewModel(RGPageStateVm::class.java)?.setSettingPageShowing(false)
    }

    private fun showSettingPage() {
        // Creates the controller on first use and reuses it until onDestroyComponent clears it.
        if (settingPage == null) {
            settingPage = SettingPageController()
        }
        settingPage?.show(uiContext.getContext(), uiContext, rootViewGroup, uiContext.getUiMode())
        uiContext.getViewModel(RGPageStateVm::class.java)?.setSettingPageShowing(true)
    }

    /**
     * 隐藏设置页
     * */
    private fun hideSettingPageState(restartHideTimer: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "hideSettingPage: $restartHideTimer")
        }
        // A missing RGPageStateVm makes this a silent no-op.
        uiContext.getViewModel(RGPageStateVm::class.java)?.hideSettingPage(restartHideTimer)
    }

    private fun hideSettingPage() {
        settingPage?.hide()
    }

    /**
     * 展示更多按钮页面
     */
    private fun showMenuMoreView(rvSetting: Int) {
        // Without a root view the more-menu has no parent, so the call is logged and dropped.
        if (rootViewGroup == null) {
            LogModule.PRO_NAV.warn(
                "Common: ",
                "showMenuMoreView mRootViewGroup is null"
            )
            return
        }
        if (settingPage == null) {
            settingPage = SettingPageController()
        }
        settingPage?.showMoreMenu(uiContext.getActivity(), uiContext, rootViewGroup, uiContext.getUiMode(), rvSetting)
    }

}
