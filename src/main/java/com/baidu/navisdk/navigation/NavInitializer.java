/*
 * Contract for starting navigation with an Android Context and an engine listener.
 */
package com.baidu.navisdk.navigation;

import android.content.Context;

import com.baidu.navisdk.framework.interfaces.EngineListener;

/**
 * 导航初始化
 */
public interface NavInitializer {

    void init(Context context, EngineListener initListener);

}
