/*
 * Standalone route-guide widget base that passes the UiContext's activity to the parent view and
 * keeps the UiContext itself until dispose.
 */
package com.baidu.navisdk.pronavi.ui.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView;
import com.baidu.navisdk.ui.routeguide.widget.BaseRouteGuideView;

/**
 * Ui框架独立小组件父类
 */
public class RGUiWidget extends BaseRouteGuideView {

    /**
     * Set by both constructors and null after dispose, so later code must allow for null.
     */
    protected UiContext context2;

    public RGUiWidget(@NonNull UiContext context, @NonNull ViewGroup parentView) {
        super(context.getActivity(), parentView);
        this.context2 = context;
    }

    public RGUiWidget(@NonNull UiContext context, @NonNull ViewGroup parentView, RouteGuideSubView subView) {
        super(context.getActivity(), parentView, subView);
        this.context2 = context;
    }

    @CallSuper
    @Override
    public void dispose() {
        super.dispose();
        // Cleared only after super.dispose has returned.
        this.context2 = null;
    }
}
