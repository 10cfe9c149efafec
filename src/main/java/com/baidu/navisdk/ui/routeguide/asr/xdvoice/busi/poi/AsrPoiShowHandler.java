/*
 * Presents a voice-search POI result during route guidance, both spoken and on the map. The
 * constructor takes the server reply, the POI list and the selected index, registers a map click
 * listener, and turns the focus string into route highlight ids and node type codes. start() plays
 * the reply speech, which may be multi-turn, then pushes markers and highlights to the shared
 * PoiUiManager and shows the selected POI. A marker click opens a card whose buttons either close
 * the flow or send one follow-up query built from the current selection.
 */
package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.entity.pb.AsrInfo;
import com.baidu.entity.pb.ShowPoiInfo;
import com.baidu.entity.pb.VoiceEngineResponse;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.asr.AsrQueryRequest;
import com.baidu.navisdk.asr.AsrResult;
import com.baidu.navisdk.asr.model.AsrModel;
import com.baidu.navisdk.asr.multispeak.MultiSpeakCallback;
import com.baidu.navisdk.asr.multispeak.MultiSpeakContext;
import com.baidu.navisdk.asr.multispeak.MultiSpeakRequest;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.model.datastruct.MapPoiData;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model.PoiModel;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.poi.model.PoiRequestModel;
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.ArrayUtils;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsrPoiShowHandler {

    private static final String TAG = "JAsrServerShowPoi";

    /**
     * Singleton that holds the map markers and highlights; reset, clear and show calls here act on
     * state shared with other users of the manager.
     */
    private PoiUiManager poiUiManager = PoiUiManager.getInstance();
    /**
     * Each entry's mapData.index equals its position, because PoiRequestModel.fromJson calls
     * toMapData(i) in list order.
     */
    private final List<PoiModel> poiModels;
    private final VoiceEngineResponse response;
    private final AsrInfo asrInfo;
    /**
     * Current card selection, replaced on each marker click and read by buildQueryModel, so
     * follow-up queries describe whatever POI was shown last.
     */
    private PoiModel selectedModel;

    /**
     * Filled only by parseSelection: routeIds from numeric focus tokens, typeCodes from keyword
     * tokens; pushPoiListToEngine turns both into arrays.
     */
    private List<Integer> routeIds = new ArrayList<>();
    private List<Integer> typeCodes = new ArrayList<>();
    /**
     * Supplies the card's button labels and the action strings that onItemClick dispatches on.
     */
    private ShowPoiInfo poiInfo;
    /**
     * toDM 请求只发送一次
     */
    private boolean dmSent = false;
    /**
     * Zero-based position of the shown POI, used in statistics records; it is one-based only in
     * the "31.0.16.1413" record.
     */
    private int selectedIndex;


    public AsrPoiShowHandler(
             VoiceEngineResponse asrResponse,
             ShowPoiInfo showPoiInfo,
             PoiRequestModel poiRequestModel,
             AsrInfo asrInfo) {
        LogModule.ASR.printList(TAG, "", "", poiRequestModel.pois);
        response = asrResponse;
        poiInfo = showPoiInfo;
        poiModels = poiRequestModel.pois;
        // index comes from optInt, so a missing field gives 0; an empty pois list makes the get
        // below throw IndexOutOfBoundsException.
        selectedIndex = poiRequestModel.index;
        selectedModel = poiModels.get(selectedIndex);
        this.asrInfo = asrInfo;
        poiUiManager.setOnItemClickListener(new PoiUiManager.ItemClickListener() {
            @Override
            public void onItemClick(String type) {
                if (RouteGuideManager.getInstance().getContext() == null) {
                    if (LogModule.PRO_NAV.isOpen())
                        LogModule.PRO_NAV.logException(TAG, new Exception("onClick: context is null"));
                    return;
                }

                // Recorded before the new selection is applied, so it reports the previously shown
                // index.
                UserOpStatistics.getInstance().addOp("31.0.16.1414", selectedIndex + "", "3");
                // The click delivers a uid; the model is looked up by uid and its position is
                // taken with indexOf.
                PoiModel model = PoiModel.findByUid(poiModels, type);
                selectedModel = model;
                AsrPoiShowHandler.this.showPoiUi(selectedModel, poiModels.indexOf(selectedModel));
            }
        });
        // Must run after poiModels is assigned, because numeric tokens read POIs from the list.
        parseSelection(showPoiInfo.getFocus().toStringUtf8());
    }

    private void showPoiUi(PoiModel poiModel, int index) {
        if (LogModule.ASR.isDebug()) {
            LogModule.ASR.log(TAG, "showUI(), model = " + poiModel + " index = " + index);
        }
        selectedIndex = index;

        // Each string is split at the last occurrence of its extracted value; the text before it
        // and the value fill the two placeholders of the subtitle resource, which is rendered as
        // HTML.
        String distance = DistanceFormatter.extractValue(poiModel.distance);
        int last = poiModel.distance.lastIndexOf(distance);

        String eta = DistanceFormatter.extractValue(poiModel.eta);
        int lastEta = poiModel.eta.lastIndexOf(eta);

        // Card id 140 is the same id that onItemClick and the multi-speak callback hide.
        RecyclableSubview subview = RouteGuideController.getInstance()
                .createSubview(140)
                .setPriority(100)
                .setRightButtonText(poiInfo.getRightBtn().getText().toStringUtf8())
                .setLeftButtonText(poiInfo.getLeftBtn().getText().toStringUtf8())
                .setTagText(poiModel.bubbleTag)
                .setTitle(poiModel.name);
        int j_show_poi_subtitle = R.string.j_show_poi_subtitle;
        RecyclableSubview shown = subview.setEtaText(Html.fromHtml(UiUtils.getString(j_show_poi_subtitle, poiModel.eta.substring(0, lastEta), eta)))
                .setDistanceText(Html.fromHtml(UiUtils.getString(j_show_poi_subtitle, poiModel.distance.substring(0, last), distance)))
                .setActionCallback(new RecyclableSubview.ActionCallback() {
                    @Override
                    public void onContentClick() {

                    }

                    @Override
                    public void onLeftButtonClick() {
                        // Button actions go through onItemClick, which acts only on "close" and
                        // "toDM"; any other action string does nothing.
                        String action = poiInfo.getLeftBtn().getAction().toStringUtf8();
                        onItemClick(action);
                    }

                    @Override
                    public void onRightButtonClick() {
                        String action = poiInfo.getRightBtn().getAction().toStringUtf8();
                        onItemClick(action);
                    }
                })
                .setDismissListener(new RecyclableSubview.DismissListener() {
                         @Override
                         public void onDismiss() {
                             // Dismissing the card stops ASR and records outcome "2"; closing,
                             // sending the query and clicking a marker record "1", "0" and "3".
                             AsrManager.getInstance().stop(true);
                             UserOpStatistics.getInstance()
                                     .addOp("31.0.16.1414", selectedIndex + "", "2");
                         }
                     }
                );
        // setAutoHide(false) keeps the card up until a button or dismissal closes it.
        shown.prepare();
        shown.setAutoHide(false);
        shown.show();
        UserOpStatistics.getInstance().addOp("31.0.16.1413", (selectedIndex + 1) + "", poiModel.bubbleTag);

    }

    private void onItemClick(String type) {
        if (LogModule.ASR.isDebug()) {
            LogModule.ASR.log(TAG, "onClickItem(), type = " + type);
        }
        if (TextUtils.equals(type, "close")) {
            // Hides card 140 and cancels recognition. TTS is stopped only when the text now
            // playing is this reply's speak text, so unrelated speech keeps playing.
            NotificationStateManager.getInstance().hideView(140);
            AsrManager.getInstance().cancel();
            if (AsrManager.getInstance().isSpeaking()) {
                if (TextUtils.equals(asrInfo.getSpeak().toStringUtf8(), TTSPlayerControl.getTTSSpeech())) {
                    TTSPlayerControl.stopVoiceTTSOutput();
                }
            }
            UserOpStatistics.getInstance().addOp("31.0.16.1414", selectedIndex + "", "1");
        } else if (TextUtils.equals(type, "toDM")) {
            // dmSent is never reset, so each handler sends at most one follow-up query.
            if (dmSent)
                return;

            UserOpStatistics.getInstance().addOp("31.0.16.1414", selectedIndex + "", "0");


            // The query carries the POI list and the POI selected at the time of the click.
            String q = buildQueryModel().toQueryString();
            AsrQueryRequest.Callback callback = new AsrQueryRequest.Callback() {
            };
            AsrQueryRequest jAsrRequest = new AsrQueryRequest("需要", q, callback);

            AsrManager.getInstance().sendQuery(jAsrRequest);
            dmSent = true;
        }
    }

    /**
     * 以 & 分隔：节点类型关键字，或数字 N 表示高亮前 N 个 POI
     */
    private void parseSelection(String str) {
        if (TextUtils.isEmpty(str))
            return;
        String[] split = str.split("&");
        for (String s : split) {
            if (TextUtils.equals("startNode", s)) {
                typeCodes.add(2);
            } else if (TextUtils.equals("endNode", s)) {
                typeCodes.add(4);
            } else if (TextUtils.equals("route", s)) {
                typeCodes.add(5);
            } else if (TextUtils.equals("car", s)) {
                typeCodes.add(1);
            } else if (TextUtils.equals("viaNode", s)) {
                typeCodes.add(3);
            } else {
                try {
                    int index = Integer.parseInt(s);
                    index = Math.min(index, poiModels.size());
                    for (int i = 0; i < index; i++) {
                        PoiModel poiModel = poiModels.get(i);
                        routeIds.add(poiModel.mapData.index);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    public void handleAsrResponse() {
        if (LogModule.ASR.isDebug()) {
            LogModule.ASR.log(TAG, "asrResponse()");
        }
        // In multi-speak mode each turn asks onCreateModel for a fresh model, and the finish
        // callback resets the map, hides card 140 and moves the state machine out of the layer
        // state. Otherwise the speak text is played once, and nothing is played when it is empty.
        if (asrInfo.getNeedMultiSpeak()) {
            MultiSpeakCallback asrListener = new MultiSpeakCallback() {
                @Override
                public void onFinish(AsrResult result) {
                    poiUiManager.reset();
                    NotificationStateManager.getInstance().hideView(140);
                    RouteGuideFSM.getInstance().run("退出动态图层状态");
                }

                @Override
                public AsrModel onCreateModel(MultiSpeakContext request) {
                    return buildQueryModel();
                }
            };
            MultiSpeakRequest speakRequest = new MultiSpeakRequest(asrInfo.getSpeak().toStringUtf8(), asrListener);
            AsrManager.getInstance().startMultiSpeak(speakRequest);
        } else if (!TextUtils.isEmpty(asrInfo.getSpeak().toStringUtf8())) {
            AsrManager.getInstance().speak(asrInfo.getSpeak().toStringUtf8());
        }
    }

    /**
     * Builds {"poi_list":[{name,uid},...],"selected_poi":{uid,name}} on top of the server's
     * context speech and navi response; any exception is printed and null is returned.
     */
    public AsrModel buildQueryModel() {
        try {
            AsrModel asrModel = AsrManager.getInstance().getSession().newModel();
            asrModel.setDomain("query_server");
            asrModel.setContextSpeech(response.getCxtSpeech().toStringUtf8());
            asrModel.setNaviResponse(response.getRespNavi().toStringUtf8());
            JSONObject root = new JSONObject();
            JSONObject selected = new JSONObject();
            selected.put("uid", selectedModel.uid);
            selected.put("name", selectedModel.name);
            JSONArray array = new JSONArray();
            for (PoiModel model : poiModels) {
                JSONObject item = new JSONObject();
                item.put("name", model.name);
                item.put("uid", model.uid);
                array.put(item);
            }
            root.put("poi_list", array);
            root.put("selected_poi", selected);
            asrModel.setData(root);
            return asrModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void start() {
        if (LogModule.ASR.isDebug()) {
            LogModule.ASR.log(TAG, "run()");
        }
        // Records wake-up mode ("1" or "0") and the POI count before anything is shown.
        UserOpStatistics.getInstance().addOp("31.0.16.1412", AsrManager.getInstance().isWakeupMode() ? "1" : "0", poiModels.size() + "");
        handleAsrResponse();
        pushPoiListToEngine();
        poiUiManager.show(selectedModel.mapData);
    }

    public void pushPoiListToEngine() {
        // The manager is cleared first so markers from an earlier result are gone before the new
        // list and highlights are set.
        poiUiManager.clear();
        List<MapPoiData> gDataList = new ArrayList<>();
        for (PoiModel poiModel : poiModels) {
            gDataList.add(poiModel.mapData);
        }
        poiUiManager.setPoiList(gDataList);
        long[] id = ArrayUtils.toLongArray(ArrayUtils.toArray(routeIds));
        poiUiManager.setRouteHighlight(id, ArrayUtils.toArray(typeCodes));
    }
}
