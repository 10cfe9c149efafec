/*
 * Hosts one navigation page. onAttach builds a logic frame and a main UI frame from the abstract
 * factories and keeps UI frames in a deque whose head is the frame on screen. showUiFrame pushes a
 * new frame over the head, running hide and show hooks on both frames in a fixed order.
 * switchMainUiFrame pops back to the next switch-enabled frame and empties the rest of the deque.
 * On each switch, copyFrameState hands the new frame the function-switch map it should apply. Host
 * lifecycle calls go to the head frame or to every frame, then to the logic frame.
 */
package com.baidu.navisdk.pronavi.page

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.framework.interfaces.NaviCallback
import com.baidu.navisdk.logicframe.LogicContext
import com.baidu.navisdk.logicframe.LogicFrame
import com.baidu.navisdk.pageframe.ui.PageUi
import com.baidu.navisdk.pronavi.ui.base.BaseUiFrame
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.uiframe.framework.UiComponent
import com.baidu.navisdk.util.common.LogModule

/**
 * U is the main UI frame type and L the logic frame type, and the subclass factories build both
 * during onAttach.
 */
abstract class AbsBNPage<U : BaseUiFrame<*>, L : LogicFrame<*>> :NaviCallback {


    /**
     * Null before onAttach; once set, it is also the first entry placed in frameStack.
     */
    var mainUiFrame: U? = null
        private set

    var logicFrame: L? = null
        private set

    var activity: Activity? = null
        private set

    /**
     * The head (first element) is the frame on screen, and showUiFrame pushes in front of it; the
     * frames below the head are the ones that were switch-enabled when covered.
     */
    protected val frameStack: ArrayDeque<BaseUiFrame<*>> by lazy { ArrayDeque(4) }


    protected abstract fun createUiFrame(): U

    protected abstract fun createLogicFrame(): L

    open val logicHost: LogicContext?
        get() = this.logicFrame?.getLogicContext() as LogicContext?

    open val uiHost: UiComponent?
        get() = this.mainUiFrame?.getUiComponent() as PageUi?

    override fun onAttach(activity: Context?, state: Bundle?) {
        // The Context must be an Activity, because a null or other Context fails this cast. The
        // logic frame is built and created before the UI frame so that createUiFrame can pass it
        // into the UI params.
        this.activity = activity as Activity
        this.logicFrame = this.createLogicFrame()
        this.logicFrame!!.create()

        this.mainUiFrame = this.createUiFrame()
        this.mainUiFrame?.let { this.frameStack.add(it) }
    }

    override fun createView(
        activity: Activity?,
        state: Bundle?,
        inflater: View?
    ): View? {
        // The main frame's create runs here rather than in onAttach; the page supplies no View of
        // its own and returns null in every case.
        this.mainUiFrame!!.create()
        return null
    }

    fun onConfigurationChanged(newConfig: Configuration?, rootView: ViewGroup) {
        // Only the head frame gets the full call with the root view; the other frames are handled
        // in dispatchConfigurationChange.
        val active = frameStack.firstOrNull()
        active?.onConfigurationChanged(newConfig, rootView)
        dispatchConfigurationChange(newConfig)
    }


    private fun dispatchConfigurationChange(newConfig: Configuration?) {
        val active = frameStack.firstOrNull()
        // Every frame other than the head first gets a hide notification with a null target, then
        // only the new Configuration, without the root view.
        frameStack.forEach { frame ->
            if (active != frame) {
                frame.onHideForSwitch(null)
                frame.handleConfigChange(newConfig)
            }
        }
    }

    /**
     * 判断当前是否指定ui栈顶layer
     */
    protected fun isCurShowedUiFrame(name:String):Boolean{
        val active = frameStack.firstOrNull()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("AbsBNPage","isCurShowedUiFrame: $name, ${active?.frameName}")
        }
        // An empty stack gives null, which never equals a non-null name, so the result is false.
        return active?.frameName==name
    }

    /**
     * 显示ui [newUiFrame]
     * @param newUiFrame 待显示frame
     */
    protected fun showUiFrame(visibility:Int, newUiFrame: BaseUiFrame<*>){
        // The order is: both before-switch hooks; hide and pause the old head; show, create, start
        // and resume the new frame and push it to the head; copy state; stop the old frame; then
        // run the after-switch hooks.
        val activeFrame = frameStack.firstOrNull()
        activeFrame?.onHideBeforeSwitch(newUiFrame)
        newUiFrame?.onShowBeforeSwitch(activeFrame)

        activeFrame?.onHideForSwitch(newUiFrame)
        activeFrame?.pause()
        newUiFrame?.onShowForSwitch(activeFrame)
        newUiFrame?.create()
        newUiFrame?.start()
        newUiFrame?.resume()
        newUiFrame?.let {
            frameStack.addFirst(it)
        }

        copyFrameState(activeFrame, newUiFrame)

        activeFrame?.stop()
        activeFrame?.onHideAfterSwitch(newUiFrame)
        // A covered frame that is not switch-enabled is destroyed and removed, so only
        // switch-enabled frames stay beneath the head for switchMainUiFrame to return to.
        if (activeFrame != null && !activeFrame.isSwitchEnabled) {
            activeFrame.destroy()
            frameStack.remove(activeFrame)
        }
        newUiFrame?.onShowAfterSwitch(activeFrame)
    }

    /**
     * 切换到下一个可切换ui， 删除其他栈顶ui
     */
    protected fun switchMainUiFrame(){
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("AbsBNPage","switchMainUiFrame: ")
        }
        var activeFrame = frameStack.firstOrNull()
        // A switch-enabled head is already a main frame, so nothing changes. Otherwise the head is
        // popped, and the target is the first switch-enabled frame left below it, or null if there
        // is none.
        if (activeFrame?.isSwitchEnabled == true){
            return
        }
        frameStack.removeFirst()

        val newFrame = frameStack.firstOrNull { it.isSwitchEnabled }

        activeFrame?.onHideBeforeSwitch(newFrame)
        newFrame?.onShowBeforeSwitch(activeFrame)

        activeFrame?.onHideForSwitch(newFrame)
        // This path uses pauseForSwitch where showUiFrame uses pause, and the new frame is only
        // started and resumed, not created, because it was created when first shown.
        activeFrame?.pauseForSwitch()

        newFrame?.onShowForSwitch(activeFrame)
        newFrame?.start()
        newFrame?.resume()

        copyFrameState(activeFrame, newFrame)

        activeFrame?.stop()
        activeFrame?.onHideAfterSwitch(newFrame)
        activeFrame?.destroy()
        newFrame?.onShowAfterSwitch(activeFrame)

        // The deque is rebuilt to hold only newFrame: non-switch-enabled frames still in it are
        // destroyed, then every entry is cleared.
        frameStack.forEach {
            if (!it.isSwitchEnabled){
                it.destroy()
            }
        }
        frameStack.clear()
        newFrame?.let { frameStack.add(it) }
    }

    /**
     * 复制上一个frame的状态到当前frame
     */
    private fun copyFrameState(lastFrame:BaseUiFrame<*>?, newFrame: BaseUiFrame<*>?){
        //newFrame不能为空
        if (newFrame == null) return
        //历史frame为空 或者 新frame不允许切换
        if (lastFrame == null || !newFrame.isSwitchAllowed){
            //newFrame独立使用其配置
            val newFrameFunSwitchMap = newFrame.mergedFunSwitchMap
            // The second argument is null here, so nothing from a previous frame is passed on.
            newFrame.updateNaviMapFun(newFrameFunSwitchMap,null)
        }else{
            //newFrame和lastFrame一起使用， 融合后的Map
            val lastFrameMap = lastFrame.mergedFunSwitchMap
            val newFrameFunSwitchMap = newFrame.mergedFunSwitchMap
            val mergedFrameFunSwitchMap = HashMap<String, Any>(8, 1f)
            // needUpdateMap starts as a copy of the previous map, and keys whose value changes
            // move into the merged map. Example: last {a:1,b:2,c:3} with new {a:1,b:5,d:7} gives
            // merged {b:5,d:7} and needUpdateMap {a:1,c:3}. An empty previous map gives null, and
            // merged then holds every new entry.
            var needUpdateMap = if (lastFrameMap.isNotEmpty()) HashMap(lastFrameMap) else null
            newFrameFunSwitchMap.forEach {
                val needUpdate = needUpdateMap != null && needUpdateMap!!.containsKey(it.key)
                if (needUpdate){
                    if (needUpdateMap!![it.key] != it.value){
                        mergedFrameFunSwitchMap[it.key] = it.value
                        needUpdateMap.remove(it.key)
                    }
                }else{
                    mergedFrameFunSwitchMap[it.key] = it.value
                }
            }
            newFrame.updateNaviMapFun(mergedFrameFunSwitchMap, needUpdateMap)
        }
    }

    /**
     * Only RGUiFrame entries are affected; other frame types are skipped.
     */
    fun setUiVisible(visible:Boolean){
        frameStack.forEach {
            ((it as? RGUiFrame<*>)?.setUiVisible(visible))
        }
    }

    open fun isTopFrameActive():Boolean{
        val activeFrame = frameStack.firstOrNull()
        // False when the stack is empty.
        return activeFrame?.isTopFrameActive() ?: false
    }

    override fun onStart() {
        // Start and resume reach only the head frame, while pause, stop and destroy reach every
        // frame in the stack; the logic frame always follows the UI frames.
        val active = this.frameStack.firstOrNull()
        active?.start()
        this.logicFrame?.start()
    }

    override fun onResume() {
        frameStack.firstOrNull()?.let {
            it.resume()
        }
        this.logicFrame?.resume()
    }

    override fun onPause() {
        frameStack.forEach {
            it.pause()
        }
        this.logicFrame?.pause()
    }

    override fun onStop() {
        frameStack.forEach {
            // On page stop, frames receive onPageStop rather than stop.
            it.onPageStop()
        }
        this.logicFrame?.stop()
    }

    override fun onDestroy() {
        frameStack.forEach {
            it.destroy()
        }

        this.logicFrame?.destroy()
    }

}
