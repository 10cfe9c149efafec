/*
 * Initializes the Baidu map, location, navigation and speech SDKs for the app. initAll runs them
 * in a fixed order: the map SDK with privacy consent and BD09LL coordinates, the map manager, the
 * location manager on a background thread, then the navigation engine, whose success callback
 * starts TTS. Only the application context is kept, so the helper does not hold on to an Activity.
 * The static getSdcardRootPath and initTts are also called directly by BaiduNaviInitActivity.
 */
package com.syrevan.snail.map;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.tts.client.SpeechSynthesizer;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.util.ToastUtils;

import java.io.File;

/**
 * 百度导航初始化助手
 */
public class BNInitHelper {
    private final Context appContext;

    public BNInitHelper(Context context) {
        // The application context is stored instead of the passed one, so a helper built from an
        // Activity does not keep that Activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * On Android 10 and above this returns the app-specific external files directory when it
     * exists, otherwise the internal files directory; below Android 10 it returns the shared
     * external storage root. For example, on API 29 with external storage unavailable,
     * getExternalFilesDir returns null and the result is the getFilesDir path.
     */
    public static String getSdcardRootPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = SnailApplication.getInstance().getExternalFilesDir(null);
            if (file != null && file.exists()) {
                return file.getPath();
            }
            return SnailApplication.getInstance().getFilesDir().getPath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private void initLbsManager() {

        com.baidu.lbsapi.BMapManager lbsManager = new com.baidu.lbsapi.BMapManager(appContext);
        // Privacy consent is given before init, which runs afterwards.
        lbsManager.setAgreePrivacy(appContext, true);

        // init runs on a new thread, so its callback may not be on the UI thread; any non-zero
        // status shows a long toast containing that status code.
        new Thread(() -> lbsManager.init(status -> {
            if (status != 0) {
                ToastUtils.showToastText("请在AndroidManifest.xml中输入正确的授权Key," +
                        "并检查您的网络连接是否正常！error: " + status, Toast.LENGTH_LONG);
            }
        })).start();
    }

    /**
     * Static so that both this helper and BaiduNaviInitActivity can call it from their
     * engine-success callbacks. The same credentials go first to the SpeechSynthesizer singleton
     * and then to the navigation TTS manager.
     */
    public static void initTts() {
        SpeechSynthesizer.getInstance().setAppId("YOUR_APP_ID");
        SpeechSynthesizer.getInstance().setApiKey("YOUR_API_KEY",
                "YOUR_SECRET_KEY");
        BNTTsInitConfig tTsInitConfig = new BNTTsInitConfig.Builder().context(SnailApplication.getInstance())
                .appId("YOUR_APP_ID").appKey("YOUR_API_KEY").secretKey("YOUR_SECRET_KEY")
                .authSn("YOUR_AUTH_SN").build();
        BaiduNaviManagerFactory.getTTSManager().initTTS(tTsInitConfig);
    }

    public void initAll() {
        initSdk();
        initMapManager();
        initLbsManager();
        initNavi();
    }

    public void initMapManager() {
        com.baidu.mapapi.BMapManager.init();
    }

    public void initNavi() {
        // Returns early when the engine is already up, so calling this again does not
        // re-initialize it; BaiduNaviInitActivity checks the same flag.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) return;
        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(false);
        BaiduNaviManagerFactory.getBaiduNaviManager().init(appContext,
                new BNaviInitConfig.Builder()
                        .sdcardRootPath(getSdcardRootPath())
                        .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                            @Override
                            public void onAuthResult(int code, String errmsg) {
                                if (code != 0) {
                                    String errMes = "key校验失败, " + errmsg;
                                }
                            }

                            @Override
                            public void initSuccess() {
                                BaiduNaviManagerFactory.getBaiduNaviManager().getCUID();
                                // TTS is set up only from initSuccess, so it never starts if
                                // engine initialization fails.
                                initTts();
                            }

                            @Override
                            public void initStart() {
                            }

                            @Override
                            public void initFailed(int errCode) {
                            }
                        })
                        .build());
    }

    public void initSdk() {
        // Consent is set before initialize, and the coordinate type is set after it.
        SDKInitializer.setAgreePrivacy(appContext, true);
        SDKInitializer.initialize(appContext);
        // 设置坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
