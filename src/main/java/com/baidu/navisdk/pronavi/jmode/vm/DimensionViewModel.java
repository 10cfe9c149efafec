/*
 * Holds a panel offset in pixels and publishes each change through main-thread LiveData. It
 * resolves a usable offset by falling back to a default when none is set.
 */
package com.baidu.navisdk.pronavi.jmode.vm;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData;
import com.baidu.navisdk.pronavi.base.BaseViewModel;
import com.baidu.navisdk.util.jar.JarUtils;

public final class DimensionViewModel extends BaseViewModel {

    private int offset;
    private final int defaultOffset;
    private final MainThreadLiveData<Integer> offsetLiveData = new MainThreadLiveData<>(0);

    public DimensionViewModel() {
        // Fallback for resolveOffset(): the 80dp dimension converted to pixels for the current
        // resources.
        defaultOffset = JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_80dp);
    }

    public final int resolveOffset(int defaultValue) {
        int offset;
        // Only positive offsets count: 0 (never set) or a negative value returns defaultValue.
        // Example: offset 0 with default 240 returns 240.
        return (offset = this.offset) > 0 ? offset: defaultValue;
    }

    public final int resolveOffset() {
        return resolveOffset(defaultOffset);
    }

    public final void setOffset(int offset) {
        // Equal values are skipped, so observers see no duplicate emissions.
        if (this.offset != offset) {
            this.offset = offset;
            postOffset();
        }
    }

    private void postOffset() {
        offsetLiveData.setValue(offset);
    }

}
