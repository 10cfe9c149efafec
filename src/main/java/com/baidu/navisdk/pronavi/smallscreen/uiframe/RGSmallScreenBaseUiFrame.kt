/*
 * Base UI frame for the small-screen guidance UI. Construction sets up modules, choosing car-only
 * or phone-only hooks from the context's car mode. A module group places every module straight
 * into one root view inflated from a fixed layout. While attached, the frame acts as the context's
 * interceptor, loads the "onCreate" and "normal" groups, and tells the map controller whether the
 * screen is portrait. API request 10002 loads a single named module on demand.
 */
package com.baidu.navisdk.pronavi.smallscreen.uiframe

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.logic.interceptor.Interceptor
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.widget.RGRootViewFrameLayout
import com.baidu.navisdk.uiframe.UiModuleGroup
import com.baidu.navisdk.util.common.removeFromParent
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

abstract class RGSmallScreenBaseUiFrame<C : UiContext>(context: C,
    view: View?
) : RGUiFrame<C>("RGSmallScreenUi", context, view, false), Interceptor {
    /**
     * This runs from the init block, during construction, so subclass overrides run before the
     * subclass's own property initializers.
     */
    private fun initModules() {
        initCommon()
        if (getContext().isICarMode()) {
            initCarOnlyModules()
        } else {
            initPhoneOnlyModules()
        }
    }

    protected open fun initCommon() {}

    protected open fun initCarOnlyModules() {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.log(mTag, "initOnlyICarModule: ")
        }
    }

    protected open fun initPhoneOnlyModules() {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.log(mTag, "initOnlyPhoneModule: ")
        }
    }

    /**
     * The layoutId argument is ignored; every call returns the same small-screen root layout.
     */
    protected fun getRootLayoutId(layoutId: Int): Int {
        return R.layout.nsdk_layout_rg_small_screen_root_view
    }

    override fun createView(context: Context?, layoutId: Int): ViewGroup {
        super.createView(context, layoutId)
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.log(mTag, "loadUiFrameRootView:$layoutId")
        }
        // Any earlier root is detached and emptied before it is replaced. A failure there is only
        // printed and does not stop the new inflation.
        try {
            if (mUiFrameRootView != null) {
                removeFromParent(mUiFrameRootView)
                mUiFrameRootView.removeAllViews()
                mUiFrameRootView = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The root is inflated without attaching it to a parent. The cast throws if the layout's
        // root is not an RGRootViewFrameLayout.
        mUiFrameRootView =
            JarUtils.preloadInflate(context, getRootLayoutId(layoutId), null, false) as RGRootViewFrameLayout
        return mUiFrameRootView
    }

    public override fun handleApi(api: ApiRequest): ApiResult? {
        // For ID 10002, a non-empty "module" param loads that one module, and null is returned
        // whether or not anything loaded. Other IDs go to the parent.
        if (api.getApiId() == 10002) {
            val module = api.getParam("module") as String?
            if (!TextUtils.isEmpty(module)) {
                loadModules(arrayOf(module))
            }
            return null
        }
        return super.handleApi(api)
    }

    override fun createModuleGroup(rootView: View?): UiModuleGroup<C?> {
        return object : RGUiModuleGroup(mUiContext) {
            override fun getContainer(layoutId: Int, view: View?): ViewGroup? {
                // Every module goes into the rootView given to createModuleGroup, whatever
                // layoutId is requested.
                return rootView as ViewGroup
            }

            override fun obtainRootView(layoutId: Int, view: View?): View? {
                // The current root is reused if it exists; otherwise one is created from the
                // module context's activity.
                return if (this@RGSmallScreenBaseUiFrame.mUiFrameRootView == null) this@RGSmallScreenBaseUiFrame.createView(
                    mModuleContext.getActivity(), layoutId
                ) else this@RGSmallScreenBaseUiFrame.mUiFrameRootView
            }

            override fun onDestroy() {
                super.onDestroy()
                // This only detaches the root from its parent; the frame keeps the reference.
                val rootViewLayout = this@RGSmallScreenBaseUiFrame.mUiFrameRootView
                if (rootViewLayout != null) {
                    removeFromParent(rootViewLayout)
                }
            }

            public override fun getGroupName(): String {
                return "RGSmallScreenUiModular"
            }

            /**
             * The defaults match the first group that onAttach loads.
             */
            override fun getDefaultGroups(): Array<String> {
                return arrayOf("onCreate")
            }

            override fun getInitGroups(): Array<String> {
                return arrayOf("onCreate")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration, newRootView: View) {
        super.onConfigurationChanged(newConfig, newRootView)
    }

    public override fun getContext(): C {
        return super.getContext() as C
    }

    override fun isPreloadEnabled(): Boolean {
        return false
    }

    public override fun onAttach() {
        super.onAttach()
        val interceptorHost = mUiContext.getInterceptorHost()
        if (interceptorHost != null) {
            interceptorHost.setInterceptor(this)
        }
        // The interceptor is installed before the groups load for the current orientation.
        loadModuleGroups(mUiContext.getOrientation(), arrayOf("onCreate", "normal"))
        val mapController = mUiContext.getMapController()
        if (mapController != null) {
            // Any orientation other than landscape, including undefined, is treated as portrait.
            mapController.setPortrait(mUiContext.getOrientation() != Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    public override fun onDetach() {
        super.onDetach()
        val interceptorHost = mUiContext.getInterceptorHost()
        if (interceptorHost != null) {
            // This mirrors onAttach, so the frame stops intercepting once detached.
            interceptorHost.removeInterceptor(this)
        }
    }

    init {
        initModules()
    }
}
