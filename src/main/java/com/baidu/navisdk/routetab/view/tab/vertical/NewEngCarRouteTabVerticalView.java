/*
 * Vertical route tab view with its own layout id and otherwise the base tab behaviour. Route
 * selection runs the base update first and then writes a debug log of the chosen index.
 */
package com.baidu.navisdk.routetab.view.tab.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.util.common.LogUtil;

public class NewEngCarRouteTabVerticalView extends RouteTabVerticalView {

    public NewEngCarRouteTabVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEngCarRouteTabVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "NewEngCarRouteTabVerticalView";
    }

    @Override
    protected int layoutId() {
        return R.layout.nsdk_layout_neweng_car_route_tab_vertical_view;
    }

    @Override
    public void setCurRouteIndex(int curRouteIndex) {
        super.setCurRouteIndex(curRouteIndex);
        // Called after the base update, so the logged index is the one just applied, including
        // when the base returned early on bad data.
        updateMultiItemSelectLine(curRouteIndex);
    }

    private void updateMultiItemSelectLine(int indexRouteTab) {
        // Logs only when LogUtil.LOGGABLE is set; it changes no views.
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "updateMultiItemSelectLine --> curRouteIndex = " + indexRouteTab);
        }
    }
}
