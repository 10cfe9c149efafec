/*
 * Narrows the base visibility rule for in-car navigation. The fixed button area shows only when
 * the base logic allows it and the context reports navi state 2.
 */
package com.baidu.navisdk.pronavi.icar.ui.buttoncollect.btnlogic;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.BtnStateLogic;

/**
 * 车机导航常显按钮区业务状态类
 */
public final class ICarFixedButtonLogic extends BtnStateLogic {
    @Override
    public boolean isVisible(UiContext uiContext) {
        boolean visible = super.isVisible(uiContext);
        if (visible) {
            // A null context hides the area even when the base check passed.
            if (uiContext != null && uiContext.getNaviState() == 2) {
                visible = true;
            } else {
                visible = false;
            }
        }
        return visible;
    }
}
