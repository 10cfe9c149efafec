/*
 * Builds the map control column from view_map_control and wires every control once in the
 * constructor. The traffic and satellite switches change the BaiduMap given to bindMap, and do
 * nothing until one is bound. bindMap also pushes the switches' current state onto the new map, so
 * switches and map agree. The locate and panorama switches and the navi button are only forwarded
 * to the listener set with setOnMapChangeListener, and their events are dropped while none is set.
 * The controls therefore stay usable before a map or listener is attached.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.syrevan.snail.R;

/**
 * The column of map controls over a map: traffic and satellite switches that act on the bound map
 * directly, and a locate switch, a panorama switch and a navigation button that are reported to the
 * MapControlListener.
 */
public class MapControlView extends LinearLayout {

    /**
     * These three are kept because the listeners, bindMap and the panorama accessors read them
     * later; the locate switch and navi button are only needed inside the constructor.
     */
    private final CompoundButton cbxTraffic;
    private final CompoundButton cbxSatellite;
    private final CompoundButton cbxPanorama;
    private BaiduMap baiduMap;
    private MapControlListener listener;

    public MapControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing attachToRoot true adds the inflated children to this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_map_control, this, true);
        cbxTraffic = findViewById(R.id.cbx_traffic);
        cbxSatellite = findViewById(R.id.cbx_satellite);
        cbxPanorama = findViewById(R.id.cbx_panorama);
        CompoundButton cbxLocate = findViewById(R.id.cbx_locate);
        View btnNavi = findViewById(R.id.btn_navi);

        cbxTraffic.setOnCheckedChangeListener((button, checked) -> {
            if (baiduMap != null) {
                baiduMap.setTrafficEnabled(checked);
            }
        });
        cbxSatellite.setOnCheckedChangeListener((button, checked) -> {
            if (baiduMap != null) {
                // Unchecking goes back to the normal map type, not to whatever type the map had
                // before it was bound.
                baiduMap.setMapType(checked ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
            }
        });
        cbxLocate.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onLocateCheckedChanged(button, checked);
            }
        });
        cbxPanorama.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onPanelToggled(button, checked);
            }
        });
        btnNavi.setOnClickListener(view -> {
            if (listener != null) {
                listener.onNaviClick(view);
            }
        });
    }

    /**
     * The map the traffic and satellite switches act on; it takes their current state at once.
     */
    public void bindMap(BaiduMap map) {
        // The map is used right away on the next line, so a null map throws there.
        baiduMap = map;
        map.setTrafficEnabled(cbxTraffic.isChecked());
        map.setMapType(cbxSatellite.isChecked() ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
    }

    /**
     * Does exactly what bindMap does.
     */
    public void attachMap(BaiduMap map) {
        bindMap(map);
    }

    public void setOnMapChangeListener(MapControlListener listener) {
        this.listener = listener;
    }

    public boolean isPanoramaEnabled() {
        return cbxPanorama.isChecked();
    }

    /**
     * A change is reported to onPanelToggled like a tap.
     */
    public void setPanoramaEnabled(boolean enabled) {
        // CompoundButton calls its listener only when the checked state really changes, so setting
        // the current value reports nothing.
        cbxPanorama.setChecked(enabled);
    }

    /**
     * Receives the controls' events; it is also the map's loaded callback, so screens start their
     * work in onMapLoaded.
     */
    public abstract static class MapControlListener implements BaiduMap.OnMapLoadedCallback {

        /**
         * Locate on: follow the user's position; off: go back to the screen's own subject.
         */
        public void onLocateCheckedChanged(CompoundButton button, boolean checked) {
        }

        /**
         * Receives the panorama switch's changes, from taps and from setPanoramaEnabled. The hooks
         * have empty bodies so a screen overrides only those it uses, while onMapLoaded has no
         * body here and every concrete subclass must write it.
         */
        public void onPanelToggled(CompoundButton button, boolean checked) {
        }

        /**
         * Receives clicks on the navi button.
         */
        public void onNaviClick(View view) {
        }
    }
}
