/*
 * Builds the logic frame for motorcycle pro navigation by adding four guidance services to those
 * the base frame registers, plus a virtual-human service when the global switch allows it.
 */
package com.baidu.navisdk.pronavi.motor.logic

import com.baidu.navisdk.NaviSwitches
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame
import com.baidu.navisdk.pronavi.logic.LogicParams
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.service.ace.RGACEService
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService
import com.baidu.navisdk.pronavi.logic.service.carlogooffset.BNCarLogoOffsetRegionService
import com.baidu.navisdk.pronavi.logic.service.guidepanel.RGGuidePanelModelService
import com.baidu.navisdk.pronavi.logic.service.ihighspeed.RGIHighSpeedService

class RGMotorLogicFrame(context: LogicParams) : RGBaseLogicFrame(context) {

    /**
     * Calls the base registration first, then casts the constructor's LogicParams to LogicContext
     * for each service; a params object of any other type makes the first cast throw
     * ClassCastException.
     */
    override fun registerServices() {
        super.registerServices()
        register(RGIHighSpeedService(context as LogicContext))
        register(RGACEService(context as LogicContext))
        register(RGGuidePanelModelService(context as LogicContext))
        register(BNCarLogoOffsetRegionService(context as LogicContext))
        // The switch is read when registration runs, so the virtual-human service is left out
        // entirely while it is off.
        if (NaviSwitches.isEnableVirtualHumanSwitch) {
            register(RGVirtualHumanService(context as LogicContext))
        }
    }
}
