// Stand-in for the navigation SDK's BaiduNaviManagerFactory and the managers it hands out: an engine without
// maps or voice. init reports start, auth status 0 and success to the app's listener on the main thread; a
// route plan from at least two nodes, once the engine is inited, sends the route-success message (8000) to the
// app's handler, otherwise the route-failure message (1003) — the codes the app's handler checks; guidance
// is a plain view, and quitting it calls the navi listener's onNaviGuideEnd. Settings are kept.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManagerFactory {

    private static final int MSG_ROUTE_PLAN_SUCCESS = 8000;
    private static final int MSG_ROUTE_PLAN_FAILED = 1003;

    private static final NaviManager NAVI_MANAGER = new NaviManager();
    private static final TTSManager TTS_MANAGER = new TTSManager();
    private static final CommonSettingManager COMMON_SETTING_MANAGER = new CommonSettingManager();
    private static final RoutePlanManager ROUTE_PLAN_MANAGER = new RoutePlanManager();
    private static final RouteGuideManager ROUTE_GUIDE_MANAGER = new RouteGuideManager();
    private static final ProfessionalNaviSettingManager PROFESSIONAL_NAVI_SETTING_MANAGER = new ProfessionalNaviSettingManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static TTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static CommonSettingManager getCommonSettingManager() {
        return COMMON_SETTING_MANAGER;
    }

    public static RoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static RouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static ProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
        return PROFESSIONAL_NAVI_SETTING_MANAGER;
    }

    private static final class NaviManager implements IBaiduNaviManager {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private Context context;
        private boolean inited;
        private boolean outLog;
        private boolean externalLocation;

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void enableOutLog(boolean enable) {
            outLog = enable;
        }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            this.context = context.getApplicationContext();
            final INaviInitListener listener = config.getNaviInitListener();
            handler.post(() -> {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                }
                inited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            });
        }

        @Override
        public String getCUID() {
            return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        }

        @Override
        public void externalLocation(boolean external) {
            externalLocation = external;
        }
    }

    public static final class TTSManager {

        private BNTTsInitConfig config;

        public void initTTS(BNTTsInitConfig config) {
            this.config = config;
        }
    }

    public static final class CommonSettingManager {

        private BNMotorInfo motorInfo;
        private String carNum;

        public void setMotorInfo(BNMotorInfo motorInfo) {
            this.motorInfo = motorInfo;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }
    }

    public static final class ProfessionalNaviSettingManager {

        private boolean showMainAuxiliaryOrBridge;

        public void setShowMainAuxiliaryOrBridge(boolean show) {
            showMainAuxiliaryOrBridge = show;
        }
    }

    public static final class RoutePlanManager {

        private List<BNRoutePlanNode> route;

        /** Sends the route-success or route-failure message to the handler; returns whether a route was planned. */
        public boolean routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            boolean planned = NAVI_MANAGER.inited && nodes != null && nodes.size() >= 2;
            if (planned) {
                route = new ArrayList<>(nodes);
            }
            handler.obtainMessage(planned ? MSG_ROUTE_PLAN_SUCCESS : MSG_ROUTE_PLAN_FAILED).sendToTarget();
            return planned;
        }
    }

    public static final class RouteGuideManager {

        private View guideView;
        private IBNaviListener naviListener;
        private IBNaviViewListener naviViewListener;

        public View onCreate(Activity activity, BNGuideConfig config) {
            guideView = new FrameLayout(activity);
            return guideView;
        }

        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        public void setNaviViewListener(IBNaviViewListener listener) {
            naviViewListener = listener;
        }

        /** The plain guidance view has no exit dialog to show, so a back press alone does not end guidance. */
        public void onBackPressed(boolean isLandscape, boolean fromBackKey) {
        }

        public void forceQuitNaviWithoutDialog() {
            if (naviListener != null) {
                naviListener.onNaviGuideEnd();
            }
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        public void onConfigurationChanged(Configuration newConfig) {
        }

        /**
         * These lifecycle calls do nothing in this stub, while the navigation SDK passes them on
         * to its guidance view.
         */
        public void onStart() {
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onDestroy(boolean isExit) {
            guideView = null;
            naviListener = null;
            naviViewListener = null;
        }
    }
}
