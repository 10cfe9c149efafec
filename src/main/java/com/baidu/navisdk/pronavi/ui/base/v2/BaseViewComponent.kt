/*
 * Gives view components a shared base. Each instance registers itself with the event registry as
 * it is constructed, keeps the UI context until it is cleared, and remembers the parent group
 * passed to content view creation.
 */
package com.baidu.navisdk.pronavi.ui.base.v2

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.util.common.EventRegistry

abstract class BaseViewComponent<T : ViewModel>(
    uiContext: UiContext,
    type: Int,
    routeGuideSubView: RouteGuideSubView?
) :
    ApiCallHandler {

    private var parentView: ViewGroup? = null
    protected var uiContext: UiContext? = uiContext
        private set

    init {
        // This runs during base construction, before any subclass property has been initialized.
        EventRegistry.register(this)
    }

    open fun createContentView(parentView: ViewGroup?, type: Int): View? {
        this.parentView = parentView
        return null
    }

    open fun clearUiContext() {
        uiContext = null
    }

    override fun getViews(): Array<View>? = null
}
