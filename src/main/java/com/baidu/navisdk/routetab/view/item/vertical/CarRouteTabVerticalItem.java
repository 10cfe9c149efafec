/*
 * A car tab item in the vertical route-tab list. It reports vehicle type "1" and picks which cloud
 * tab tags apply, depending on whether it is selected. After the base class has built its labels,
 * it replaces them with BNMultiTabLabelTextView labels that have divider lines between them and
 * take icons only when selected.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabData;
import com.baidu.navisdk.ui.widget.BNMultiTabLabelTextView;
import com.baidu.navisdk.yellowtipdata.model.CloudRouteTabModel;

import java.util.ArrayList;

/**
 * @Description:     小汽车tab item
 */
public class CarRouteTabVerticalItem extends SingleRouteTabVerticalItem {

    public CarRouteTabVerticalItem(Context context) {
        super(context);
    }

    public CarRouteTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarRouteTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "CarRouteTabVerticalItem";
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_car_route_tab_vertical_item;
    }

    /**
     * The vehicle-type code that marks this item as the car tab.
     */
    @Override
    protected String getStaticVehicleType() {
        return "1";
    }

    @Override
    protected boolean matchesFilter(CloudRouteTabModel.RouteTabTag tab, Boolean isSelect) {
        // hasFlag tests the tag's tab type against a bit. A selected car tab accepts tags with bit
        // 2, an unselected one tags with bit 1.
        return isSelect
                ? CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 2)
                : CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 1);
    }

    @Override
    public void bindRouteTabData(RouteTabData.RouteTabInfo tab) {
        // The base builds its own label views and calls refreshView; the code below removes those
        // views and rebuilds the labels in this item's style.
        super.bindRouteTabData(tab);
        if (labelContainer != null) {
            ArrayList<RouteTabData.RouteTabInfo.LabelInfo> mTabTagList = tab.getLabels();
            // With no labels this returns early and keeps the base result, which the base has
            // already refreshed.
            if (mTabTagList == null || mTabTagList.size() < 1) {
                return;
            }
            labelContainer.removeAllViews();
            for (int j = 0; j < mTabTagList.size(); j++) {
                BNMultiTabLabelTextView tv = new BNMultiTabLabelTextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(lp);
                setupLabelView(mTabTagList.get(j).labelType,tv);
                // Every label except the last draws a divider line after it.
                tv.setLabelLineVisible((j != mTabTagList.size() - 1));
                // The sub-text appears only when the tab is selected and has exactly one label.
                if (mTabTagList.size() == 1 && isSelected()) {
                    tv.setText(mTabTagList.get(j).text, mTabTagList.get(j).subText);
                } else {
                    tv.setText(mTabTagList.get(j).text);
                }
                tv.setTextBold(false);
                tv.setTextSize(15);
                // The label text uses labelTextColor by default. A selected tab with an icon on
                // the label switches to white instead. When the tab is not selected, the icon is
                // cleared and the colour stays labelTextColor.
                String colorStr = labelTextColor;
                if(isSelected()){
                    tv.setLabelIcon(mTabTagList.get(j).labelIcon);
                    if (!TextUtils.isEmpty(mTabTagList.get(j).labelIcon)) {
                        colorStr = "#FFFFFF";
                    }
                }else {
                    tv.setLabelIcon("");
                }
                tv.setTextColor(Color.parseColor(colorStr));
                labelContainer.addView(tv);
            }
        }
        refreshView();
    }
}
