/*
 * Plays a server voice reply without POI data. When multi-speak is needed, it sends a multi-turn
 * request that listens after speaking, with a query_server model that holds only the context
 * speech and navi response; otherwise it just speaks the reply text.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi;

import com.baidu.entity.pb.AsrInfo;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.asr.model.AsrModel;
import com.baidu.navisdk.framework.interfaces.asr.AsrRequest;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model.ServerModel;

public class AsrSpeakHelper {

    private ServerModel serverModel;

    public AsrSpeakHelper(ServerModel serverModel) {
        this.serverModel = serverModel;
    }

    public void speak() {
        AsrInfo asrInfo = serverModel.asrInfo;
        if (asrInfo.getNeedMultiSpeak()) {
            AsrModel model = AsrManager.getInstance().getSession().newModel();
            model.setDomain("query_server");
            model.setContextSpeech(serverModel.response.getCxtSpeech().toStringUtf8());
            model.setNaviResponse(serverModel.response.getRespNavi().toStringUtf8());
            AsrRequest request = new AsrRequest.Builder()
                    .setMultiTurn(true)
                    .setNeedListen(true)
                    .setSpeech(asrInfo.getSpeak().toStringUtf8())
                    .setQuery(model.toQueryString()).build();
            AsrManager.getInstance().startRequest(request);
        } else {
            AsrManager.getInstance().speak(asrInfo.getSpeak().toStringUtf8());
        }
    }
}
