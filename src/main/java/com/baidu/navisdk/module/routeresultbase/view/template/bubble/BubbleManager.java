/*
 * Wraps an itemized map overlay of bubbles. getBubbleItem returns null while no overlay is set.
 * removeBubbles detaches the tap listener, clears all items and removes the overlay from the map
 * layer.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import com.baidu.baidunavis.maplayer.BMItemizedOverlay;
import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.map.OverlayItem;

public class BubbleManager {

    private BMItemizedOverlay overlay;
    private MapLayerManager mapLayer;

    public BubbleManager() {
        mapLayer = MapLayerManager.getInstance();
    }

    public OverlayItem getBubbleItem(int index) {
        if (overlay == null) {
            return null;
        }
        return overlay.getItem(index);
    }

    public synchronized void removeBubbles() {
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.log("DynamicCard111", "removeBubbles");
        }

        if (overlay != null) {
            // The tap listener is cleared before the items are removed and the overlay is
            // detached, so taps stop reaching it during teardown.
            overlay.setOnTapListener(null);
            overlay.removeAll();
            mapLayer.removeOverlay(overlay);
        }
    }
}
