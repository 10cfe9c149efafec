/*
 * The base class for the vertical route-tab items. setSelectedState first switches the view's
 * selected state, which shows or hides the indicator and swaps the background. bindRouteTabData
 * then builds one BNTabLabelTextView for each label in labelContainer, styled by that state.
 * Subclasses supply the tag, layout, background and vehicle filter, and some rebuild the labels
 * after this one runs.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabData;
import com.baidu.navisdk.routetab.view.item.single.SingleRouteTabItem;
import com.baidu.navisdk.ui.widget.BNTabLabelTextView;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;

/**
 * @Description: RouteTabItem
 */
public abstract class SingleRouteTabVerticalItem extends SingleRouteTabItem {
    public SingleRouteTabVerticalItem(Context context) {
        super(context);
    }

    public SingleRouteTabVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleRouteTabVerticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_route_tab_vertical_item;
    }

    @Override
    public void setSelectedState(boolean isSelected, int currentLoad, float durTimes) {
        // The selected flag is set before the parent's setSelectedState, so anything the parent
        // does that reads isSelected() already sees the new state.
        setSelected(isSelected);
        super.setSelectedState(isSelected, currentLoad, durTimes);
    }

    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }

    @Override
    protected abstract String getTAG();

    @Override
    public void bindRouteTabData(RouteTabData.RouteTabInfo tab) {
        if (labelContainer != null) {
            labelContainer.removeAllViews();
            ArrayList<RouteTabData.RouteTabInfo.LabelInfo> mTabTagList = tab.getLabels();
            // An unselected tab may show fewer labels. For example, 4 labels with
            // getUnSelectMaxLabels() returning 2 show only the first 2. A limit of 0 or less means
            // no cap, and a selected tab always shows all of them.
            int showTagCnt = mTabTagList.size();
            if (!isSelected() && getUnSelectMaxLabels() > 0) {
                showTagCnt = Math.min(getUnSelectMaxLabels(), showTagCnt);
            }
            for (int j = 0; j < showTagCnt; j++) {
                BNTabLabelTextView tv = new BNTabLabelTextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every label after the first gets a 2dp left gap.
                if (j != 0) {
                    lp.leftMargin = ScreenUtil.getInstance().dip2px(2);
                }
                tv.setLayoutParams(lp);
                setupLabelView(mTabTagList.get(j).labelType,tv);
                labelContainer.addView(tv);
                // The sub-text is shown only for a single label on a selected tab.
                if (mTabTagList.size() == 1 && isSelected()) {
                    tv.setText(mTabTagList.get(j).text, mTabTagList.get(j).subText);
                } else {
                    tv.setText(mTabTagList.get(j).text);
                }

                // On a selected tab, a label with an icon gets white text on the shaped tag
                // background. Without an icon it uses labelTextColor on the colour for its own
                // colorType. An unselected tab drops icons and uses the colour for code 3 on every
                // label.
                if (isSelected()) {
                    tv.setLabelIcon(mTabTagList.get(j).labelIcon);
                    if (!TextUtils.isEmpty(mTabTagList.get(j).labelIcon)) {
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                        tv.setBackground(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_shape_ne_tab_label_bg));
                    } else {
                        tv.setTextColor(Color.parseColor(labelTextColor));
                        tv.setBackgroundColor(getLabelBackgroundColor(mTabTagList.get(j).colorType));
                    }
                } else {
                    tv.setLabelIcon("");
                    tv.setTextColor(Color.parseColor(labelTextColor));
                    tv.setBackgroundColor(getLabelBackgroundColor(3));
                }

                tv.setTextSize(15);
            }
        }
        // Runs even when labelContainer is missing, so the rest of the item still refreshes.
        refreshView();
    }

    @Override
    public void setSelected(boolean selected) {
        // After the view's own selected state changes, the indicator is shown only while selected.
        // The background is either the subclass's tab background or removed, so an unselected tab
        // has none.
        super.setSelected(selected);
        ImageView indicator = this.selectedIndicatorView;
        if (indicator != null) {
            indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        if (selected) {
            setBackgroundResource(getTabBackgroundDrawable());
        } else {
            setBackground(null);
        }
    }
}
