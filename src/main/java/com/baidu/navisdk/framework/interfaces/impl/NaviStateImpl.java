/*
 * Reports the SDK's current navigation state by querying singletons on each call: settings, data
 * center, vehicle manager, init manager and model factory. Nothing is cached, so every result
 * reflects the moment of the call.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.interfaces.CommonInterface;
import com.baidu.navisdk.model.NaviDataCenter;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.NaviInitManager;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;

/**
 * @Description: 导航的当前状态的实现类
 */
public class NaviStateImpl implements CommonInterface {

    @Override
    public boolean isJavaLogShown() {
        return BNSettingManager.isShowJavaLog();
    }

    @Override
    public String getNaviDataInfo() {
        return NaviDataCenter.getInstance().getDataInfo();
    }

    @Override
    public int getVehicleType() {
        return VehicleManager.getInstance().getVehicleType();
    }

    @Override
    public boolean isInitFinished() {
        return NaviInitManager.getInstance().isInitFinished();
    }

    @Override
    public int getNaviMode() {
        // Dereferences the mode info object directly and returns only its naviMode field.
        return NaviDataCenter.getInstance().getNaviModeInfo().naviMode;
    }

    @Override
    public boolean hasRoutePlanModel() {
        RoutePlanModel rpModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // True only when a model exists and holds at least one node; a null model or a node count
        // of 0 gives false.
        if (rpModel != null && rpModel.getNodeCount() != 0) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean isInitSucceeded() {
        // Checked apart from isInitFinished; a caller that needs both states must query both.
        return NaviInitManager.getInstance().isInitSucceeded();
    }
}
