/*
 * Registers a logic service named RGVdrService and adds nothing to what RGBaseLogicService
 * supplies.
 */
package com.baidu.navisdk.pronavi.logic.service.vdr

import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService

class RGVdrService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {
    override fun getServiceName(): String {
        return "RGVdrService"
    }

}
