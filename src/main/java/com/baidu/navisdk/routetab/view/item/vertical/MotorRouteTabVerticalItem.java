/*
 * A motorcycle tab item in the vertical route-tab list. It reports vehicle type "3", keeps the
 * base label building, and accepts cloud tab tags by a single flag whatever its selected state.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabData;
import com.baidu.navisdk.yellowtipdata.model.CloudRouteTabModel;

public class MotorRouteTabVerticalItem extends SingleRouteTabVerticalItem {
    public MotorRouteTabVerticalItem(Context context) {
        super(context);
    }

    public MotorRouteTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotorRouteTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "MotorRouteTabVerticalItem";
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_bg_default;
    }

    @Override
    protected String getStaticVehicleType() {
        // The vehicle-type code that marks this item as the motorcycle tab.
        return "3";
    }

    @Override
    protected boolean matchesFilter(CloudRouteTabModel.RouteTabTag tab, Boolean isSelect) {
        // Only bit 32 of the tag's tab type is tested; isSelect does not change the result.
        return CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 32);
    }

    @Override
    public void skipRouteTabData(RouteTabData.RouteTabInfo tab) {
        // do nothing
    }
}
