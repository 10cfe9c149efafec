/*
 * Adds a lifecycle owner, kept for subclasses, to the base view component and passes every other
 * constructor argument straight through to it.
 */
package com.baidu.navisdk.pronavi.ui.base.v2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView

abstract class LifecycleBaseView<T : ViewModel>(
    protected val lifecycleOwner: LifecycleOwner,
    uiContext: UiContext,
    type: Int,
    routeGuideSubView: RouteGuideSubView?
) : BaseViewComponent<T>(uiContext, type, routeGuideSubView) {
}
