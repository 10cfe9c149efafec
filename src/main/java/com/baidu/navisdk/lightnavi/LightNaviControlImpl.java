/*
 * Implements LightNaviApi by handing each call to a singleton controller and keeping no state of
 * its own. Start and stop go to LightNaviUtils for the current activity. Visibility and the
 * showing query go to LightNaviController. Mute and the traffic switch go to AsrVoiceController.
 * Night mode and the active query go to LightNaviSwitchController.
 */
package com.baidu.navisdk.lightnavi;

import com.baidu.navisdk.framework.ActivityHolder;
import com.baidu.navisdk.framework.interfaces.lightnavi.LightNaviApi;
import com.baidu.navisdk.lightnavi.asr.AsrVoiceController;
import com.baidu.navisdk.lightnavi.controller.LightNaviController;
import com.baidu.navisdk.lightnavi.controller.LightNaviSwitchController;
import com.baidu.navisdk.lightnavi.utils.LightNaviUtils;

/**
 * Description:极简导航开放接口
 *
 */
public class LightNaviControlImpl implements LightNaviApi {

    /**
     * 开始极简导航
     */
    @Override
    public void onLightNaviStart() {
        // The activity is read from ActivityHolder each time this runs rather than cached, so
        // start and stop use whichever activity is held at that moment.
        LightNaviUtils adapterLightNavi = LightNaviUtils.getInstance(ActivityHolder.getInstance().getActivity());
        adapterLightNavi.startLightNavi();
    }

    /**
     * 设置极简导航是否可见
     */
    @Override
    public void setLightNaviVisible(boolean isVisible) {
        // Only forwards the flag; whether the page is actually showing is reported separately by
        // isLightNaviShowing.
        LightNaviController.getInstance().setVisible(isVisible);
    }

    /**
     * 设置语音开关
     *
     * @param isMute true：静音
     */
    @Override
    public void setLightNaviMuted(boolean isMute) {
        AsrVoiceController.getInstance().setMuted(isMute);
    }

    /**
     * 停止极简导航
     */
    @Override
    public void onLightNaviStop() {
        LightNaviUtils adapterLightNavi = LightNaviUtils.getInstance(ActivityHolder.getInstance().getActivity());
        adapterLightNavi.stopLightNavi();
    }

    /**
     * 设置导航页面的日夜模式
     *
     * @param isDay
     *    true为白天；false为黑夜
     */
    @Override
    public void setLightNaviNightMode(boolean isDay) {
        // isDay is passed on unchanged, so true selects day mode and false selects night mode,
        // despite the method's name.
        LightNaviSwitchController.getInstance().setNightMode(isDay);
    }

    /**
     * 设置路况灯开关
     */
    @Override
    public void setLightNaviTraffic(boolean isTrafficOn) {
        // The traffic switch goes through the voice controller, not the page controller.
        AsrVoiceController.getInstance().setTrafficOn(isTrafficOn);
    }

    /**
     * 极简页面是否正在显示
     */
    @Override
    public boolean isLightNaviShowing() {
        return LightNaviController.getInstance().isShowing();
    }

    /**
     * 拍照导航按钮开启可点击状态
     */
    @Override
    public boolean isLightNaviActive() {
        // Answers from LightNaviSwitchController, not from LightNaviController, which serves
        // isLightNaviShowing.
        return LightNaviSwitchController.getInstance().isActive();
    }
}
