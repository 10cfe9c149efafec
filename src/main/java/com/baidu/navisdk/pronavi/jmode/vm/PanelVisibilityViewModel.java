/*
 * Exposes one mutable LiveData visibility flag for a panel, starting false; readers and writers
 * share the same instance.
 */
package com.baidu.navisdk.pronavi.jmode.vm;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pronavi.base.BaseViewModel;

public final class PanelVisibilityViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> getVisible() {
        return visible;
    }
}
