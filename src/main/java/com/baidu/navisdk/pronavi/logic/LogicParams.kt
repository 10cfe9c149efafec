/*
 * Subclasses LogicContext without adding members, so a LogicParams is built from the same
 * activity, data center, model store, enabled flag and optional nav config, and is usable wherever
 * a LogicContext is expected.
 */
package com.baidu.navisdk.pronavi.logic

import android.app.Activity
import com.baidu.navisdk.framework.data.DataCenter
import com.baidu.navisdk.module.pronavi.model.NavConfigModel
import com.baidu.navisdk.pageframe.store.PageStoreLite
import com.baidu.navisdk.pronavi.logic.base.LogicContext

open class LogicParams(
        activity: Activity,
        dataCenter: DataCenter,
        modelStore: PageStoreLite,
        enabled: Boolean,
        navConfig: NavConfigModel?
) : LogicContext(activity, dataCenter, modelStore, enabled, navConfig)
