/*
 * Parses route-tab tag settings from a JSON object into this singleton and returns tags by
 * position through getTabTag. parse reads the "yellow_tips" and "route_tab_settings" sections.
 * Icons and colors are parsed before tag types because each tag refers to them by array position.
 * getTabTag looks in the parsed tags first and falls back to four built-in tags that are created
 * on first need. hasFlag is a standalone bitmask test.
 */
package com.baidu.navisdk.yellowtipdata.model

import android.text.TextUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import org.json.JSONObject

object CloudRouteTabModel {
    /**
     * Read by parseTagTypes through the field, so it must be assigned before tabTags.
     */
    private var tagColors: ArrayList<RouteTabTagColor>? = null
    private var tagIcons: ArrayList<RouteTabTagIcon>? = null
    private var tabTags: ArrayList<RouteTabTag>? = null
    /**
     * Starts empty and is filled once by initDefaultTags on the first getTabTag fallback.
     */
    private var defaultTabTags = arrayListOf<RouteTabTag>()

    /**
     * Adds four tags with ids 0 to 3 in that order, so the position equals the id. Tag 0 has empty
     * colors and icon URLs, and the others use tabType 15. Every icon has playCount -1.
     */
    private fun initDefaultTags() {
        defaultTabTags.add(RouteTabTag(0, RouteTabTagColor("", ""), RouteTabTagIcon("", "", -1), 0))
        defaultTabTags.add(RouteTabTag(1, RouteTabTagColor("#3377FF", "#11141A"),
            RouteTabTagIcon("https://cdn.example/base/online/20230402171559/jiaojingtuijian_test.png",
                "https://cdn.example/base/online/20230402171559/jiaojingtuijian_test.png", -1), 15))
        defaultTabTags.add(RouteTabTag(2, RouteTabTagColor("#00BE9B", "#11141A"),
            RouteTabTagIcon("https://cdn.example/base/online/20230402171550/shengyouluxian_test.png",
                "https://cdn.example/base/online/20230402171550/shengyouluxian_test.png", -1), 15))
        defaultTabTags.add(RouteTabTag(3, RouteTabTagColor("#3377FF", "#11141A"),
            RouteTabTagIcon("https://cdn.example/base/online/20230412221816/shulu_select.png",
                "https://cdn.example/base/online/20230412221823/shulu_unselect.png", -1), 15))
    }

    /**
     * The argument is a list position, not a tag's id field. Parsed tags win when the position is
     * in range; otherwise the built-in list is used. For example, with 2 parsed tags, getTabTag(3)
     * returns built-in tag 3, while getTabTag(4) and any negative id return null.
     */
    fun getTabTag(id: Int): RouteTabTag? {
        if (tabTags != null && id >= 0 && tabTags!!.size > id) {
            return tabTags!![id]
        }
        // The empty check makes the built-in tags get added only once.
        if (defaultTabTags.size == 0) {
            initDefaultTags()
        }
        if (id >= 0 && defaultTabTags.size > id) {
            return defaultTabTags[id]
        }
        return null
    }

    /**
     * Reads "day_color" and "night_color" from each "du_tip_text_color" element; optString gives
     * "" for a missing field, which replaces the class defaults.
     */
    private fun parseTipTextColors(jsonObject: JSONObject?): ArrayList<DuTipTextColor> {
        val arrayList = arrayListOf<DuTipTextColor>()
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("du_tip_text_color")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            DuTipTextColor().apply {
                                dayColor = (array.opt(i) as JSONObject).optString("day_color")
                                nightColor = (array.opt(i) as JSONObject).optString("night_color")
                            }
                        )
                    }
                }
            }
        }
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.e("CloudRouteTabModel", "parseTipTextColor: arrayList = $arrayList")
        }
        return arrayList
    }

    /**
     * Maps "select" and "un_select" onto each color entry; a missing field becomes "", not the
     * class default.
     */
    private fun parseTagColors(jsonObject: JSONObject?): ArrayList<RouteTabTagColor> {
        val arrayList = arrayListOf<RouteTabTagColor>()
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("tag_color")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            RouteTabTagColor().apply {
                                selectColor = (array.opt(i) as JSONObject).optString("select")
                                unselectColor = (array.opt(i) as JSONObject).optString("un_select")
                            }
                        )
                    }
                }
            }
        }
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.e("CloudRouteTabModel", "parseRouteTabColor: arrayList = $arrayList")
        }
        return arrayList
    }

    /**
     * A missing "play_count" becomes 0 through optInt, not the class default of 1.
     */
    private fun parseTagIcons(jsonObject: JSONObject?): ArrayList<RouteTabTagIcon> {
        val arrayList = arrayListOf<RouteTabTagIcon>()
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("tag_icon")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            RouteTabTagIcon().apply {
                                selectUrl =
                                    (array.opt(i) as JSONObject).optString("select_url")
                                unselectUrl =
                                    (array.opt(i) as JSONObject).optString("unselect_url")
                                playCount =
                                    (array.opt(i) as JSONObject).optInt("play_count")
                            }
                        )
                    }
                }
            }
        }
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.e("CloudRouteTabModel", "parseRouteTabIcon: arrayList = $arrayList")
        }
        return arrayList
    }

    /**
     * "tab" defaults to 15 when absent. "color" and "icon" default to position 0, so a tag without
     * them takes the first entry if any exists. A position at or past the table size leaves that
     * part null.
     */
    private fun parseTagTypes(jsonObject: JSONObject?): ArrayList<RouteTabTag> {
        val arrayList = arrayListOf<RouteTabTag>()
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("tag_types")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            RouteTabTag().apply {
                                id = (array.opt(i) as JSONObject).optInt("id")
                                tabType = (array.opt(i) as JSONObject).optInt("tab", 15)
                                //color
                                val colorIndex = (array.opt(i) as JSONObject).optInt("color")
                                var tagColor: RouteTabTagColor? = null
                                if (tagColors?.let { it.size > colorIndex } == true) {
                                    tagColor = tagColors!![colorIndex]
                                }
                                color = tagColor
                                //icon
                                val iconIndex = (array.opt(i) as JSONObject).optInt("icon")
                                var tagIcon: RouteTabTagIcon? = null
                                if (tagIcons?.let { it.size > iconIndex } == true) {
                                    tagIcon = tagIcons!![iconIndex]
                                }
                                icon = tagIcon
                            }
                        )
                    }
                }
            }
        }
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.e(
                "CloudRouteTabModel",
                "parseRouteTabTag: arrayList = $arrayList"
            )
        }
        return arrayList
    }

    /**
     * Both sections are required: getJSONObject throws if either is missing, and the catch then
     * leaves all earlier state unchanged.
     */
    @Synchronized
    fun parse(data: JSONObject) {
        try {
            val yellowTipsJson = data.getJSONObject("yellow_tips")
            val routeTabJson =
                data.getJSONObject("route_tab_settings")

            parseTipTextColors(yellowTipsJson)

            // Icons and colors go first because parseTagTypes reads tagIcons and tagColors from
            // the fields.
            tagIcons = parseTagIcons(routeTabJson)
            tagColors = parseTagColors(routeTabJson)
            tabTags = parseTagTypes(routeTabJson)
        } catch (e: Exception) {
            if (LogUtil.LOGGABLE) {
                e.printStackTrace()
                LogUtil.e("CloudRouteTabModel", "parseJson: exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * True when every bit of type is set in tag. For example, tag 15 with type 4 gives 4 and is
     * true, while tag 10 with type 5 gives 0 and is false. A type of 0 is always true.
     */
    fun hasFlag(tag: Int, type: Int): Boolean {
        return (tag and type) == type
    }

    /**
     * The defaults remain only on instances not filled by parseTipTextColors.
     */
    class DuTipTextColor {
        var dayColor = "#FFFF7F50"
        var nightColor = "#FFFFFFFF"

        override fun toString(): String {
            return "DuTipTextColor(dayColor='$dayColor', nightColor='$nightColor')"
        }
    }

    /**
     * The no-argument form keeps the default colors; the two-argument form, used by the built-in
     * tags, overwrites both.
     */
    class RouteTabTagColor() {
        var selectColor = "#FF000000"
        var unselectColor = "#FFFFFFFF"

        constructor(selectColor: String, unselectColor: String) : this() {
            this.selectColor = selectColor
            this.unselectColor = unselectColor
        }

        override fun toString(): String {
            return "RouteTabTagColor(selectColor='$selectColor', unselectColor='$unselectColor')"
        }
    }

    /**
     * playCount starts at 1 when built with no arguments; parsing overwrites it, and the built-in
     * tags pass -1.
     */
    class RouteTabTagIcon() {
        var selectUrl = ""
        var unselectUrl = ""
        var playCount = 1

        constructor(selectUrl: String, unselectUrl: String, playCount: Int) : this() {
            this.selectUrl = selectUrl
            this.unselectUrl = unselectUrl
            this.playCount = playCount
        }

        override fun toString(): String {
            return "RouteTabTagIcon(selectUrl='$selectUrl', unselectUrl='$unselectUrl', playCount=$playCount)"
        }
    }

    /**
     * color and icon are null when the referenced table entry does not exist.
     */
    class RouteTabTag() {
        var id = 0
        var color: RouteTabTagColor? = null
        var icon: RouteTabTagIcon? = null

        constructor(id: Int, color: RouteTabTagColor?, icon: RouteTabTagIcon?, tabType: Int) : this() {
            this.id = id
            this.color = color
            this.icon = icon
            this.tabType = tabType
        }

        override fun toString(): String {
            return "RouteTabTag(id=$id, color=$color, icon=$icon, tabType=$tabType)"
        }

        /**
         * Declared below the secondary constructor, but property initializers run within the
         * primary constructor that it delegates to first, so the tabType it assigns is not reset
         * to 0.
         */
        var tabType = 0
    }
}
