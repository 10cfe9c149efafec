package com.baidu.navisdk.pronavi.data.vm.routeguide;

/**
 * VDR数据同步到导航地图
 */
public final class RouteGuideVdrData extends GuidePanelBaseViewModel {

}
