package com.baidu.navisdk.framework.interfaces.pronavi.hd;

/**
 * @Description: 高精导航控制接口
 */
public interface HdNaviController {

    /**
     * 启动高精导航
     */
    void startHdNavi();

    /**
     * 停止高精导航
     */
    void stopHdNavi();

    /**
     * 高精导航是否处于活动状态
     */
    boolean isHdNaviActive();
}
