/*
 * Builds a VerifyEventPanel from the given presenter and verification data on every call and
 * returns it through the UgcEventVerifyPanel interface.
 */
package com.baidu.navisdk.ugc.report.ui.innavi.main

import com.baidu.navisdk.ugc.report.ui.innavi.verifyevent.VerifyEventData
import com.baidu.navisdk.ugc.report.ui.innavi.verifyevent.VerifyEventPanel

/**
 * 事件用户验证面板工厂
 */
internal class UgcEventVerifyPanelFactory : VerifyPanelFactory {

    override fun create(presenter: VerifyEventPresenter,
                        verifyEventData: VerifyEventData): UgcEventVerifyPanel {
        return VerifyEventPanel(presenter, verifyEventData)
    }
}
