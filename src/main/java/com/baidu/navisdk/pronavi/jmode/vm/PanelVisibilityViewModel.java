package com.baidu.navisdk.pronavi.jmode.vm;

import androidx.lifecycle.n;

import com.baidu.navisdk.pronavi.base.BaseViewModel;

/**
 * Holds panel visibility; it starts hidden (false).
 */
public final class PanelVisibilityViewModel extends BaseViewModel {
    private final n<Boolean> visible = new n<>(false);

    public final n<Boolean> getVisible() {
        return visible;
    }
}
