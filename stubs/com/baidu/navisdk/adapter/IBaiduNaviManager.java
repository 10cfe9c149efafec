// Stand-in for the navigation SDK's IBaiduNaviManager: engine start-up and its listener.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {

    boolean isInited();

    void enableOutLog(boolean enable);

    void init(Context context, BNaviInitConfig config);

    String getCUID();

    void externalLocation(boolean external);

    interface INaviInitListener {

        void onAuthResult(int status, String msg);

        void initSuccess();

        void initStart();

        void initFailed(int errCode);
    }
}
