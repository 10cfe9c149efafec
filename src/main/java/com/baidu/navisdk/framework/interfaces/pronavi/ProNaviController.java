/*
 * Contract through which callers control and query the guidance page: panel access, flags and item
 * state keyed by an int type, route and node handling, visibility, play and expanded state, and
 * state or extras as Bundles. Several setters pair with getters, such as setFlagValue with
 * getFlagValue, setItemState with getItemState, and setPlaying with isPlaying.
 */
package com.baidu.navisdk.framework.interfaces.pronavi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * @Description: 用于业务方控制/获取引导界面的状态
 */
public interface ProNaviController {

    ProNaviPanel getPanel();

    /**
     * 获取宿主Activity
     */
    Activity getHostActivity();

    void setItemListener(int type, ProNaviItemListener listener);

    /**
     * 通过type设置旗标值
     */
    void setFlagValue(int type, boolean value);

    void setActionListener(ProNaviActionListener listener);

    /**
     * 通过type获取旗标值
     */
    boolean getFlagValue(int type);

    boolean handleBundle(Bundle bundle);

    /**
     * The int type selects how the node is handled; each value's meaning is left to
     * implementations.
     */
    boolean handleRoutePlanNode(RoutePlanNode node, int type);

    /**
     * Routes are passed as strings under a key; the boolean result comes from the implementation.
     */
    boolean setRoutes(String key, ArrayList<String> routes);

    boolean updateVisibility(boolean visible);

    void setItemState(int type, boolean state);

    void setExpanded(boolean expanded);

    boolean isRouteSelected();

    boolean getItemState(int type);

    void setPlaying(boolean isPlaying);

    boolean isInitialized();

    Bitmap getBitmap();

    void setViewEnable(boolean isEnable);

    void resetOptionFlags();

    void showProCustomItem(boolean isShow);

    int getMode();

    void updatePassNodeButtonState(boolean isClickable);

    boolean isPlaying();

    boolean isExpanded();

    String getTitle();

    void refreshView();

    boolean isVisible();

    void showView();

    void hideView();

    boolean isViewEnabled();

    void clearState();

    boolean isCustomItemShowing();

    boolean isPassNodeButtonClickable();

    String getSubtitle();

    Bundle getState();

    Bundle getExtras();

    int getCount();

    void freshCustomItemInfo();

    void updateRouteList();

    int getIndex();

    void release();

    ViaRouteAdjuster getViaRouteAdjuster();
}
