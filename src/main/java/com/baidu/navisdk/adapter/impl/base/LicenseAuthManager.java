/*
 * Lazily created singleton that runs a license check for the multi-screen navigation function and
 * reports a yes/no outcome to a caller's listener. authenticate stores that listener and starts
 * LicenseAuth.loadAuth with fixed service and function names. The result reaches the inner
 * listener built in the constructor, which turns it into a boolean, saves it with
 * BNSettingManager.setMiniMapLicense and passes it to the caller. Only one caller listener is
 * held, so a later authenticate call sends any pending result to the newer listener.
 */
package com.baidu.navisdk.adapter.impl.base;

import android.content.Context;

import com.baidu.mapauto.auth.ILicenseAuthListener;
import com.baidu.mapauto.auth.LicenseAuth;
import com.baidu.navcore.NavCoreManager;
import com.baidu.navisdk.adapter.IBNLicenseListener;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LicenseAuthManager {

    private static final String TAG = LicenseAuthManager.class.getSimpleName();

    private static final String SERVICE_NAME = "lbs_navsdk_mini"; // 鉴权服务名称
    private static final String FUNCTION_NAME = "multi_screen_navi"; // 授权函数

    private Context mContext;

    private static LicenseAuthManager sInstance;
    private LicenseAuth mLicenseAuth;
    private ILicenseAuthListener mLicenseAuthListener;
    private IBNLicenseListener mBNLicenseListener;

    public static LicenseAuthManager getInstance() {
        if (sInstance == null) {
            synchronized (LicenseAuthManager.class) {
                if (sInstance == null) {
                    // The context comes from NavCoreManager on first use, so that manager must
                    // already hold a context before the first call here.
                    Context context = NavCoreManager.getInstance().getContext();
                    sInstance = new LicenseAuthManager(context);
                }
            }
        }
        return sInstance;
    }

    private LicenseAuthManager(Context context) {
        this.mContext = context;
        mLicenseAuth = new LicenseAuth();
        // Built once and reused by every authenticate call.
        mLicenseAuthListener = new ILicenseAuthListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e(TAG, "onError = " + i + "----" + s);
                // With no caller listener set, the error is only logged and the saved license flag
                // keeps its old value.
                if (mBNLicenseListener != null) {
                    BNSettingManager.setMiniMapLicense(false);
                    mBNLicenseListener.onError(i, s);
                }
            }

            @Override
            public void onSuccess(Map<String, Integer> map) {
                // A null result map counts as not licensed.
                if (map == null) {
                    if (mBNLicenseListener != null) {
                        mBNLicenseListener.onSuccess(false);
                        BNSettingManager.setMiniMapLicense(false);
                    }
                    return;
                }
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    String key = entry.getKey();
                    Integer val = entry.getValue();
                    LogUtil.e(TAG, "onSuccess = " + key + " = " + val);
                }
                if (mBNLicenseListener != null) {
                    Integer status = map.get(FUNCTION_NAME);
                    // The function counts as granted only when its entry is exactly 0. For
                    // {"multi_screen_navi": 0} hasFunction is true, while a missing key or a value
                    // such as 1 gives false. Checking for null first avoids an unboxing exception.
                    boolean hasFunction = status != null && status == 0;
                    mBNLicenseListener.onSuccess(hasFunction);
                    BNSettingManager.setMiniMapLicense(hasFunction);
                }
            }
        };
    }

    public void authenticate(String appId, String apiKey, IBNLicenseListener bnLicenseListener) {

        // Set before loadAuth starts, so a result delivered during or after the call reaches this
        // listener.
        this.mBNLicenseListener = bnLicenseListener;
        Map<String, Object> params = new HashMap<String, Object>();
        // Apart from the caller's values and the fixed names, an empty string, the value 1 and an
        // empty params map are passed.
        mLicenseAuth.loadAuth(mContext, appId, "", apiKey, SERVICE_NAME, FUNCTION_NAME, 1, params, mLicenseAuthListener);
    }
}
