/*
 * Extends the vertical route tab view with a row of extension tabs shown after the normal route
 * tabs. Selecting a route through setCurRouteIndex clears any extension highlight and then lets
 * the base class highlight the route. setExtCurRouteIndex does the reverse: it highlights an
 * extension tab, marks every route tab unselected and shows all dividers between route tabs. Both
 * paths read curRouteIndex, routeTabData and nightMode, which the base class holds, and
 * extTabItems and extRouteDataList must be indexed in step.
 */
package com.baidu.navisdk.routetab.view.tab.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.data.RouteTabInfo;
import com.baidu.navisdk.routetab.view.MultiTabHorizontalScrollView;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.routetab.view.item.vertical.CarRouteExtTabVerticalItem;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;

/**
 * 汽车路线tab竖向视图
 * 普通路线tab之外可带扩展tab
 */
public class CarRouteTabVerticalView extends RouteTabVerticalView {

    /**
     * tab 所属样式
     */
    private int tabStyle = 4;

    ///////////////////////////扩展tab //////////////////////////////////////////

    /**
     * 扩展tab容器
     */
    private LinearLayout multiExtTabsLayout;
    /**
     * Item i is bound to extRouteDataList.get(i) and is shown selected only when i equals the
     * chosen extension index.
     */
    protected CarRouteExtTabVerticalItem[] extTabItems;

    /**
     * 扩展tab之间的分割view
     */
    protected View[] extTabViews;

    /**
     * Selection offset handed to every setSelectedState call in this class, for extension and
     * route items alike; it stays 0 in the code shown.
     */
    private float itemOffset2 = 0;

    /**
     * 扩展tab数据集合
     */
    private ArrayList<RouteTabInfo> extRouteDataList;

    public CarRouteTabVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarRouteTabVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "CarRouteTabVerticalView";
    }

    @Override
    protected int layoutId() {
        return R.layout.nsdk_layout_car_route_tab_vertical_view;
    }

    @Override
    protected void initView() {
        super.initView();

        multiExtTabsLayout = (LinearLayout) findViewById(R.id.multi_ext_tabs_layout);
        
    }


    @Override
    public void setCurRouteIndex(int curRouteIndex) {
        // Stored before refreshExtTabs because that method passes curRouteIndex to each item and
        // compares it in updateExtTabVisibility; the base call below stores it again and updates
        // the route items and dividers.
        this.curRouteIndex = curRouteIndex;
        // 展示扩展tab时，刷新扩展tab的状态
        if (isExtTabsVisible()) {
            // -1 means no extension tab is selected, so choosing a route drops any extension
            // highlight.
            refreshExtTabs(-1, true);
        }
        super.setCurRouteIndex(curRouteIndex);
    }


    public void setExtTabAccessType(String type) {

    }

    /**
     * 设置扩展tab的选中态
     */
    public void setExtCurRouteIndex(int index) {
        // Order matters: the extension tabs take the highlight, refreshRouteItems then marks every
        // route item unselected, and the route dividers are reset last.
        refreshExtTabs(index, true);
        refreshRouteItems();

        // -1 tells the helper that no route tab is selected, the only value on which it changes
        // anything.
        updateMultiItemSelectLine(-1);

    }


    /**
     * 是否展示扩展tab：tab 样式不为默认样式时展示
     */
    @Override
    protected boolean isExtTabsVisible() {
        return (tabStyle != 4);
    }

    public void setHorizontalScrollListener(MultiTabHorizontalScrollView.HorizontalScrollListener listener) {

    }

    ///////////////////////////////////////扩展tab//////////////////////////////////////////////////////////////

    /**
     * 更新扩展tab的状态
     * @param curExtRouteIndex 选中的扩展tab，-1 表示没有选中
     * @param change 当前未使用
     */
    private void refreshExtTabs(int curExtRouteIndex, boolean change) {
        if (extTabItems != null && extTabItems.length > 0) {
            // Item i is selected only when i equals curExtRouteIndex, so -1 leaves every extension
            // item unselected.
            for (int i = 0; i < extTabItems.length; i++) {
                CarRouteExtTabVerticalItem extTabItem = extTabItems[i];
                if (extTabItem != null) {
                    extTabItem.setSelectedState(i == curExtRouteIndex, curRouteIndex, itemOffset2);
                    // A non-empty list must hold at least as many entries as extTabItems, because
                    // get(i) uses the item index and a shorter list throws
                    // IndexOutOfBoundsException.
                    if (extRouteDataList != null && extRouteDataList.size() > 0) {
                        extTabItem.bindTabInfo(extRouteDataList.get(i), nightMode);
                    }

                }
            }
            updateExtTabVisibility(curExtRouteIndex);
        }
    }

    /**
      * 刷新分开线
     * @param curExtRouteIndex 选中的扩展tab，-1 表示没有选中
     */
    private void updateExtTabVisibility(int curExtRouteIndex) {
        if (extTabViews != null && extTabViews.length > 0) {
            // Stays 0 without route data.
            int totalRouteCount = 0;
            if (routeTabData != null) {
                totalRouteCount = routeTabData.getRouteCount();
            }
            for (int i = 0; i < extTabViews.length; i++) {
                // A selected extension tab i hides dividers i and i+1. Example with three dividers
                // and curExtRouteIndex 1: i=0 stays visible, i=1 hides because it equals the
                // index, i=2 hides because i-1 equals it.
                if (i == 0 && curExtRouteIndex == -1
                        && curRouteIndex == totalRouteCount - 1) {
                    // 未选中扩展tab且选中最后一条路线时，第一个分割view隐藏
                    extTabViews[i].setVisibility(View.GONE);
                } else if (i == curExtRouteIndex || (i > 0 && (i - 1) == curExtRouteIndex)) {
                    extTabViews[i].setVisibility(View.GONE);
                } else {
                    extTabViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 更新普通路线tab的分隔线
     * @param indexRouteTab 只在为 -1 时更新
     */
    private void updateMultiItemSelectLine(int indexRouteTab) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "updateMultiItemSelectLine --> curRouteIndex = " + indexRouteTab);
        }
        // Does nothing unless the index is -1 and both divider views exist.
        if (divideLine1 != null && divideLine2 != null && indexRouteTab == -1) {
            int curTotalRoute = 0;
            if (routeTabData != null) {
                curTotalRoute = routeTabData.getRouteCount();
                // With no route tab selected, every gap between route tabs shows a divider: 3
                // routes show both lines, 2 routes only divideLine1, 1 route none.
                if (curTotalRoute == 3) {
                    // 三条路线时两条分隔线都展示
                    divideLine1.setVisibility(View.VISIBLE);
                    divideLine2.setVisibility(View.VISIBLE);
                } else {
                    // 普通tab默认样式
                    if (routeTabData.getRouteCount() == 2) {
                        divideLine1.setVisibility(View.VISIBLE);
                    } else {
                        divideLine1.setVisibility(View.GONE);
                    }
                    divideLine2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置普通路线tab为未选中状态
     */
    private void refreshRouteItems() {
        if (contentLayout != null && routeTabItems != null) {
            // Items whose tab info is missing are skipped and keep their previous state.
            for (int i = 0; i < routeTabItems.length; i++) {
                RouteTabItem tabItem = routeTabItems[i];
                if (tabItem != null && routeTabData != null && routeTabData.getTabInfo(i) != null) {
                    // false for every item because an extension tab holds the selection;
                    // curRouteIndex is still passed along.
                    tabItem.setSelectedState(false, curRouteIndex, itemOffset2);
                    tabItem.updateRouteDetail(routeTabData.getTabInfo(i));
                    tabItem.bindTabInfo(routeTabData.getTabInfo(i), nightMode);
                    tabItem.updateRouteExtra(routeTabData.getTabInfo(i));
                }
            }
        }
    }

    /**
     * 获取总的tab数量 = 扩展tab数量 + (普通路径)tab数量
     */
    public int getTotalRoutTabCount() {
        int extTabCount = 0;
        if (extTabItems != null) {
            extTabCount = extTabItems.length;
        }
        // Route tabs count as at least 1 when data is missing or reports no routes. Example: 2
        // routes and 3 extension items give 5; no route data and 3 extension items give 4.
        int tabCount = 1;
        if (routeTabData != null && routeTabData.getRouteCount() > 0) {
            tabCount = routeTabData.getRouteCount();
        }
        int totalRouteCount = tabCount + extTabCount;
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "totalRouteCount = " + totalRouteCount);
        }
        return totalRouteCount;
    }
}
