/*
 * Vertical route tab view for the motor layout that adds a bottom bar of buttons below the tabs.
 * initView runs the base setup, then finds and initializes the bar, and setBarBtnClickListener
 * forwards a click listener to it.
 */
package com.baidu.navisdk.routetab.view.tab.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.bar.AbsRRBottomBar;
import com.baidu.navisdk.routetab.view.bar.MotorRRBottomBar;

public class MotorRouteTabVerticalView extends RouteTabVerticalView {
    private MotorRRBottomBar bottomBar;

    public MotorRouteTabVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotorRouteTabVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "MotorRouteTabVerticalView";
    }

    @Override
    protected int layoutId() {
        return R.layout.nsdk_layout_motor_route_tab_vertical_view;
    }

    @Override
    protected void initView() {
        super.initView();

        // The layout must hold a MotorRRBottomBar with id bottom_bar; otherwise the cast or the
        // init call throws.
        bottomBar = (MotorRRBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.init();
    }

    public void setBarBtnClickListener(AbsRRBottomBar.BtnClickListener clickListener) {
        // Before initView has run the bar is null and the listener is dropped.
        if (bottomBar != null) {
            bottomBar.setBtnClickListener(clickListener);
        }
    }

}
