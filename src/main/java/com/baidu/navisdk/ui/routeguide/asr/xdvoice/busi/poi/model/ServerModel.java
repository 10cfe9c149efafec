/*
 * Holds the parts of one server voice reply for consumers such as AsrSpeakHelper, which reads
 * asrInfo and response.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model;

import com.baidu.entity.pb.AsrInfo;
import com.baidu.entity.pb.ShowPoiInfo;
import com.baidu.entity.pb.ShowRouteInfo;
import com.baidu.entity.pb.VoiceEngineResponse;

public class ServerModel {

    public PoiRequestModel poiRequestModel;
    public AsrInfo asrInfo;
    public ShowRouteInfo showRouteInfo;
    public ShowPoiInfo poiInfo;
    public byte[] speechBytes;
    public VoiceEngineResponse response;
    /**
     * -1 until an action code is assigned.
     */
    public int action = -1;


    @Override
    public String toString() {
        return "JServerModel{" +
                "action=" + action +
                ", response=" + response +
                ", poiInfo=" + poiInfo +
                ", poiRequestModel=" + poiRequestModel +
                ", asrInfo=" + asrInfo +
                ", showRouteInfo=" + showRouteInfo +
                '}';
    }
}
