/*
 * Base screen for MVP activities. onCreate sets a transparent status bar when the text mode can be
 * applied, inflates the subclass layout, binds views with ButterKnife, turns an optional toolbar
 * into the action bar, and only then calls init. It also gives each screen shared dialog, toast
 * and loading helpers, plus a handler that is released on destroy.
 */
package com.syrevan.snail.base;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.syrevan.snail.R;
import com.syrevan.snail.base.mvp.BaseMvpActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.ToastUtils;

public abstract class BaseActivity<P extends IPresenter> extends BaseMvpActivity<P> implements IView {

    /**
     * Layout resource for setContentView; return 0 to skip inflation here.
     */
    protected abstract int layoutId();

    /**
     * Runs last in onCreate, after views and toolbar are ready, so subclasses can use bound
     * fields.
     */
    protected abstract void init(Bundle savedInstanceState);

    protected BaseActivity thisActivity() {
        return this;
    }

    protected final IHandler mHandler = new IHandler();
    //for butter knife
    protected Unbinder mBinder;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SystemBarTintManager.setStatusBarTextMode(getWindow(), true)) {
            SystemBarTintManager.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        }
        int layoutId = layoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binding must follow setContentView because the views are looked up from the window's
        // decor view; toolbar and tvTitle stay null when the layout lacks them.
        mBinder = ButterKnife.bind(this);
        if (toolbar != null) {
            SystemBarTintManager.setFitsSystemWindows(toolbar);
            // Failures while installing the action bar are printed and ignored, so the screen
            // still opens.
            try {
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setTitle("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Queued handler messages are dropped first so none runs during teardown; unbinding comes
        // last so bound views stay set throughout super.onDestroy.
        mHandler.release();
        super.onDestroy();
        if (mBinder != null) {
            mBinder.unbind();
        }
    }

    //------------------------------弹窗------------------------------//

    public void showDialog(AlertDialog dialog) {
        PickerDialogUtils.styleDialog(this, dialog);
    }


    /* --------------------------------- Toast --------------------------------- */

    public void showToast(String msg) {
        ToastUtils.showToastText(msg, 0);
    }


    /* --------------------------------- Loading --------------------------------- */

    private KProgressHUD hud;

    @Override
    public void showLoading(@Nullable String msg) {
        // Built and shown on the UI thread so showLoading may be called from worker threads.
        runOnUiThread(() -> {
            // One HUD is created lazily and reused; each call only updates its label, so repeated
            // calls change the text instead of stacking indicators.
            if (hud == null) {
                hud = KProgressHUD.create(this);
            }
            hud.setLabel(msg);
            hud.show();
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            // Does nothing when no HUD exists yet or it is already hidden.
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
        });
    }

}
