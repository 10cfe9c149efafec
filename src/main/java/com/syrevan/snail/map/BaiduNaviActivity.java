/*
 * Hosts the Baidu turn-by-turn guidance screen. init builds a guide config from the intent extras
 * plus a full-screen flag and uses the view that the route guide manager creates as the content.
 * It also registers listeners that close the screen when guidance ends and bring it forward when
 * the floating view is tapped. Start, resume, pause, stop, configuration, key and destroy events
 * are forwarded to the route guide manager. External location is switched on in init and off in
 * onDestroy. The screen is kept awake only while resumed, and a second back press within 1.5
 * seconds force-quits guidance.
 */
package com.syrevan.snail.map;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 百度导航Activity
 */
public class BaiduNaviActivity extends BaseActivity<IPresenter> {
    /**
     * True when the next back press counts as the first of a pair; a first press clears it, and
     * rearmBackPress sets it again 1500 ms after a press.
     */
    private boolean backPressArmed = true;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The intent may carry no extras; an empty bundle is then used, so the guide config always
        // gets the full-screen flag.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            bundle = new Bundle();
        }
        // 全屏参数
        bundle.putBoolean("is_support_full_screen",true);
        View view;
        // 构造引导信息
        BNGuideConfig config = new BNGuideConfig.Builder().params(bundle).build();
        view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(thisActivity(), config);
        // The content view is set only when the SDK returns a view; otherwise init leaves the
        // content unset.
        if (view != null) setContentView(view);

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onArriveDestination() {
            }

            @Override
            public void onNaviGuideEnd() {
                // The end of guidance closes this screen.
                thisActivity().finish();
            }
        });

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onNaviBackClick() {
            }

            @Override
            public void onMapClicked(double v, double v1) {
            }

            @Override
            public void onBottomBarClick(Action action) {
            }

            @Override
            public void onFullViewWindowClick(boolean b) {
            }

            @Override
            public void onZoomLevelChange(int i) {
            }

            @Override
            public void onNaviTurnClick() {
            }

            @Override
            public void onNaviSettingClick() {
            }

            @Override
            public void onFullViewButtonClick(boolean b) {

            }

            @Override
            public void onMainInfoPanCLick() {

            }

            @Override
            public void onRefreshBtnClick() {

            }

            @Override
            public void onFloatViewClicked() {
                try {
                    Intent intent = new Intent();
                    intent.setPackage(getPackageName());
                    // Starts this same activity class with NEW_TASK and RESET_TASK_IF_NEEDED, so
                    // tapping the floating view opens the navigation screen from outside its task.
                    intent.setClass(thisActivity(), Class.forName(BaiduNaviActivity.class.getName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMapMoved() {
            }
        });

        // 使用外部定位
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(true);

        // 显示主辅路切换
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
    }

    @Override
    protected BaiduNaviActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        // Returns 0 because the content comes from the SDK-created view in init instead of a
        // layout resource.
        return 0;
    }

    private void rearmBackPress() {
        backPressArmed = true;
    }

    /**
     * 双击返回键退出
     */
    @Override
    public void onBackPressed() {
        // 确保关闭导航
        if (!backPressArmed) {
            // A second press while disarmed quits guidance at once, without a confirmation dialog.
            BaiduNaviManagerFactory.getRouteGuideManager().forceQuitNaviWithoutDialog();
        } else {
            // A first press is passed to the SDK's own back handling, and the next press is then
            // treated as the second of the pair.
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false,true);
            backPressArmed = false;
        }
        // Every press, first or second, schedules a re-arm 1500 ms later. For example, a press at
        // 0 s disarms, a press at 1.0 s force-quits, and a press at 2.6 s, after both scheduled
        // re-arms have run, counts as a first press again.
        mHandler.postDelayed(this::rearmBackPress, 1500);
    }

    /**
     * 此方法用于屏幕旋转时，更新视图
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded to the guide manager after the framework has applied the new
        // configuration.
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // External location is switched off before the guide manager is destroyed, undoing the
        // setting made in init.
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(false);
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK gets the key event first; default handling runs only when the SDK does not
        // consume it.
        if (!BaiduNaviManagerFactory.getRouteGuideManager().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guide manager is paused after the framework pause; onResume below uses the opposite
        // order.
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
        // 清除FLAG_KEEP_SCREEN_ON标志
        // 允许锁屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加FLAG_KEEP_SCREEN_ON标志
        // 不允许锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and stop forwards run after super, keeping the SDK in step with the activity
        // lifecycle.
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
    }
}
