// Stand-in for the navigation SDK's IBNaviViewListener: clicks on the guidance view's controls. The stand-in
// guidance view is a plain view without those controls, so it only keeps the listener.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {

    void onNaviBackClick();

    void onMapClicked(double x, double y);

    void onBottomBarClick(Action action);

    void onFullViewWindowClick(boolean show);

    void onZoomLevelChange(int level);

    void onNaviTurnClick();

    void onNaviSettingClick();

    void onFullViewButtonClick(boolean show);

    void onMainInfoPanCLick();

    void onRefreshBtnClick();

    void onFloatViewClicked();

    void onMapMoved();

    /** The bottom-bar buttons; the plain guidance view has none. */
    enum Action {
    }
}
