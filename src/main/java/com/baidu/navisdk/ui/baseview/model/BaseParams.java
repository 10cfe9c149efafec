/*
 * Carries the settings a base view is built with: five listeners, a root and a container
 * ViewGroup, and a flag for inner animation. Callers fill it through the setters, and the view
 * reads it back through the getters. Nothing is checked, so any reference field may be null when
 * it is read.
 */
package com.baidu.navisdk.ui.baseview.model;

import android.view.ViewGroup;

import com.baidu.navisdk.ui.baseview.interfaces.BaseViewCallbacks;

public class BaseParams {

    private BaseViewCallbacks.OnCancelListener mOnCancelListener;

    private BaseViewCallbacks.OnDismissListener mOnDismissListener;

    private BaseViewCallbacks.OnHideListener mOnHideListener;

    private BaseViewCallbacks.OnOutClickListener mOnOutClickListener;

    private BaseViewCallbacks.OnShowListener mOnShowListener;

    private ViewGroup mRootView;

    private ViewGroup mContainerView;

    private boolean isUseInnerAnimation;

    public BaseParams() {
        // Inner animation starts enabled, and every other field starts null.
        this.isUseInnerAnimation = true;
    }

    public BaseViewCallbacks.OnCancelListener getOnCancelListener() {
        return this.mOnCancelListener;
    }

    public BaseViewCallbacks.OnDismissListener getOnDismissListener() {
        return this.mOnDismissListener;
    }

    public BaseViewCallbacks.OnHideListener getOnHideListener() {
        return this.mOnHideListener;
    }

    public BaseViewCallbacks.OnOutClickListener getOnOutClickListener() {
        return this.mOnOutClickListener;
    }

    public BaseViewCallbacks.OnShowListener getOnShowListener() {
        return this.mOnShowListener;
    }

    public ViewGroup getContainerView() {
        return this.mContainerView;
    }

    public ViewGroup getRootView() {
        return this.mRootView;
    }

    public boolean isUseInnerAnimation() {
        return this.isUseInnerAnimation;
    }

    public void setRootView(ViewGroup rootView) {
        // The value is stored as given, with no check, so passing null clears a previously set
        // root.
        this.mRootView = rootView;
    }

    public void setOnOutClickListener(BaseViewCallbacks.OnOutClickListener listener) {
        this.mOnOutClickListener = listener;
    }

    public void setContainerView(ViewGroup containerView) {
        this.mContainerView = containerView;
    }

    @Override
    public String toString() {
        // Lists all eight fields. String concatenation renders any unset field as null rather than
        // failing.
        return "BaseParams{mRootView=" + this.mRootView + ", mContainerView=" + this.mContainerView + ", isUseInnerAnimation=" + this.isUseInnerAnimation + ", mOnOutClickListener=" + this.mOnOutClickListener + ", mOnShowListener=" + this.mOnShowListener + ", mOnHideListener=" + this.mOnHideListener + ", mOnDismissListener=" + this.mOnDismissListener + ", mOnCancelListener=" + this.mOnCancelListener + '}';
    }
}
