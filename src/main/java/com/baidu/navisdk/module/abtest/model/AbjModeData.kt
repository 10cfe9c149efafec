/*
 * Describes an AB-test bundle model whose data name and mode id are fixed constants, and whose
 * bundle loading does nothing.
 */
package com.baidu.navisdk.module.abtest.model

import android.os.Bundle
import com.baidu.navisdk.module.statistics.abtest.AbtestStatisticsContext

class AbjModeData(mContext: AbtestStatisticsContext) : ABTestBundleModel(mContext) {
    override fun getDataName(): String {
        return "Statistics-ABJModeData"
    }

    override fun getModeId(): Int {
        return 17
    }

    override fun onLoadData(bundle: Bundle?) {}

    companion object {}
}
