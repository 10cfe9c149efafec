/*
 * Index and uid are public fields, while the pattern id, bubble texts and point are set through
 * setters.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/** A POI as the map draws it: its place, its bubble texts and the bubble's pattern. */
public class MapPoiData {
    public int index;
    public String uid;
    private int patternId;
    private String[] bubbleContents;
    private GeoPoint point;

    public void setPatternId(int patternId) {
        this.patternId = patternId;
    }

    public void setBubbleContents(String[] bubbleContents) {
        // The array is stored as given, so later changes by the caller show here.
        this.bubbleContents = bubbleContents;
    }

    public void setPoint(GeoPoint point) {
        this.point = point;
    }
}
