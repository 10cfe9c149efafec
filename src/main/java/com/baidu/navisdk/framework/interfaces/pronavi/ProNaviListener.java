package com.baidu.navisdk.framework.interfaces.pronavi;

import com.baidu.navisdk.framework.interfaces.ProNaviObserver;
import com.baidu.navisdk.framework.interfaces.ProNaviStateCallback;

/**
 * @Description: 引导状态监听
 */
public interface ProNaviListener extends ProNaviStateCallback {

    /**
     * 添加引导数据的观察者
     * @param observer 观察者
     */
    void addProNaviObserver(ProNaviObserver observer);

}
