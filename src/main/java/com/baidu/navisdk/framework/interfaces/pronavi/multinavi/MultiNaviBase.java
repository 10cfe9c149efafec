/*
 * Shared base of the multi-point selector and indexer: HD UI switch parameters plus a start
 * callback.
 */
package com.baidu.navisdk.framework.interfaces.pronavi.multinavi;

import com.baidu.navisdk.framework.interfaces.pronavi.hd.RGHDUiSwitchParams;

public interface MultiNaviBase {

    /**
     * 获取高精UI切换参数
     */
    RGHDUiSwitchParams getHdNaviController();

    /**
     * 多点位导航启动时回调
     */
    void onMultiNaviStart();
}
