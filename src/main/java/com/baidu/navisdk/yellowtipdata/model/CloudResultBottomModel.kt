/*
 * Parses the "route_result_bottom_btn" section of a JSON object into button models and keeps them
 * in this singleton. parse first fills four lookup tables: icon UIs, subscript controls,
 * subscripts and click actions. It then builds buttons whose fields point into those tables by
 * position, so the tables must be filled before parseBtns runs. splitBtns then walks the buttons
 * in id order and puts each one in type1Btns or otherBtns, and also in allBtns. All state sits in
 * private fields, and parse is synchronized on the object.
 */
package com.baidu.navisdk.yellowtipdata.model

import android.text.TextUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.yellowtipdata.model.data.ResultBottomClickAction
import org.json.JSONObject

object CloudResultBottomModel {
    /**
     * Buttons from the latest parse, kept in JSON array order; stays null until parse reaches
     * parseBtns.
     */
    private var btns: ArrayList<ResultBottomBtn>? = null
    /**
     * Lookup table that parseBtns indexes with a button's "ui" value; replaced on each successful
     * parse.
     */
    private var btnUis: ArrayList<ResultBottomBtnUi>? = null
    /**
     * Lookup table that parseBtns indexes with a button's "subscript_control" value.
     */
    private var subControls: ArrayList<ResultBottomBtnSubControl>? = null
    /**
     * Lookup table that parseBtns indexes with each "id" inside a button's "subscript" array.
     */
    private var subscripts: ArrayList<ResultBottomBtnSubscript>? = null
    /**
     * Lookup table that parseBtns indexes with a button's "click_action" value.
     */
    private var clickActions: ArrayList<ResultBottomClickAction>? = null

    // FROM_TYPE_1
    private var type1Btns = ArrayList<ResultBottomBtn>()

    // every other from type
    private var otherBtns = ArrayList<ResultBottomBtn>()

    /**
     * Every button that splitBtns placed, whatever its from type, ordered by id.
     */
    private var allBtns = ArrayList<ResultBottomBtn>()

    /**
     * Scans btns in order and returns the first button with a matching id, so with duplicate ids
     * the earlier one wins; returns null when btns is unset or nothing matches.
     */
    private fun findBtnById(id: Int): ResultBottomBtn? {
        if (btns != null) {
            for (i in btns!!.indices) {
                if (btns!![i].id == id) {
                    return btns!![i]
                }
            }
        }
        return null
    }

    /**
     * Looks up ids 1 through btns.size rather than walking the list, so the output follows id
     * order, not JSON order. A button whose id falls outside that range is placed in none of the
     * lists, e.g. id 0, or id 5 when there are three buttons. Entries are appended to whatever the
     * three lists already hold.
     */
    private fun splitBtns() {
        if (btns != null) {
            for (id in 1..btns!!.size) {
                // Example: buttons with ids [2, 1, 3] are visited as 1, 2, 3, so allBtns lists
                // them in that order.
                findBtnById(id)?.let {
                    // Only an exact FROM_TYPE_1 goes to type1Btns; any other value, including the
                    // 0 that a missing "from_type" parses to, goes to otherBtns.
                    if (it.fromType == ResultBottomBtn.FROM_TYPE_1) {
                        type1Btns.add(it)
                    } else {
                        otherBtns.add(it)
                    }
                    allBtns.add(it)
                }
            }
        }
    }

    /**
     * Each element of "btn_click_actions" must be a JSONObject, otherwise the cast throws and
     * parse's catch handles it. A missing key or an empty array gives an empty list. A missing
     * "key" becomes 0 and a missing "value" becomes "", and the third argument is always "".
     */
    private fun parseClickActions(jsonObject: JSONObject): ArrayList<ResultBottomClickAction> {
        val arrayList = arrayListOf<ResultBottomClickAction>()
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("btn_click_actions")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            ResultBottomClickAction(
                                (array.opt(i) as JSONObject).optInt("key"),
                                (array.opt(i) as JSONObject).optString("value"),
                                ""
                            )
                        )
                    }
                }
            }
        }
        return arrayList
    }

    /**
     * Missing "play_count" or "display_control" fields become 0; named arguments are used because
     * the constructor takes displayControl first.
     */
    private fun parseSubControls(jsonObject: JSONObject): ArrayList<ResultBottomBtnSubControl> {
        val arrayList = arrayListOf<ResultBottomBtnSubControl>()
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("btn_subscript_control")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            ResultBottomBtnSubControl(
                                playCount = (array.opt(i) as JSONObject).optInt("play_count"),
                                displayControl = (array.opt(i) as JSONObject).optInt("display_control")
                            )
                        )
                    }
                }
            }
        }
        return arrayList
    }

    /**
     * Reads "icon" and "play_text" strings from each element, with "" when a field is missing.
     */
    private fun parseSubscripts(jsonObject: JSONObject): ArrayList<ResultBottomBtnSubscript> {
        val arrayList = arrayListOf<ResultBottomBtnSubscript>()
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("btn_subscript_ui")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            ResultBottomBtnSubscript(
                                (array.opt(i) as JSONObject).optString("icon"),
                                (array.opt(i) as JSONObject).optString("play_text")
                            )
                        )
                    }
                }
            }
        }
        return arrayList
    }

    /**
     * Maps "url" to iconUrl and "dark_url" to darkIconUrl; a missing "play_count" becomes 0.
     */
    private fun parseBtnUis(jsonObject: JSONObject): ArrayList<ResultBottomBtnUi> {
        val arrayList = arrayListOf<ResultBottomBtnUi>()
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("btn_ui")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        arrayList.add(
                            ResultBottomBtnUi(
                                (array.opt(i) as JSONObject).optString("url"),
                                (array.opt(i) as JSONObject).optString("dark_url"),
                                (array.opt(i) as JSONObject).optInt("play_count")
                            )
                        )
                    }
                }
            }
        }
        return arrayList
    }

    /**
     * Builds one button per "btn_types" element by resolving its index fields against the tables
     * that parse has already stored. An index outside its table leaves that part null, or drops
     * that subscript, instead of failing.
     */
    private fun parseBtns(jsonObject: JSONObject): ArrayList<ResultBottomBtn> {
        val arrayList = arrayListOf<ResultBottomBtn>()
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            jsonObject.optJSONArray("btn_types")?.let { array ->
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        //ui
                        val uiIndex = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_UI, ResultBottomBtn.EMPTY_INDEX)
                        var uiType: ResultBottomBtnUi? = null
                        // "ui" defaults to EMPTY_INDEX (-1) when absent, so a missing key yields
                        // no UI. The size must exceed the index: with 2 UIs, ui=2 gives null and
                        // ui=1 picks the second.
                        if (uiIndex >= 0 && btnUis?.let{ it.size > uiIndex} == true) {
                            uiType = btnUis!![uiIndex]
                        }
                        //subscript
                        val subscriptArray = (array.opt(i) as JSONObject).optJSONArray(ResultBottomBtn.KEY_SUBSCRIPT)
                        // Always non-null and possibly empty, even when the button has no
                        // "subscript" array.
                        val subscriptArrayList = arrayListOf<ResultBottomBtnSubscript>()
                        if (subscripts!= null && subscriptArray != null && subscriptArray.length() > 0) {
                            for (m in 0 until subscriptArray.length()) {
                                // Each subscript entry is an object whose "id" is a position in
                                // subscripts; invalid positions are skipped and order is kept. For
                                // example, [{"id":1},{"id":0}] gives subscripts[1] then
                                // subscripts[0].
                                val index = (subscriptArray.opt(m) as JSONObject).optInt("id", ResultBottomBtn.EMPTY_INDEX)
                                if (index >= 0 && subscripts!!.size > index) {
                                    subscriptArrayList.add(subscripts!![index])
                                }
                            }
                        }
                        //conrol
                        val conrolIndex = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_SUBSCRIPT_CONTROL)
                        var subscriptControl: ResultBottomBtnSubControl? = null
                        // optInt defaults to 0 here, so a button without "subscript_control" gets
                        // the first control whenever any exist.
                        if (subControls?.let{ it.size > conrolIndex} == true) {
                            subscriptControl = subControls!![conrolIndex]
                        }
                        //text
                        val text = (array.opt(i) as JSONObject).optString(ResultBottomBtn.KEY_TEXT)
                        //clickaction
                        val clickActionIndex = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_CLICK_ACTION)
                        var clickAction: ResultBottomClickAction? = null
                        // As with the control, a missing "click_action" defaults to 0 and so picks
                        // the first parsed action if there is one.
                        if (clickActions?.let{ it.size > clickActionIndex} == true) {
                            clickAction = clickActions!![clickActionIndex]
                        }
                        //from_type
                        val fromType = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_FROM_TYPE)
                        //tab
                        val tab = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_TAB)
                        //cal_type
                        val calType = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_CAL_TYPE)
                        //location
                        val location = (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_LOCATION)
                        //id
                        arrayList.add(
                            ResultBottomBtn(
                                (array.opt(i) as JSONObject).optInt(ResultBottomBtn.KEY_ID),
                                uiType,
                                subscriptArrayList,
                                subscriptControl,
                                text, clickAction,
                                fromType,
                                tab,
                                calType,
                                location
                            )
                        )
                    }
                }
            }
        }
        // Dumps the whole list through toString at error level, only when the ROUTE_RESULT module
        // is enabled.
        if (LogModule.ROUTE_RESULT.isEnabled()) {
            LogModule.ROUTE_RESULT.e("CloudResultBottomModel", "parseResultBottomBtn: arrayList = $arrayList")
        }
        return arrayList
    }

    /**
     * getJSONObject throws if "route_result_bottom_btn" is missing or is not an object; the catch
     * then leaves every field as it was. A failure later in the sequence leaves the tables already
     * assigned in place.
     */
    @Synchronized
    fun parse(data: JSONObject) {
        try {
            val resultBottomJson = data.getJSONObject("route_result_bottom_btn")
            // The four tables are assigned before parseBtns because it reads them through the
            // fields, not through parameters.
            btnUis = parseBtnUis(resultBottomJson)
            subControls = parseSubControls(resultBottomJson)
            subscripts = parseSubscripts(resultBottomJson)
            clickActions = parseClickActions(resultBottomJson)
            btns = parseBtns(resultBottomJson)
            // Must follow the btns assignment, since splitBtns and findBtnById read btns.
            splitBtns()

        } catch (e: Exception) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CloudResultBottomModel", "parseJson: exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Icon pair for a button, light and dark, plus its play count, taken from one "btn_ui" entry.
     */
    class ResultBottomBtnUi(
        val iconUrl: String,
        val darkIconUrl: String,
        val playCount: Int
    ) {
        override fun toString(): String {
            return "ResultBottomBtnUi(iconUrl='$iconUrl', darkIconUrl='$darkIconUrl', playCount=$playCount)"
        }
    }

    /**
     * Constructor order is displayControl then playCount, which differs from the JSON field order
     * in parseSubControls.
     */
    class ResultBottomBtnSubControl(
        val displayControl: Int,
        val playCount: Int)
    {
        override fun toString(): String {
            return "ResultBottomBtnSubControl(displayControl=$displayControl, playCount=$playCount)"
        }
    }

    class ResultBottomBtnSubscript(
        val iconUrl: String,
        val playText: String
    ) {
        override fun toString(): String {
            return "ResultBottomBtnSubscript(iconUrl='$iconUrl', playText='$playText')"
        }
    }

    /**
     * Fully resolved button: each table reference is either an entry from the matching table or
     * null, and subscripts holds the resolved entries in order.
     */
    class ResultBottomBtn(
        val id: Int,
        val uiType: ResultBottomBtnUi?,
        val subscripts: ArrayList<ResultBottomBtnSubscript>?,
        val subscriptControl: ResultBottomBtnSubControl?,
        val text: String,
        val clickAction: ResultBottomClickAction?,
        val fromType: Int,
        val tab: Int,
        val calType: Int,
        val location: Int
    ) {
        companion object {
            /**
             * Default for "ui" and subscript "id" lookups, so an absent key fails their >= 0
             * check.
             */
            const val EMPTY_INDEX = -1
            const val KEY_ID = "id"
            const val KEY_UI = "ui"
            const val KEY_SUBSCRIPT = "subscript"
            const val KEY_SUBSCRIPT_CONTROL = "subscript_control"
            const val KEY_TEXT = "text"
            const val KEY_CLICK_ACTION = "click_action"
            const val KEY_FROM_TYPE = "from_type"
            const val KEY_TAB = "tab"
            const val KEY_CAL_TYPE = "cal_type"
            const val KEY_LOCATION = "location"
            /**
             * Only from type that splitBtns separates out into type1Btns.
             */
            const val FROM_TYPE_1 = 1
        }

        override fun toString(): String {
            return "ResultBottomBtn(id=$id, uiType=$uiType, subscripts=$subscripts, subscriptControl=$subscriptControl, " +
                    "text='$text', clickAction=$clickAction, fromType=$fromType, " +
                    "tab=$tab, cal_type=$calType, location=$location)"
        }
    }
}
