/*
 * A truck tab item in the vertical route-tab list. It uses its own layout and the default tab
 * background, reports vehicle type "4", and accepts cloud tab tags by one flag whatever its
 * selected state. Like the motorcycle item, it turns skipRouteTabData into a no-op.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabData;
import com.baidu.navisdk.yellowtipdata.model.CloudRouteTabModel;

/**
 * @Description: 货车 tab item
 */
public class TruckRouteTabVerticalItem extends SingleRouteTabVerticalItem {
    public TruckRouteTabVerticalItem(Context context) {
        super(context);
    }

    public TruckRouteTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TruckRouteTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_truck_route_tab_vertical_item;
    }

    @Override
    protected String getTAG() {
        return "TruckRouteTabVerticalItem";
    }

    @Override
    protected String getStaticVehicleType() {
        // The vehicle-type code that marks this item as the truck tab.
        return "4";
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_bg_default;
    }

    @Override
    protected boolean matchesFilter(CloudRouteTabModel.RouteTabTag tab, Boolean isSelect) {
        // Only bit 16 of the tag's tab type is tested; isSelect is not used.
        return CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 16);
    }

    @Override
    public void skipRouteTabData(RouteTabData.RouteTabInfo tab) {
        // do nothing
    }
}
