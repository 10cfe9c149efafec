/*
 * Lets a UI component use the state machine of a UiStateFrame without holding a reference to it,
 * by sending "StateMachineApi" requests: id 1 reads the current state, id 2 resolves a given state
 * and id 3 navigates. Results are read from "resultA", and a null reply gives null.
 */
package com.baidu.navisdk.uiframe.state

import android.app.Activity
import com.baidu.navisdk.framework.data.DataCenter
import com.baidu.navisdk.framework.statemachine.State
import com.baidu.navisdk.framework.statemachine.StateTransitionListener
import com.baidu.navisdk.uiframe.framework.UiComponent

abstract class UiStateHost(activity: Activity, name: String?, dataCenter: DataCenter) : UiComponent(activity, name, dataCenter) {
    open fun <T : State?> requestState(state: State): T? {
        val result = apiCenter.request("StateMachineApi").setId(2).setParamA(state).send()
        return result?.get("resultA", null) as T?
    }

    fun navigateTo(id: Int) {
        navigateTo(id, null)
    }

    fun navigateTo(id: Int, listener: StateTransitionListener?) {
        // Passes -1 for both arguments, the same default the handler uses when they are absent.
        navigateWithArgs(id, -1, -1, listener)
    }

    fun navigateWithArgs(id: Int, arg1: Int, arg2: Int, listener: StateTransitionListener?) {
        apiCenter.request("StateMachineApi").setId(3).setParamA(id).setParamB(arg1).setParamC(arg2)
            .setParamD(listener).send()
    }

    open fun <T : State?> getCurrentState(): T? {
        val result = apiCenter.request("StateMachineApi").setId(1).send()
        return result?.get("resultA", null) as T?
    }
}
