/*
 * Parses the voice search POI response. Each POI string becomes a PoiModel whose map data is
 * tagged with its array position. A missing errno becomes -1. Any exception, including a POI that
 * fails to parse, discards the whole result and returns an empty model with an empty list instead
 * of null.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiRequestModel {

    public String queryKeyWord;
    public Integer errno;
    public String msg;
    public Integer index;
    public List<PoiModel> pois = new ArrayList<>();

    public static PoiRequestModel fromJson(String jsonStr) {
        try {
            PoiRequestModel model = new PoiRequestModel();
            JSONObject jsonObject = new JSONObject(jsonStr);
            model.queryKeyWord = jsonObject.optString("QueryKeyWord");
            model.errno = jsonObject.optInt("errno", -1);
            model.msg = jsonObject.optString("msg");
            model.index = jsonObject.optInt("index");
            JSONArray poisArr = jsonObject.optJSONArray("pois");
            if (poisArr != null) {
                for (int i = 0; i < poisArr.length(); i++) {
                    // A null PoiModel here throws on toMapData, which drops into the catch and
                    // discards every POI.
                    PoiModel poiModel = PoiModel.fromJson(poisArr.getString(i));
                    poiModel.toMapData(i);
                    model.pois.add(poiModel);
                }
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PoiRequestModel();
    }

    @Override
    public String toString() {
        return "JPoiRequestModel{" +
                "queryKeyWord='" + queryKeyWord + '\'' +
                ", errno=" + errno +
                ", msg='" + msg + '\'' +
                ", index=" + index +
                ", pois=" + pois +
                '}';
    }

}
