/*
 * Prepares and launches motorcycle navigation between two points passed in the intent. init reads
 * the start and end coordinates and then makes sure the navigation engine is ready, initializing
 * it and TTS if needed. Once the engine is ready it sets the motorcycle attributes and requests a
 * route plan. The plan's main-thread handler either opens BaiduNaviActivity for a result or
 * finishes this screen. This screen also finishes on an auth failure, on an init failure, and when
 * the navigation screen returns. A foreground service is started in createPresenter and stopped in
 * destroyPresenter, so it runs for the life of this screen's presenter.
 */
package com.syrevan.snail.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度导航初始化Activity
 */
public class BaiduNaviInitActivity extends BaseActivity<IPresenter> {

    /**
     * 起点位置信息
     */
    private LatLng startPoint;
    /**
     * 终点位置信息
     */
    private LatLng endPoint;

    /**
     * 百度摩托车算路配置
     */
    private void planMotorRoute() {
        // 摩托车通行属性
        BNMotorInfo bnMotorInfo = new BNMotorInfo.Builder()
                .plate("小摩托")//车牌号
                .plateType(2)
                .motorType(0)
                .displacement("")//排量
                .build();
        // 设置摩托车通行属性
        BaiduNaviManagerFactory.getCommonSettingManager().setMotorInfo(bnMotorInfo);
        // startPoint and endPoint are filled from the intent in init and must be non-null here;
        // the start node gets only coordinates, while the end node also gets a name and a
        // description.
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(startPoint.latitude)
                .longitude(startPoint.longitude)
                .build();
        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                .latitude(endPoint.latitude)
                .longitude(endPoint.longitude)
                .name("目的地")
                .description("慢慢开导航")
                .build();
        // 算路参数配置
        calculateRoute(sNode,eNode);
    }

    /**
     * Route planning always waits for the engine: it runs immediately when the engine is already
     * initialized, otherwise from initSuccess after TTS is set up.
     */
    private void initNaviEngine() {
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            planMotorRoute();
            return;
        }
        BaiduNaviManagerFactory.getBaiduNaviManager().init(getApplicationContext(),
                new BNaviInitConfig.Builder()
                        .sdcardRootPath(BNInitHelper.getSdcardRootPath())
                        .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                            @Override
                            public void onAuthResult(int status, String msg) {
                                // A non-zero auth status shows the message and closes the screen.
                                if (0 != status) {
                                    String result = "key校验失败, " + msg;
                                    showToast(result);
                                    thisActivity().finish();
                                }
                            }

                            @Override
                            public void initSuccess() {
                                // TTS is initialized before the route is planned, so voice
                                // guidance is configured by the time navigation opens.
                                BNInitHelper.initTts();
                                planMotorRoute();
                            }

                            @Override
                            public void initStart() {
                            }

                            @Override
                            public void initFailed(int errCode) {
                                // On initialization failure the error code is shown and the screen
                                // closes, so no route is requested.
                                showToast("百度导航引擎初始化失败" + errCode);
                                thisActivity().finish();
                            }
                        })
                        .build());
    }

    /**
     * 设置算路请求
     *
     * @param sNode 起点节点
     * @param eNode 终点节点
     */
    private void calculateRoute(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
        // The node order is start first, then end.
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(sNode);
        nodes.add(eNode);
        BaiduNaviManagerFactory.getCommonSettingManager().setCarNum("慢慢开");
        // 算路参数配置
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(
                nodes, 1, null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // The handler is bound to the main looper, so these toasts, activity
                        // launches and finish calls run on the UI thread; message codes other than
                        // 8000, 1003 and 1002 are ignored.
                        switch (msg.what) {
                            case 8000: {
                                showToast("算路成功准备进入导航");
                                // 算路成功跳转到导航页面
                                Intent intent = new Intent(thisActivity(), BaiduNaviActivity.class);
                                // REORDER_TO_FRONT brings an existing BaiduNaviActivity in this
                                // task to the front instead of stacking a second one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // 启动导航
                                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 1001);
                                break;
                            }
                            case 1003: {
                                // On message 1003 the screen closes without opening navigation.
                                showToast("算路失败");
                                thisActivity().finish();
                                break;
                            }
                            case 1002: {
                                // msg.obj is cast to a Bundle and may be null, which the check
                                // below handles.
                                Bundle trafficLimitInfo = (Bundle) msg.obj;
                                if (trafficLimitInfo != null) {
                                    trafficLimitInfo.getString("traffic_limit_info");
                                }
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public IPresenter createPresenter() {
        // 启动前台服务
        startService(new Intent(this, ForegroundService.class));
        return null;
    }

    @Override
    public void destroyPresenter() {
        // The superclass cleanup runs first, then the service started in createPresenter is
        // stopped.
        super.destroyPresenter();
        // 停止前台服务
        stopService(new Intent(this, ForegroundService.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves the corresponding point null.
            startPoint = intent.getParcelableExtra("start");
            endPoint = intent.getParcelableExtra("end");
        }
        // The engine is set up only after both points are read, because planning uses them.
        initNaviEngine();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_navi_init;
    }

    /**
     * 导航页面返回后结束当前页面
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1001, whatever its result code, closes this screen, so leaving
        // navigation also leaves this intermediate screen.
        if (requestCode == 1001) {
            thisActivity().finish();
        }
    }
}
