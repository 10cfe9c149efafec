/*
 * Holds one POI from a voice search response. fromJson reads the fields by key, converting the
 * "x,y" pair to Mercator integers, and returns null on any failure. toMapData must be called
 * before mapData is used: it builds the map marker data with the POI's list position, and the
 * handler later relies on that position for highlighting. findByUid finds the clicked POI again by
 * its uid.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.MapPoiData;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiModel {

    /**
     * Display text that the handler splits into prefix and value for the card subtitle, as it does
     * with eta.
     */
    public String distance;
    public String address;
    public String area;
    public BrandModel brand;
    public String name;
    public String streetId;
    public String tag;
    public String tel;
    public String uid;
    /**
     * Stays null when the JSON has no bubble_contents array.
     */
    public String[] bubbleContents;
    public Integer bubblePatternId;
    /**
     * 墨卡托坐标
     */
    public int pointX;
    public int pointY;
    public String businessTime;
    public String location;
    public Integer historyAction;
    public String stdTag;
    public Integer routeDistance;
    public String eta;
    public String bubbleTag;
    public MapPoiData mapData;

    /**
     * Missing string fields become "" and missing numeric fields become 0.
     */
    public static PoiModel fromJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            PoiModel poiModel = new PoiModel();
            poiModel.distance = jsonObject.optString("distance");
            poiModel.address = jsonObject.optString("address");
            poiModel.area = jsonObject.optString("area");
            // brand_id is parsed as a JSON object string; anything else yields a null brand
            // without failing the POI.
            poiModel.brand = BrandModel.fromJson(jsonObject.optString("brand_id"));
            poiModel.name = jsonObject.optString("name");
            poiModel.streetId = jsonObject.optString("street_id");
            poiModel.tag = jsonObject.optString("tag");
            poiModel.tel = jsonObject.optString("tel");
            poiModel.uid = jsonObject.optString("uid");
            JSONArray json = jsonObject.optJSONArray("bubble_contents");
            if (json != null) {
                String[] bubbleContents = new String[json.length()];
                for (int i = 0; i < json.length(); i++) {
                    bubbleContents[i] = json.getString(i);
                }
                poiModel.bubbleContents = bubbleContents;
            }

            poiModel.bubblePatternId = jsonObject.optInt("bubble_patternid");

            // A missing xy gives "", whose split is [""], so Double.valueOf throws and the whole
            // POI becomes null; "x" without a comma fails the same way on split[1].
            String xy = jsonObject.optString("xy");
            String[] split = xy.split(",");
            Bundle bundle = CoordinateUtils.toMercator(Double.valueOf(split[0]), Double.valueOf(split[1]));
            poiModel.pointX = bundle.getInt("MCx");
            poiModel.pointY = bundle.getInt("MCy");
            poiModel.businessTime = jsonObject.optString("business_time");
            poiModel.location = jsonObject.optString("location");
            poiModel.historyAction = jsonObject.optInt("history_action");
            poiModel.stdTag = jsonObject.optString("std_tag");
            poiModel.routeDistance = jsonObject.optInt("route_dist");
            poiModel.eta = jsonObject.optString("eta");
            poiModel.bubbleTag = jsonObject.optString("bubble_tag");

            return poiModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first POI whose uid matches, or null for a null list or no match;
     * TextUtils.equals also matches two null uids.
     */
    public static PoiModel findByUid(List<PoiModel> array, String uid) {
        if (array == null)
            return null;
        for (PoiModel model : array) {
            if (TextUtils.equals(model.uid, uid))
                return model;
        }
        return null;
    }

    public static class BrandModel {

        /**
         * Returns an empty BrandModel for valid JSON and null for anything else.
         */
        public static BrandModel fromJson(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                BrandModel brandModel = new BrandModel();
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                return brandModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * index must be the POI's position in its list; parseSelection and the map highlight use
     * mapData.index.
     */
    public void toMapData(int index) {
        MapPoiData gData = new MapPoiData();
        gData.index = index;
        gData.setPatternId(bubblePatternId);
        gData.setBubbleContents(bubbleContents);
        gData.uid = uid;
        gData.setPoint(new GeoPoint(pointX, pointY));

        mapData = gData;
    }

    @Override
    public String toString() {
        return "JPoiModel{" +
                "distance='" + distance + '\'' +
                ", address='" + address + '\'' +
                ", area='" + area + '\'' +
                ", brand=" + brand +
                ", name='" + name + '\'' +
                ", streetId='" + streetId + '\'' +
                ", tag='" + tag + '\'' +
                ", tel='" + tel + '\'' +
                ", uid='" + uid + '\'' +
                ", bubbleContens=" + Arrays.toString(bubbleContents) +
                ", bubblePatternid=" + bubblePatternId +
                ", pointX=" + pointX +
                ", pointY=" + pointY +
                ", businessTime='" + businessTime + '\'' +
                ", location='" + location + '\'' +
                ", historyAction=" + historyAction +
                ", stdTag='" + stdTag + '\'' +
                ", routeDist=" + routeDistance +
                ", eta='" + eta + '\'' +
                ", bubbleTag='" + bubbleTag + '\'' +
                ", mapGData=" + mapData +
                '}';
    }

}
