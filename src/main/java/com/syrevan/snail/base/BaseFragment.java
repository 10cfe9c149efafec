/*
 * Base MVP fragment that inflates its layout once, keeps it across view recreation, binds views
 * with ButterKnife and then calls init. Dialog, toast and loading helpers forward to the host when
 * it is a BaseActivity, so one HUD and one dialog style serve both; otherwise they fall back to
 * the host activity directly, with a HUD owned by the fragment. mActivity is set in onAttach and
 * cleared in onDetach, and that span decides which path is taken.
 */
package com.syrevan.snail.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.syrevan.snail.base.mvp.BaseMvpFragment;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.ToastUtils;

public abstract class BaseFragment<P extends IPresenter> extends BaseMvpFragment<P> implements IView {

    protected abstract int layoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected BaseFragment thisFragment() {
        return this;
    }

    protected final IHandler mHandler = new IHandler();
    private Unbinder mBinder;
    protected View mLayout;
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in mLayout, and a later onCreateView reuses it instead of
        // inflating again unless onDestroyView cleared it. With layoutId 0 this returns null and
        // no view is created.
        if (mLayout == null) {
            int layoutId = layoutId();
            if (layoutId != 0) {
                mLayout = inflater.inflate(layoutId, container, false);
            }
        }
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mLayout != null) {
            // init runs even when nothing was inflated, so subclasses cannot count on bound views
            // in that case.
            this.mBinder = ButterKnife.bind(this, mLayout);
        }
        init(savedInstanceState);
    }

    public <T extends View> T findViewById(int id) {
        // Searches only the fragment's own layout; returns null before inflation or after the
        // layout is released.
        return mLayout != null ? mLayout.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        mHandler.release();
        if (mBinder != null) {
            mBinder.unbind();
            mBinder = null;
        }
        if (mLayout != null) {
            ViewParent parent = mLayout.getParent();
            // The layout is detached from its parent so it can be added to a new container later;
            // it is cleared only when it had a ViewGroup parent, and otherwise kept for reuse.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mLayout);
                mLayout = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    //------------------------------弹窗------------------------------//

    public void showDialog(AlertDialog dialog) {
        if (mActivity != null) {
            mActivity.showDialog(dialog);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) PickerDialogUtils.styleDialog(activity, dialog);
        }
    }

    /* --------------------------------- Toast --------------------------------- */

    public void showToast(String msg) {
        if (mActivity != null) {
            mActivity.showToast(msg);
        } else if (getActivity() != null) {
            ToastUtils.showToastText(msg, 0);
        }
    }


    /* --------------------------------- Loading --------------------------------- */

    private KProgressHUD hud;

    @Override
    public void showLoading(@Nullable String msg) {
        if (mActivity != null) {
            mActivity.showLoading(msg);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (hud == null) {
                        hud = KProgressHUD.create(activity);
                    }
                    hud.setLabel(msg);
                    hud.show();
                });
            }
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity != null) {
            mActivity.hideLoading();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                });
            }
        }
    }

}
