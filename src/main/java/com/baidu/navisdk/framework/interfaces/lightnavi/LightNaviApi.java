package com.baidu.navisdk.framework.interfaces.lightnavi;

import com.baidu.navisdk.framework.interfaces.NaviInterface;

/**
 * Controls the light navigation view: start and stop, visibility, mute, night mode and traffic
 * display.
 */
public interface LightNaviApi extends NaviInterface {

    /**
     * 开启轻导航
     */
    void onLightNaviStart();

    /**
     * 设置轻导航是否可见
     *
     * @param visible 可见
     */
    void setLightNaviVisible(boolean visible);

    /**
     * 设置轻导航声音是否静音
     *
     * @param mute 静音
     */
    void setLightNaviMuted(boolean mute);

    /**
     * 关闭轻导航
     */
    void onLightNaviStop();

    /**
     * 更新日夜盘状态
     */
    void setLightNaviNightMode(boolean isNight);

    /**
     * 设置轻导航是否显示路况
     */
    void setLightNaviTraffic(boolean hasTraffic);

    /**
     * 获取当前轻导航是否在显示状态
     *
     * @return 是否显示状态
     */
    boolean isLightNaviShowing();

    /**
     * 获取当前轻导航是否处于活动状态
     *
     * @return 是否活动状态
     */
    boolean isLightNaviActive();

}
