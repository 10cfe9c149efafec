package com.baidu.navisdk.module.routeresultbase.view.template;

import java.util.Map;

/**
 * Receives events raised by the dynamic cards.
 */
public interface TemplateCallback {

    /**
     * 动效卡片的事件
     *
     * @param subType 对于当前 type 的二级 subType。
     */
    void onEvent(int subType, String type, Map<String, Object> extra);
}
