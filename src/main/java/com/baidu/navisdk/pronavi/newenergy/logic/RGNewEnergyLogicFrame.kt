/*
 * Builds the logic frame for new-energy pro navigation. On top of the base frame's services it
 * registers highway, guide-panel, parking, charge-station, car-logo offset, multi-map and highway
 * road-name services. The virtual-human service is added only when its switch is on. The
 * charge-station service comes from this package's own services, while the others come from shared
 * packages.
 */
package com.baidu.navisdk.pronavi.newenergy.logic

import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame
import com.baidu.navisdk.pronavi.logic.LogicParams
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.service.ace.RGACEService
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService
import com.baidu.navisdk.pronavi.logic.service.carlogooffset.BNCarLogoOffsetRegionService
import com.baidu.navisdk.pronavi.logic.service.guidepanel.RGGuidePanelModelService
import com.baidu.navisdk.pronavi.logic.service.highway.roadname.RGHighRoadNameService
import com.baidu.navisdk.pronavi.logic.service.ihighspeed.RGIHighSpeedService
import com.baidu.navisdk.pronavi.logic.service.mutilmap.RGMultiMapStateService
import com.baidu.navisdk.pronavi.logic.service.parkrec.RGParkRecService
import com.baidu.navisdk.pronavi.logic.service.parkrec.RGSmartSpaceParkService
import com.baidu.navisdk.pronavi.newenergy.logic.services.RGNEChargeStationService

/**
 * 定义新能源Pro导航逻辑帧，存放新能源Pro导航相关的业务逻辑
 */
class RGNewEnergyLogicFrame(context: LogicParams): RGBaseLogicFrame(context) {

    /**
     * The two parking services take the LogicParams as they are, while every other service here
     * needs it cast to LogicContext, which throws if the params are of another type.
     */
    override fun registerServices() {
        super.registerServices()
        register(RGIHighSpeedService(context as LogicContext))
        register(RGACEService(context as LogicContext))
        register(RGGuidePanelModelService(context as LogicContext))
        register(RGParkRecService(context))
        register(RGSmartSpaceParkService(context))
        register(RGNEChargeStationService(context as LogicContext))
        register(BNCarLogoOffsetRegionService(context as LogicContext))
        // Only this registration is conditional; the multi-map and road-name services after it are
        // registered every time.
        if (NaviSwitches.isEnableVirtualHumanSwitch) {
            register(RGVirtualHumanService(context as LogicContext))
        }
        register(RGMultiMapStateService(context as LogicContext))
        register(RGHighRoadNameService(context as LogicContext))
    }

    /**
     * Only delegates to the base frame; onPause below does the same.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
