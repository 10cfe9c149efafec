/*
 * One instance, built when the class loads, serves every caller through getInstance, and its UI
 * context getter may return null.
 */
package com.baidu.navisdk.ui.routeguide

import com.baidu.navisdk.pronavi.ui.base.UiContext

/** Holds the route-guidance page while one is open; its UI context is null otherwise. */
class RouteGuideManager private constructor() {
    private var uiContext: UiContext? = null

    fun getUiContext(): UiContext? = uiContext

    companion object {
        private val INSTANCE = RouteGuideManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
