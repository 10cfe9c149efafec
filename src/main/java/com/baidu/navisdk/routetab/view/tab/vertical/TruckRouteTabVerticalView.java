/*
 * Vertical route tab view for the truck layout with a bottom bar beneath the tabs. initView runs
 * the base setup and then finds and initializes the bar. Click listeners and the visibility of the
 * bar's challenge-mode button container are passed through to it. Route selection runs the base
 * update and then writes a debug log of the index.
 */
package com.baidu.navisdk.routetab.view.tab.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.bar.AbsRRBottomBar;
import com.baidu.navisdk.routetab.view.bar.TruckRRBottomBar;
import com.baidu.navisdk.util.common.LogUtil;

public class TruckRouteTabVerticalView extends RouteTabVerticalView {
    private TruckRRBottomBar bottomBar;

    public TruckRouteTabVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TruckRouteTabVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "TruckRouteTabVerticalView";
    }

    @Override
    protected int layoutId() {
        return R.layout.nsdk_layout_truck_route_tab_vertical_view;
    }

    @Override
    protected void initView() {
        super.initView();


        // The layout must contain a TruckRRBottomBar with id bottom_bar, or the cast or the init
        // call throws.
        bottomBar = (TruckRRBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.init();
    }

    public void setBarBtnClickListener(AbsRRBottomBar.BtnClickListener clickListener) {
        // Before initView has run the bar is null and the listener is dropped.
        if (bottomBar != null) {
            bottomBar.setBtnClickListener(clickListener);
        }

    }

    public void setStartChallengeModeBtnContainerVisibility(int visibility){
        if (bottomBar != null) {
            // Ignored while the bar is null, that is, before initView has run.
            bottomBar.setStartChallengeModeBtnContainerVisibility(visibility);
        }
    }

    @Override
    public void setCurRouteIndex(int curRouteIndex) {
        super.setCurRouteIndex(curRouteIndex);
        // Runs after the base update and only writes a log line when logging is on; it changes no
        // views.
        updateMultiItemSelectLine(curRouteIndex);
    }


    private void updateMultiItemSelectLine(int indexRouteTab) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "updateMultiItemSelectLine --> curRouteIndex = " + indexRouteTab);
        }
    }
}
