/*
 * Runs speech and behavior-rule initialisation as a side effect of construction, so each new
 * instance calls these init methods again.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.behavrules.BehaviorRules;
import com.baidu.navisdk.framework.interfaces.NaviInitApi;
import com.baidu.navisdk.module.asr.AsrModule;

/**
 * @Description: 构造时完成语音与行为规则相关的初始化。
 */
public class NaviInitImpl implements NaviInitApi {

    public NaviInitImpl() {
        AsrManager.init();
        // 行为规则初始化
        BehaviorRules.init();
        // 仅创建语音模块实例
        new AsrModule();
    }

}
