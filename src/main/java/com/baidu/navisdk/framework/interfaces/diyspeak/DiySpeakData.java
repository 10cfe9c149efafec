/*
 * Contract for setting speak entries in bulk from JSON and reading their count.
 */
package com.baidu.navisdk.framework.interfaces.diyspeak;

import org.json.JSONArray;

public interface DiySpeakData {
    /**
     * 批量设置声音
     */
    void setSpeakList(JSONArray seq);

    /**
     * 获取列表大小
     */
    int getSpeakCount();
}
