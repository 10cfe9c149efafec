/*
 * Application entry point that keeps a static reference to itself and tracks activity lifecycles.
 * It starts the crash handler, database and video data source only after the user has accepted the
 * agreement. It also lazily creates the WeChat API object and a ringtone that it plays on the
 * system stream.
 */
package com.syrevan.snail.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.multidex.MultiDex;

import com.devbrackets.android.exomedia.ExoMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.insurance.compulsorytraffic.VideoDataSourceFactory;
import com.syrevan.snail.util.PreferenceHelper;

public class SnailApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static SnailApplication instance;

    public static SnailApplication getInstance() {
        return instance;
    }

    private Ringtone ringtone;
    private IWXAPI wxApi;

    private void initNoop() {
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 分包，当应用体积超过65535后自动分包
        MultiDex.install(this);
    }

    /**
     * Run from onCreate when the stored agreement flag is 1; CrashHandler is given debug true, so
     * it is installed as the default handler here.
     */
    public void initServices() {
        // 初始化异常捕获
        CrashHandler.getInstance().init(this, true);
        // 初始化数据库
        GreenDaoManager.getInstance().init();
        initNoop();
        ExoMedia.setDataSourceFactoryProvider(new VideoDataSourceFactory());
    }

    /**
     * The ringtone is built once and reused; the system UI package gets read access to its
     * resource URI, and play is skipped while it is already playing.
     */
    public void playRingtone() {
        if (ringtone == null) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131755014");
            ringtone = RingtoneManager.getRingtone(this, uri);
            // 授权系统UI读取该音频
            grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 指定音频输出流
            ringtone.setStreamType(AudioManager.STREAM_SYSTEM);
        }
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        PreferenceHelper spf = new PreferenceHelper(getApplicationContext(), "app_info");
        // 同意服务和隐私声明之后才开始初始化
        if (spf.getInt2("user_agreement", 0) == 1) {
            initServices();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
    }

}
