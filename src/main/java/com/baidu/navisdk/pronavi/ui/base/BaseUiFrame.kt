/*
 * Base class for navigation page frames that adds switch hooks and merging of function-switch
 * flags. updateNaviMapFun replaces the stored switch map with the full state from the map and then
 * applies the changed entries on top. getMergedFunSwitchMap returns a fresh copy of that map, with
 * any extra entries from subclasses added last. The show/hide switch hooks, config-change handling
 * and createView are open defaults that subclasses override.
 */
package com.baidu.navisdk.pronavi.ui.base

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.pageframe.ui.BNStoreUiFrame
import com.baidu.navisdk.pageframe.ui.PageUi
import com.baidu.navisdk.util.common.LogModule

/**
 * ClassName: BaseUiFrame
 * Description: 导航同层页面基类
 */
open class BaseUiFrame<C : PageUi> constructor(
    name: String,
    context: C,
    rootView: View?,
    val switchEnabled: Boolean
) : BNStoreUiFrame<C>(name, context, rootView) {
    /**
     * Holds the latest full switch state. It is created on first access and is rebuilt on every
     * update, never added to.
     */
    private val funSwitchMap: HashMap<String, Any> by lazy {
        HashMap(8, 1.0f)
    }

    /**
     * The six switch hooks only write a debug log by default. The argument is the frame being
     * switched from or hidden, and it may be null.
     */
    open fun onShowForSwitch(lastUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onShow4SwitchUiFrame: ${lastUi?.getFrameName()}")
        }
    }

    open fun onShowBeforeSwitch(lastUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onShowBefore4SwitchUiFrame: ${lastUi?.getFrameName()}")
        }
    }

    open fun onShowAfterSwitch(lastUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onShowAfter4SwitchUiFrame: ${lastUi?.getFrameName()}")
        }
    }

    open fun onHideForSwitch(hideUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onHide4SwitchUiFrame: ${hideUi?.getFrameName()}")
        }
    }

    open fun onHideBeforeSwitch(hideUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                TAG,
                "onHideBefore4SwitchUiFrame: ${hideUi?.getFrameName()}"
            )
        }
    }

    open fun onHideAfterSwitch(hideUi: BaseUiFrame<*>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                TAG,
                "onHideAfter4SwitchUiFrame: ${hideUi?.getFrameName()}"
            )
        }
    }

    /**
     * Frames allow switching unless a subclass overrides this.
     */
    open fun isSwitchAllowed() = true

    open fun handleConfigChange(newConfig: Configuration?) {}

    fun getFrameName(): String? {
        return frameName
    }

    /**
     * Writes one "key=value" line per entry. A null or empty map gives an empty string.
     */
    private fun formatMap(map: HashMap<String, Any>?): String {
        val sBuilder = StringBuilder()
        map?.forEach {
            sBuilder.append(it.key).append("=").append(it.value).append("\n")
        }
        return sBuilder.toString()
    }

    /**
     * 处理地图发来的功能开关, 更新内部的FunSwitchMap
     */
    fun updateNaviMapFun(changedFunSwitchMap: HashMap<String, Any>?, fullFunSwitchMap: HashMap<String, Any>?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "handleNaviMapFun: ${formatMap(changedFunSwitchMap)}")
        }
        // Clearing first drops keys that are missing from the new full map. A null full map leaves
        // the stored map empty.
        funSwitchMap.clear()
        fullFunSwitchMap?.run {
            funSwitchMap.putAll(this)
        }
        if (!changedFunSwitchMap.isNullOrEmpty()) {
            // The callback runs before the changes are merged in, so getMergedFunSwitchMap still
            // lacks them at that point. Example: full {a=1,b=2} and changed {b=3} give {a=1,b=3}
            // afterwards.
            onNaviMapFunChange(changedFunSwitchMap)
            funSwitchMap.putAll(changedFunSwitchMap)
        }
    }

    /**
     * 图层获取功能开关
     * @return 附加功能开关
     */
    protected open fun getExtraFunSwitchMap(): HashMap<String, Any>? {
        return null
    }

    /**
     * 通知图层功能开关变化
     * @param changedFunSwitchMap 变更功能开关
     */
    protected open fun onNaviMapFunChange(changedFunSwitchMap: HashMap<String, Any>) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(TAG, "handleNaviMapFunChange: ${formatMap(changedFunSwitchMap)}")
        }
    }

    /**
     * 合并后返回最终的FunSwitchMap, 包含地图初始状态、地图当前状态、以及图层自己的额外状态
     * 每次调用都会新建Map
     */
    fun getMergedFunSwitchMap(): HashMap<String, Any> {
        // Callers get their own map, so changing it does not affect funSwitchMap.
        val newMap = HashMap<String, Any>(8, 1.0f)
        newMap.putAll(funSwitchMap)
        // Extra entries are added last, so they override map flags that share the same key.
        getExtraFunSwitchMap()?.apply {
            newMap.putAll(this)
        }
        return newMap
    }

    /**
     * Returns null unless a subclass builds a view.
     */
    open fun createView(context: Context?, priority: Int): ViewGroup? {
        return null
    }
}
