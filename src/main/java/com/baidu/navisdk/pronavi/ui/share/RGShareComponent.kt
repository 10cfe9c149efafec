/*
 * Shows and dismisses a SafetyShareGuide inside the view passed to createViewGroup, and drives a
 * share-loading indicator on the bottom bar status component. All actions are dispatched through
 * numeric API ids in handleApi. The guide is created on first show and reused until endSafetyShare
 * dismisses and drops it. Showing and hiding the loading indicator both send API id 10107 to
 * RGBottomBarStatusComponent; the show_type is 3 for show, with text and a callback, and 4 for
 * hide.
 */
package com.baidu.navisdk.pronavi.ui.share

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.module.ModuleConfig
import com.baidu.navisdk.module.pronavi.ActionCallback
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.other.SafetyShareGuide
import com.baidu.navisdk.util.common.LogModule

class RGShareComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    // 安全分享弹框页
    private var safetyShareGuide: SafetyShareGuide? = null

    override fun getComponentName() = "RGShareComponent"

    override fun createViewGroup(viewType: Int, view: View?): ViewGroup? {
        // Set before calling super; this is null when the view is not a ViewGroup, and the guide
        // is then shown with a null parent.
        rootViewGroup = view as? ViewGroup
        return super.createViewGroup(viewType, view)
    }

    override fun onConfigChanged(configuration: Configuration) {
        super.onConfigChanged(configuration)
        safetyShareGuide?.onConfigurationChanged(rootViewGroup)
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        // Ids 10001 to 10004 all return null, 10005 returns a boolean that is false when no guide
        // exists, and unknown ids go to the base class.
        return when (api.getApiId()) {
            10001 -> showSafetyShareGuide()
            10002 -> {
                endSafetyShare()
            }
            10003 -> showSafetyShareLoading()
            10004 -> hideSafetyShareLoading()
            10005 -> ApiResult.obtain().setData(
                isSafetyShareShowing()
            )
            else -> super.handleApi(api)
        }
    }

    /**
     * 显示安全分享页面
     * */
    private fun showSafetyShareGuide(): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "showSafetyShareGuide: ")
        }
        if (safetyShareGuide == null) {
            safetyShareGuide = SafetyShareGuide()
        }
        // Repeated show calls reuse the same guide instance instead of stacking new ones.
        safetyShareGuide?.show(rootViewGroup)
        return null
    }

    /**
     * 隐藏安全分享页面
     * */
    private fun endSafetyShare(): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "shareSafetyEnd: ")
        }
        safetyShareGuide?.dismiss()
        // Dropping the reference makes the next show build a fresh guide and makes
        // isSafetyShareShowing report false.
        safetyShareGuide = null
        return null
    }

    /**
     * 显示安全分享loading
     * */
    private fun showSafetyShareLoading(): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "showSafetyShareLoading: ")
        }
        // The callback only sets a flag; when it runs is decided by the receiving component.
        showShareLoadingCallback("分享请求中...", ActionCallback { setShareLoadingFlag() })
        return null
    }

    /**
     * 隐藏安全分享loading
     * */
    private fun hideSafetyShareLoading(): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "hideSafetyShareLoading: ")
        }
        // If newApiRequest returns null, the safe-call chain stops and no hide request is sent.
        uiContext.newApiRequest()?.toComponent("RGBottomBarStatusComponent")
            ?.setApiId(10107)
            ?.putParam("show_type", 4)
            ?.call()
        return null
    }

    /**
     * 判断安全分享是否正在显示
     * */
    private fun isSafetyShareShowing(): Boolean {
        return safetyShareGuide?.isShowing() ?: false
    }

    private fun setShareLoadingFlag() {
        // This is a flag on the shared ModuleConfig instance, and nothing in this class resets it
        // to false.
        ModuleConfig.getInstance().shareLoadingFlag = true
    }

    private fun showShareLoadingCallback(text: String, callback: ActionCallback?) {
        uiContext.newApiRequest()?.toComponent("RGBottomBarStatusComponent")
            ?.setApiId(10107)
            ?.putParam("show_type", 3)
            ?.putParam("show_text", text)
            ?.putParam("show_callback", callback)
            ?.call()
    }

}
