/*
 * Navigation context that owns a single NavViewModel for its lifetime and clears it on destroy.
 */
package com.baidu.navisdk.navigation;

import com.baidu.navisdk.b4nav.framework.context.BaseContext;
import com.baidu.navisdk.model.datastruct.RouteModel;

public class NavContext extends BaseContext {
    private final NavViewModel state = new NavViewModel();

    /**
     * The base destroy runs before state is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        state.clear();
    }

    public final NavViewModel getNavViewModel() {
        return state;
    }

    public final RouteModel getRouteModel() {
        // Delegates to getCurrentModel, the displayed route, not to NavViewModel.getRouteModel.
        return state.getCurrentModel();
    }

}
