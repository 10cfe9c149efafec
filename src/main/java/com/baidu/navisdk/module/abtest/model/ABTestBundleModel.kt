/*
 * Subclasses report to the statistics context given at construction, and ABTestModule calls
 * onLoadData with the test's bundle, which may be null.
 */
package com.baidu.navisdk.module.abtest.model

import android.os.Bundle
import com.baidu.navisdk.module.statistics.abtest.AbtestStatisticsContext

/**
 * The data of one A/B test mode: its name and mode id, loaded from the test's bundle.
 */
abstract class ABTestBundleModel(protected val context: AbtestStatisticsContext) {
    abstract fun getDataName(): String

    abstract fun getModeId(): Int

    abstract fun onLoadData(bundle: Bundle?)
}
