/*
 * Parses the cloud config array "rg_widget_zoom_factor" into per-screen widget scale ratios and a
 * per-screen dimension-resolution switch, then serves them to callers. parseConfig walks each UI
 * frame, and parseWidgets reads that frame's widgets array. Each parse builds new maps and swaps
 * them in whole through synchronized setters. As a result, the synchronized getters see either the
 * old map or the new one.
 */
package com.baidu.navisdk.module.cloudconfig.config

import com.baidu.navisdk.model.datastruct.DimenScaleRatio
import org.json.JSONArray
import org.json.JSONObject

class WidgetZoomConfig {

    private var zoomFactors: HashMap<String, HashMap<String, DimenScaleRatio>>? = null
    private var dimenResolveOff: HashMap<String, Boolean>? = null // map<uiFrameName, isdimenoff>

    fun parseConfig(jsonObject: JSONObject) {
        val wigZoom = jsonObject.optJSONArray("rg_widget_zoom_factor")
        if (wigZoom != null) {
            val zoomFactors = parseZoomFactors(wigZoom)
            if (!zoomFactors.isEmpty()) {
                setZoomFactors(zoomFactors)
            }
        }
    }

    /**
     * Frames are keyed by name, so a repeated frame name overwrites the earlier entry. The same
     * holds for repeated widget names in parseWidgets.
     */
    private fun parseZoomFactors(wigZoom: JSONArray): HashMap<String, HashMap<String, DimenScaleRatio>> {
        val zoomFactors = HashMap<String, HashMap<String, DimenScaleRatio>>(4, 1f)
        val dimenOffMap = HashMap<String, Boolean>(4, 1f)
        val size = wigZoom.length()
        for (i in 0 until size) {
            val uiFrame = wigZoom.optJSONObject(i) ?: continue
            val name = uiFrame.optString("name")
            if (name.isNullOrEmpty()) continue
            val widgets = uiFrame.optJSONArray("widgets")
            if (widgets != null) {
                val factorMap = parseWidgets(widgets)
                if (factorMap.isNotEmpty()) {
                    zoomFactors[name] = factorMap
                }
            }
            // Every named frame gets an entry, even one with no widgets. The entry is true only
            // for the value 1, so 2 or a missing key gives false.
            val is_dimen_off = uiFrame.optInt("is_dimen_resolve_off", 0)
            dimenOffMap[name] = is_dimen_off == 1
        }
        // The switch map is replaced on every parse. zoomFactors keeps its previous value when
        // this parse finds no factors, because parseConfig skips setZoomFactors for an empty
        // result.
        setDimenResolveOff(dimenOffMap)
        return zoomFactors
    }

    private fun parseWidgets(widgets: JSONArray): HashMap<String, DimenScaleRatio> {
        val factorMap = HashMap<String, DimenScaleRatio>(8, 1f)
        val size = widgets.length()
        for (i in 0 until size) {
            val widget = widgets.optJSONObject(i) ?: continue
            val name = widget.optString("widget_name")
            if (name.isNullOrEmpty()) continue
            var port = widget.optDouble("port", 1.0).toFloat()
            var land = widget.optDouble("land", 1.0).toFloat()
            // A missing key already defaults to 1.0. A zero or negative ratio is reset to 1.0 as
            // well, so -0.5 becomes 1.0 while 1.25 stays 1.25.
            port = if (port <= 0.0f) {
                1.0f
            } else {
                port
            }
            land = if (land <= 0.0f) {
                1.0f
            } else {
                land
            }
            val dimenScaleRatio = DimenScaleRatio(name, port, land)
            factorMap[name] = dimenScaleRatio
        }
        return factorMap
    }

    @Synchronized
    private fun setZoomFactors(zoomFactors: HashMap<String, HashMap<String, DimenScaleRatio>>) {
        this.zoomFactors = zoomFactors
    }

    @Synchronized
    fun getWidgetFactors(uiFrameName: String): HashMap<String, DimenScaleRatio>? {
        val factors = zoomFactors?.get(uiFrameName)
        // Returns a copy, so callers cannot change the stored map. An unknown frame, or one with
        // an empty map, gives null.
        return if (factors.isNullOrEmpty()) null else HashMap(factors)
    }

    @Synchronized
    private fun setDimenResolveOff(dimenResolveOff: HashMap<String, Boolean>) {
        this.dimenResolveOff = dimenResolveOff
    }

    @Synchronized
    fun isDimenResolveOff(uiFrameName: String): Boolean {
        // An unknown frame, or a call before any parse, gives false.
        return dimenResolveOff?.get(uiFrameName) ?: false
    }
}
