/*
 * Parses a JSON string into a result holding a list of recommendation items. Each element of the
 * "items" array is passed as a string to AsrRecommendItem.parse and appended in array order. Any
 * exception thrown while parsing is caught and logged, and the method then returns null instead of
 * a partly filled result.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean;

import com.baidu.navisdk.model.asr.AsrRecommendItem;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 语音推荐 */
public class AsrRecommendResult {

    /** 数据列表 */
    public List<AsrRecommendItem> items = new ArrayList<>();

    /**
     * 解析数据
     *
     * @param jsonData 需要解析的数据
     * @return 解析结果，解析失败时为 null
     */
    public static AsrRecommendResult parse(String jsonData) {
        try {
            AsrRecommendResult model = new AsrRecommendResult();
            JSONObject json = new JSONObject(jsonData);
            int status = json.optInt("status");
            String msg = json.optString("msg");
            String ext = json.optString("ext");

            // optJSONArray gives null when "items" is missing or is not an array. In that case the
            // loop is skipped and the result is returned with an empty list.
            JSONArray jsonArray = json.optJSONArray("items");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Whatever AsrRecommendItem.parse returns is appended as-is, so the list keeps
                    // the source order.
                    AsrRecommendItem item = AsrRecommendItem.parse(jsonArray.getString(i));
                    model.items.add(item);
                }
            }
            String reclogid = json.optString("reclogid");
            return model;
        } catch (Exception e) {
            // The raw input is logged only when ASR info logging is enabled.
            if (LogModule.ASR.isInfoEnabled()) {
                LogModule.ASR.info("BNASrRecommendResultModel parse err:" + jsonData);
            }
        }
        return null;
    }
}
