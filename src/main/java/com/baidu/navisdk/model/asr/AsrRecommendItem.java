/*
 * Holds one suggested phrase, which parse reads from a JSON object.
 */
package com.baidu.navisdk.model.asr;

import org.json.JSONException;
import org.json.JSONObject;

/** One phrase the voice assistant suggests saying next. */
public class AsrRecommendItem {
    public String text;

    /** Reads an item from its JSON text ({"text": ...}); malformed JSON throws. */
    public static AsrRecommendItem parse(String json) throws JSONException {
        AsrRecommendItem item = new AsrRecommendItem();
        // A missing "text" gives an empty string, not null.
        item.text = new JSONObject(json).optString("text");
        return item;
    }
}
