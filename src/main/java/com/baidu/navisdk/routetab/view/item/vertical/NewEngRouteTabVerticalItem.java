/*
 * A new-energy vehicle tab item in the vertical route-tab list. It uses its own layout, green
 * text, a 19-size time text and its own label colour table, and reports vehicle type "2". It
 * rebuilds the labels after the base class has built them. When the tab is selected, a label with
 * an icon becomes a separate white-on-background tag. All other labels become divided
 * multi-labels.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabData;
import com.baidu.navisdk.ui.widget.BNMultiTabLabelTextView;
import com.baidu.navisdk.ui.widget.BNTabLabelTextView;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.yellowtipdata.model.CloudRouteTabModel;

import java.util.ArrayList;

/**
 * @Description: 新能源车的tab
 */
public class NewEngRouteTabVerticalItem extends SingleRouteTabVerticalItem {
    public NewEngRouteTabVerticalItem(Context context) {
        super(context);
    }

    public NewEngRouteTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEngRouteTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_new_eng_route_tab_vertical_item;
    }

    @Override
    protected String getTAG() {
        return "NewEngRouteTabVerticalItem";
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }

    @Override
    protected int getTextColor() {
        // The colour is read from resources on each call, so it follows the current context's
        // resources.
        return ContextCompat.getColor(getContext(), R.color.nsdk_new_energy_text_green);
    }

    @Override
    protected int getTextBackgroundDrawable() {
        return R.drawable.nsdk_drawable_eng_time_text_pressed;
    }

    @Override
    protected float getTextSize() {
        return 19;
    }

    @Override
    protected String getLabelColor(int color) {
        String colorStr = "#11141A";
        switch (color) {
            case 0:
                colorStr = "#FF813E";
                break;
            case 2:
                colorStr = "#FF6E52";
                break;
            case 4:
                colorStr = "#12B3B0";
                break;
            case 5:
                colorStr = "#0FA47E";
                break;
        }
        return colorStr;
    }

    @Override
    protected String getStaticVehicleType() {
        return "2";
    }

    @Override
    protected boolean matchesFilter(CloudRouteTabModel.RouteTabTag tab, Boolean isSelect) {
        // A selected new-energy tab accepts tags with bit 8 of the tab type, an unselected one
        // tags with bit 4.
        return isSelect
                ? CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 8)
                : CloudRouteTabModel.INSTANCE.hasFlag(tab.getTabType(), 4);
    }

    @Override
    public void bindRouteTabData(RouteTabData.RouteTabInfo tab) {
        // As with the car item, the base labels are built and refreshed first, then replaced
        // below; an empty or null label list keeps the base result.
        super.bindRouteTabData(tab);
        if (labelContainer != null) {
            ArrayList<RouteTabData.RouteTabInfo.LabelInfo> mTabTagList = tab.getLabels();
            if (mTabTagList == null || mTabTagList.size() < 1) {
                return;
            }
            labelContainer.removeAllViews();
            for (int j = 0; j < mTabTagList.size(); j++) {
                BNMultiTabLabelTextView tv;
                if (isSelected()) {
                    // Selected labels with an icon become a standalone tag view with white text, a
                    // 2dp right margin and a shaped background. continue skips the shared styling
                    // at the end of the loop, so these get no divider and no labelTextColor.
                    if(!TextUtils.isEmpty(mTabTagList.get(j).labelIcon)){
                        BNTabLabelTextView tagTv = new BNTabLabelTextView(getContext());
                        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        tagLp.rightMargin = ScreenUtil.getInstance().dip2px(2);
                        tagTv.setLayoutParams(tagLp);
                        setupLabelView(mTabTagList.get(j).labelType,tagTv);
                        tagTv.setText(mTabTagList.get(j).text);
                        tagTv.setLabelIcon( mTabTagList.get(j).labelIcon);
                        tagTv.setTextColor(Color.parseColor("#FFFFFF"));
                        tagTv.setBackground(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_shape_ne_tab_label_bg));
                        tagTv.setTextSize(15);
                        labelContainer.addView(tagTv);
                        continue;
                    }
                    tv = new BNMultiTabLabelTextView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setLayoutParams(lp);
                    setupLabelView(mTabTagList.get(j).labelType,tv);
                    // Dividers follow every label but the last, counted over the whole list,
                    // including labels that became icon tags.
                    tv.setLabelLineVisible((j != mTabTagList.size() - 1));
                    // Reached only when the label has no icon, so this sets an empty icon.
                    tv.setLabelIcon(mTabTagList.get(j).labelIcon);
                } else {
                    tv = new BNMultiTabLabelTextView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setLayoutParams(lp);
                    setupLabelView(mTabTagList.get(j).labelType,tv);
                    tv.setLabelLineVisible((j != mTabTagList.size() - 1));
                    tv.setLabelIcon("");
                }
                // Shared styling for both divided-label branches: plain text (no sub-text),
                // labelTextColor, normal weight, size 15.
                tv.setText(mTabTagList.get(j).text);
                tv.setTextColor(Color.parseColor(labelTextColor));
                tv.setTextBold(false);
                tv.setTextSize(15);

                labelContainer.addView(tv);
            }
        }
        refreshView();
    }
}
