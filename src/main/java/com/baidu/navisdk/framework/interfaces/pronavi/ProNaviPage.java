/*
 * Base type for a guidance page that builds its view and reports whether it is showing, active or
 * loaded. It also handles back presses and configuration changes and exposes its controller and
 * panel controller. Lifecycle callbacks inherited from NaviCallback and NaviInterface are
 * redeclared abstract, so every concrete subclass must implement them.
 */
package com.baidu.navisdk.framework.interfaces.pronavi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.navisdk.framework.interfaces.NaviCallback;
import com.baidu.navisdk.framework.interfaces.NaviInterface;

public abstract class ProNaviPage implements NaviCallback, NaviInterface {

    /**
     * 获取引导控制接口
     */
    public abstract ProNaviController getProNaviController();

    /**
     * 页面是否正在显示
     */
    public abstract boolean isProNaviShowing();

    /**
     * 处理返回键
     */
    public abstract boolean onBackPressed();

    /**
     * Active state is reported separately from showing state.
     */
    public abstract boolean isProNaviActive();

    /**
     * 隐藏当前view
     */
    public abstract void hideProNaviView();

    /**
     * 创建当前ProNaviPage的UI界面
     *
     * @param activity
     * @param savedInstanceState
     * @param rootView
     * @return 生成的引导View
     */
    public abstract View createProNaviView(Activity activity, Bundle savedInstanceState,
            View rootView);

    /**
     * Takes an androidx ViewModelStoreOwner for view models and a LifecycleOwner to observe.
     */
    public abstract void bindLifecycle(ViewModelStoreOwner owner, androidx.lifecycle.LifecycleOwner observer);

    @Override
    public abstract void onStart();

    @Override
    public abstract void onStop();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onResume();

    @Override
    public abstract void onDestroy();

    public abstract boolean isProNaviLoaded();

    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * 获取面板控制类
     */
    public abstract ProNaviPanelController getProNaviPanel();
}
