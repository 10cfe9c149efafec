/*
 * Maps the settings API onto static BNSettingManager calls, except voice mode, which comes from
 * the BNCommSettingManager singleton. Nothing is cached, so each getter reads the current setting.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.interfaces.NaviSettingsApi;

public class NaviSettingsImpl implements NaviSettingsApi {

    @Override
    public boolean isMapModeUsed() {
        return BNSettingManager.isUsingMapMode();
    }

    @Override
    public boolean isQuitOnExceptionInNavi() {
        return BNSettingManager.getQuitForExceptionInNaviMode();
    }

    /**
     * Reads from the common settings singleton rather than BNSettingManager.
     */
    @Override
    public int getVoiceMode2() {
        return BNCommSettingManager.getInstance().getVoiceMode();
    }

    @Override
    public void setLocationShareOpen(boolean open) {
        BNSettingManager.setLocationShareOpen(open);
    }

    @Override
    public boolean isHttpsOfflineUrlUsed() {
        return BNSettingManager.isUseHttpsOfflineURL();
    }

    @Override
    public void setDynaPreload(boolean value) {
        BNSettingManager.setDynaPreload(value);
    }

    @Override
    public void setQuitOnExceptionInNavi(boolean value) {
        BNSettingManager.setQuitForExceptionInNaviMode(value);
    }

}
