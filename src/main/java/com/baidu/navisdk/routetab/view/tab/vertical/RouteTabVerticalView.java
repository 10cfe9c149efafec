/*
 * Abstract base for vertical route tab views: subclasses supply a log tag and a layout id, and
 * this class decides how route tabs show selection. setCurRouteIndex stores the index, checks that
 * the route data holds one to three routes and that the base views were found. It then either
 * updates every route item and the dividers or, for a single route with no extension tabs, just
 * selects the indicator. setDivideLineVisible picks divider visibility from the stored index, so
 * the index must be stored first.
 */
package com.baidu.navisdk.routetab.view.tab.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.routetab.view.tab.RouteTabView;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;

public abstract class RouteTabVerticalView extends RouteTabView {

    /**
     * Filled during field initialization by calling the subclass override, before any subclass
     * field is assigned, so getTAG must not rely on subclass state; the shown overrides return
     * string literals.
     */
    protected final String tag = getTAG();

    /**
     * item 选中偏移
     */
    private float itemOffset = 0;

    public RouteTabVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteTabVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected abstract String getTAG();


    /**
     * 获取路线tab item选中背景图片
     */
    @Override
    protected int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }


    /**
     * 设置各个路线tab状态
     */
    @Override
    public void setCurRouteIndex(int curRouteIndex) {
        if (LogModule.ROUTE_RESULT.d()) {
            LogModule.ROUTE_RESULT.e(tag, "setCurRouteIndex --> curRouteIndex = " + curRouteIndex
                    + ", routeTabData = " + routeTabData);
        }
        // Stored before the checks below, so the index is kept even when the method returns early.
        this.curRouteIndex = curRouteIndex;
        // Stays -1 when there is no data, so the range check below rejects it; only 1 to 3 routes
        // pass.
        int totalRouteCount = -1;
        if (routeTabData != null) {
            totalRouteCount = routeTabData.getRouteCount();
        }
        if (totalRouteCount <= 0 || totalRouteCount > 3) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "setCurRouteIndex --> routeCount\u9519\u8bef!");
            }
            return;
        }

        if (rootLayout == null || contentLayout == null || routeTabItems == null
                || selectedIndicator == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "setCurRouteIndex --> layout inflate\u9519\u8bef!");
            }
            return;
        }
        // 是否多路
        multiItemMode = (totalRouteCount > 1 || isExtTabsVisible());
        // One route still counts as multi-item when extension tabs are visible; for example, 1
        // route plus extension tabs takes the loop below.
        if (multiItemMode) {
            // 多路(多个item)

            // 循环设置item
            for (int i = 0; i < routeTabItems.length; i++) {
                RouteTabItem tabItem = routeTabItems[i];
                // Items whose tab info is null are skipped and keep their previous state.
                if (tabItem != null && routeTabData != null && routeTabData.getTabInfo(i) != null) {
                    tabItem.setSelectedState((i == curRouteIndex), curRouteIndex, itemOffset);
                    tabItem.updateRouteDetail(routeTabData.getTabInfo(i));
                    tabItem.bindTabInfo(routeTabData.getTabInfo(i), nightMode);
                    tabItem.updateRouteExtra(routeTabData.getTabInfo(i));
                }
            }
            // 设置分割线可见性
            if (routeTabData != null) {
                // Runs after curRouteIndex was stored above, since the divider choice reads it.
                setDivideLineVisible(routeTabData.getRouteCount());
            }

        } else {
            // Single route with no extension tabs: the items are not refreshed, only the selection
            // indicator is set.
            selectedIndicator.setSelected(true);
        }
    }


    /**
     * 根据路线总数和当前选中路线设置分割线可见性
     */
    @Override
    protected void setDivideLineVisible(int totalRouteCount) {
        if (divideLine1 != null && divideLine2 != null) {

            // Example with 3 routes: index 0 shows only divideLine2 and returns early, index 2
            // shows only divideLine1, index 1 hides both; with 1 or 2 routes both are hidden.
            if (totalRouteCount == 3) {
                if (curRouteIndex == 0) {
                    // 选中item为第一个item，第一条分割线隐藏，第二条显示
                    divideLine1.setVisibility(View.GONE);
                    divideLine2.setVisibility(View.VISIBLE);
                    return;
                } else if (curRouteIndex == (totalRouteCount - 1)) {
                    // 选中tab为最后一个，分割线显示
                    divideLine1.setVisibility(View.VISIBLE);
                } else {
                    // 其他选中状态，分割线隐藏
                    divideLine1.setVisibility(View.GONE);
                }
            } else {
                divideLine1.setVisibility(View.GONE);
            }
            divideLine2.setVisibility(View.GONE);
        }

    }
}
