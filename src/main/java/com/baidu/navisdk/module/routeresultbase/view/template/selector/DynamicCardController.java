/*
 * Connects map clicks to a TemplateCallback. When an item on the dynamic overlay is clicked and
 * its id equals selectedId, the controller reports "idss_click_mgdata_id" with the map model under
 * "mgDataId". The tap listener built in the initializer looks up a bubble by id and reports its
 * snippet as "bubbleId" with subType -1. The instance initializer creates the BubbleManager, keeps
 * the dynamic overlay and adds clickListener to it. register and unregister add and remove that
 * listener on the stored overlay. Both handlers read listener at click time, so setListener can be
 * called before or after registration.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.selector;

import com.baidu.baidunavis.maplayer.OnTapListener;
import com.baidu.navisdk.comapi.mapcontrol.BNDynamicOverlay;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.routeresultbase.view.template.TemplateCallback;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleManager;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DynamicCardController {

    /**
     * Only overlay clicks whose itemId equals this value are forwarded.
     */
    private int selectedId;
    private TemplateCallback listener;

    static {
        new HashMap<>();
    }

    // 本地保存的动效卡片显示点位
    private final BubbleManager bubbleManager;

    private final BNDynamicOverlay dynamicOverlay;

    {
        new ArrayList<>();

        final OnTapListener onTapListener = new OnTapListener() {
            @Override
            public boolean onTap(int index) {
                return false;
            }

            @Override
            public boolean onTap(int id, int type, GeoPoint geoPoint) {
                // The tap id is used as a bubble index; if the manager has no overlay, the item is
                // null.
                OverlayItem item = bubbleManager.getBubbleItem(id);
                if (LogModule.ROUTE_RESULT.isEnabled()) {
                    LogModule.ROUTE_RESULT.log("DynamicCard111", "onTap " + id);
                    LogModule.ROUTE_RESULT.log("DynamicCard111", String.valueOf(item));
                }

                if (item == null) {
                    return false;
                }

                // Bubbles without a snippet are ignored, because the snippet is the only value
                // reported.
                if (item.getSnippet() == null) {
                    return false;
                }

                if (listener != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bubbleId", item.getSnippet());
                    // subType -1 is used because a bubble tap carries no item id.
                    listener.onEvent(-1, "idss_click_bubble_id", map);
                }

                return false;
            }

            @Override
            public boolean onMapTap(GeoPoint geoPoint) {
                return false;
            }
        };


        // clickListener is declared at the end of the class without an initializer, so this
        // assignment from the initializer block is kept. Giving that declaration an initializer
        // would overwrite the value after this block runs.
        clickListener = new BNDynamicOverlay.OnClickListener() {
            @Override
            public void onClicked(int itemId, int mapModel, String style, MapItem mapItem) {
                if (listener == null) {
                    return;
                }

                // For example, with selectedId 3, a click on item 5 returns early and a click on
                // item 3 is reported.
                if (itemId != selectedId) {
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("mgDataId", mapModel);

                listener.onEvent(itemId, "idss_click_mgdata_id", map);
            }
        };

        bubbleManager = new BubbleManager();
        BNMapController mapController = BNMapController.getInstance();
        dynamicOverlay = BNMapController.getDynamicOverlay();
        // The listener is added during construction, so clicks reach the controller as soon as it
        // exists. unregister removes it from the stored overlay.
        BNMapController.getDynamicOverlay().addClickedListener(this.clickListener);
    }

    public void unregister() {
        // The null check covers the case where getDynamicOverlay returned null.
        if (dynamicOverlay != null) {
            dynamicOverlay.removeClickedListener(clickListener);
        }
    }

    public void setListener(TemplateCallback listener) {
        this.listener = listener;
    }

    public void register() {
        if (dynamicOverlay != null) {
            dynamicOverlay.addClickedListener(clickListener);
        }
    }

    BNDynamicOverlay.OnClickListener clickListener;
}
