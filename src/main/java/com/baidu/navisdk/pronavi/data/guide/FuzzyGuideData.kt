/*
 * Holds the next road names for fuzzy guidance and a fixed turn icon id. `clear` empties both road
 * names but leaves the icon id as it was first set.
 */
package com.baidu.navisdk.pronavi.data.guide

import com.baidu.navisdk.embed.R

class FuzzyGuideData {

    var vdrFuzzyNextRoadName = ""
    var fuzzyNextRoadName = ""
    private var turnIconId = R.drawable.bnav_drawable_set_off

    fun clear(){
        vdrFuzzyNextRoadName = ""
        fuzzyNextRoadName = ""
    }

    fun getTurnIconId(): Int = turnIconId

    override fun toString(): String {
        return "RGFuzzyData(vdrFuzzyNextRoadName='$vdrFuzzyNextRoadName', fuzzyNextRoadName='$fuzzyNextRoadName', turnIconId=$turnIconId)"
    }

}
