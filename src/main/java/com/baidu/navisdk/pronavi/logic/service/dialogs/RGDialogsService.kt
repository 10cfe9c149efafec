/*
 * Raises a shared "show dialogs" flag on the EnlargeMapModel service when certain route-guide
 * messages or route-plan events arrive. Message 4172 raises it in three cases: arg1 0 with arg2 1,
 * arg1 6 when the global dialog-blocked setting is off, and arg1 11 always. Route-plan events 2
 * and 18 raise it as well. The model is looked up lazily, so the context lookup happens on the
 * first showDialogs call.
 */
package com.baidu.navisdk.pronavi.logic.service.dialogs

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.EnlargeMapModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.model.RouteGuideSettings
import com.baidu.navisdk.util.common.LogModule

class RGDialogsService<C: LogicContext>(context: C): RGBaseLogicService<C>(context) {
    override fun getServiceName(): String = "RGDialogService"
    override fun getObservedMessageIds(): IntArray = intArrayOf(4172)
    /**
     * Deferred until first access; after that the same resolved instance is reused for every later
     * call.
     */
    private val dialogModelLazy: Lazy<EnlargeMapModel> = lazy {
        context.getService(EnlargeMapModel::class.java)
    }
    private val dialogModel get() = dialogModelLazy.value
    private fun showDialogs(){
        // This service only ever writes true; nothing shown here sets the flag back to false.
        dialogModel.showDialogs.value = true
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)
        when (msg.what) {
            4172 -> {
                when (msg.arg1) {
                    0 -> {
                        // For arg1 0 the second argument must be exactly 1; arg2 0, for example,
                        // does nothing.
                        if (msg.arg2 == 1) {
                            showDialogs()
                        }
                    }
                    6 -> {
                        // When the setting reports dialogs blocked, the message is dropped.
                        if (!RouteGuideSettings.getInstance().isDialogBlocked()){
                            showDialogs()
                        }
                    }
                    11 -> {
                        showDialogs()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun createRoutePlan(): RoutePlanListener? {
        return object : RoutePlanListener{
            override fun getName(): String = "RGDialogsService"
            override fun onRoutePlan(
                eventType: Int,
                arg: Int,
                result: RoutePlanResult?,
                bundle: Bundle?,
            ) {
                when(eventType){
                    // Both event types log when logging is enabled and then raise the flag; any
                    // other event type is ignored.
                    2,
                    18->{
                        if (LogModule.PRO_NAV.enabled){
                            LogModule.PRO_NAV.log(logTag,"onRoutePlan $eventType, $arg, $bundle")
                        }
                        showDialogs()
                    }
                }
            }

        }
    }
}
