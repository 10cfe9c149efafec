/*
 * Couples a modular UI frame with a state machine that runs on the main looper. Each state is
 * stored in a tag lookup and a class lookup as well as in the machine. Host components reach the
 * machine only through the "StateMachineApi" handler, which is registered from onStart until
 * onStop. Enter and exit notifications and animations come from the frame's own hooks first, then
 * from the module group, which must be a UiStateModuleGroup or the cast throws.
 */
package com.baidu.navisdk.uiframe.state

import android.animation.Animator
import android.os.Looper
import android.view.View
import androidx.collection.ArrayMap
import com.baidu.navisdk.apicenter.ApiHandler
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.framework.statemachine.State
import com.baidu.navisdk.framework.statemachine.StateCommand
import com.baidu.navisdk.framework.statemachine.StateMachine
import com.baidu.navisdk.framework.statemachine.StateTransitionListener
import com.baidu.navisdk.uiframe.ModularUiFrame

open class UiStateFrame<C : UiStateHost>(
    name: String,
    context: C,
    view: View?
) : ModularUiFrame<C>(name, context, view) {
    protected val stateByTag:ArrayMap<String, State> = ArrayMap<String, State>()
    protected val stateByClass:ArrayMap<Class<out State>, State> = ArrayMap<Class<out State>, State>()
    protected val stateMachine:StateMachine = StateMachine(name, Looper.getMainLooper())

    /**
     * Answers UiStateHost requests by id; navigation and any id without a branch return null.
     */
    private val apiHandler = ApiHandler { api ->
        when (api.id) {
            1 -> {
                return@ApiHandler ApiResult.obtain().setResult(stateMachine.currentState())
            }
            2 -> {
                return@ApiHandler ApiResult.obtain().setResult(stateMachine.resolve(api["paramA"] as State))
            }
            3 -> {
                // paramA is the target id for navigation. paramB and paramC must be Ints when
                // present, since the cast fails on any other type, and all three default to -1.
                stateMachine.navigate(api.getInt("paramA", -1), api["paramB", -1] as Int, api["paramC", -1] as Int, api["paramD", null] as StateTransitionListener?)
                return@ApiHandler null
            }
            else -> {
                return@ApiHandler null
            }
        }
    }

    /**
     * The state can be found by tag and by class; a later state with the same tag or class
     * overwrites that lookup entry.
     */
    fun addState(state: State) {
        stateByTag[state.tag] = state
        stateByClass[state.javaClass] = state
        stateMachine.addState(state)
    }

    fun addStateWithParent(state: State, parent: State) {
        stateByTag[state.tag] = state
        stateByClass[state.javaClass] = state
        // The parent also goes into both lookups, but only the child is added to the machine,
        // where it is attached under the parent.
        stateByTag[parent.tag] = parent
        stateByClass[parent.javaClass] = parent
        stateMachine.addState(state, parent)
    }

    open fun createEnterAnimations(
        from: State?,
        dest: State,
        cur: State,
        duration: Long,
        listener: StateTransitionListener?
    ): MutableList<Animator>? {
        // The frame's own animations come first and the module animations are appended; null is
        // returned only when both sides give null.
        var result = this.createStateEnterAnimations(from, dest, cur, duration, listener)
        val moduleAnimations = (getModuleGroup() as UiStateModuleGroup<C>).createEnterAnimations(from, dest, cur, duration, listener)
        if (moduleAnimations != null) {
            if (result == null) {
                result = ArrayList()
            }
            result.addAll(moduleAnimations)
        }

        return result
    }

    protected fun createStateEnterAnimations(
        from: State?,
        dest: State,
        cur: State,
        duration: Long,
        listener: StateTransitionListener?
    ): MutableList<Animator>? {
        return null
    }

    open fun notifyEnter(from: State?, dest: State, cur: State, listener: StateTransitionListener?) {
        this.notifyState(from, dest, cur, listener)
        (this.getModuleGroup() as UiStateModuleGroup<C>).notifyEnter(from, dest, cur, listener)
    }

    /**
     * Has no body, so the frame does not react to transitions itself and only the module group
     * sees them.
     */
    protected fun notifyState(from: State?, dest: State, cur: State, listener: StateTransitionListener?) {}

    fun sendEvent(state: State) {
        this.stateMachine.dispatch(state)
    }

    open fun notifyExit(from: State?, dest: State, cur: State, listener: StateTransitionListener?) {
        this.notifyState(from, dest, cur, listener)
        (this.getModuleGroup() as UiStateModuleGroup<C>).notifyExit(from, dest, cur, listener)
    }

    open fun createExitAnimations(
        from: State?,
        dest: State,
        cur: State,
        duration: Long,
        listener: StateTransitionListener?
    ): MutableList<Animator>? {
        var result = this.createStateExitAnimations(from, dest, cur, duration, listener)
        val moduleAnimations = (this.getModuleGroup() as UiStateModuleGroup<C>).createExitAnimations(from, dest, cur, duration, listener)
        if (moduleAnimations != null) {
            if (result == null) {
                result = ArrayList()
            }
            result.addAll(moduleAnimations)
        }

        return result
    }

    protected fun createStateExitAnimations(
        from: State?,
        dest: State,
        cur: State,
        duration: Long,
        listener: StateTransitionListener?
    ):MutableList<Animator>? {
        return null
    }

    fun <S : State?> findState(stateTag: String): S? {
        // Unchecked cast: an unknown tag gives null, and a state of another type fails only where
        // the caller uses it.
        return this.stateByTag[stateTag] as S?
    }

    fun transitionTo(state: State) {
        // Throws ClassCastException unless the state also implements StateCommand.
        this.stateMachine.execute(state as StateCommand)
    }

    override fun onStart() {
        super.onStart()
        // The machine starts before the API is registered, so host requests never reach it before
        // it has started.
        this.stateMachine.start()
        (this.context as UiStateHost).registerApi("StateMachineApi", apiHandler)
    }

    override fun onStop() {
        super.onStop()
        (this.context as UiStateHost).unregisterApi("StateMachineApi")
        this.stateMachine.stop()
        this.stateByTag.clear()
        this.stateByClass.clear()
    }
}
