/*
 * Keeps the map's car-logo offset region in line with floating panels on either side of the
 * screen. Callers pass left and right view providers through updateOffsetRegion, which accepts
 * them only in the SimpleGuide state. It stores weak references to them under a lock, marks a
 * change, and schedules the refresh task once. From then on the task reposts itself every 1500 ms
 * until onExit. On any run with a pending change, it copies the current views, has
 * OffsetRegionCalculator compute the left and right bounds, and writes them to BNMapController
 * only when they differ from the region already set.
 */
package com.baidu.navisdk.pronavi.logic.service.carlogooffset

import android.view.View
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import java.lang.ref.WeakReference

class BNCarLogoOffsetRegionService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context), OffsetRegionUpdater {

    /**
     * Keeps screen size, margins and the last computed Rect between runs of the task.
     */
    private val offsetCalculator = OffsetRegionCalculator()

    // 用于线程安全的视图引用存储
    private val lock = Any()
    /**
     * Weak references so the service does not keep the providers alive; both are written and read
     * under lock together with regionChanged.
     */
    private var leftViewRef: WeakReference<ApiCallHandler>? = null
    private var rightViewRef: WeakReference<ApiCallHandler>? = null
    /**
     * Passed unchanged to the calculator, where the value 2 selects the landscape formulas.
     */
    private var offsetMode = 0
    
    // 标记偏移区域是否需要更新
    @Volatile
    private var regionChanged = false
    
    // 标记更新任务是否已调度
    @Volatile
    private var updateScheduled = false

    // 标记服务是否已退出
    @Volatile
    private var stopped = false

    // 周期性刷新车标偏移区域的任务
    private val updateRunnable = object : WorkerTask("updateOffsetRegionRunnable") {
        override fun run() {
            // Checked before reposting so a run already queued when onExit happens ends the loop
            // instead of scheduling another one.
            if (stopped) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog("BNWorkerCenter", "updateOffsetRegionRunnable: $stopped")
                }
                return
            }
            // 延迟更新
            LiteWorker.postDelayed(this, 1500)
            
            // 检查是否有变化
            if (!regionChanged) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.printLog("BNWorkerCenter", "updateOffsetRegionRunnable:  not change")
                }
                // The task was already reposted above, so an idle run only skips the calculation
                // and keeps polling.
                return
            }

            // 更新屏幕尺寸
            offsetCalculator.updateOffset(context.getScreenWidth(), context.getScreenHeight())
            // A null offset is treated as 0,0 when passed to the calculator below.
            val offsetXY = BNMapController.getInstance().getCarLogoOffsetXY()
            val leftViews = ArrayList<WeakReference<View>>(16)
            val rightViews = ArrayList<WeakReference<View>>(16)
            // The views are copied into fresh weak lists under the lock so the calculation itself
            // runs unlocked. Clearing regionChanged in the same block means an update arriving
            // after the copy sets it again and is handled on the next run.
            synchronized(lock) {
                regionChanged = false
                leftViewRef?.get()?.getViews()?.forEach { view ->
                    if (view != null) {
                        leftViews.add(WeakReference(view))
                    }
                }
                rightViewRef?.get()?.getViews()?.forEach { view ->
                    if (view != null) {
                        rightViews.add(WeakReference(view))
                    }
                }
            }
            
            offsetCalculator.updateOffsetRegion(
                offsetXY?.x ?: 0f,
                offsetXY?.y ?: 0f,
                offsetMode,
                leftViews,
                rightViews
            )
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog("BNWorkerCenter", "updateOffsetRegionRunnable: $offsetXY")
            }

            // 只在有变化时更新
            if (!offsetCalculator.matchesRegion(BNMapController.getInstance().getCarLogoOffsetRegion())) {
                // Only left and right are compared, which are the only fields the calculator
                // changes.
                BNMapController.getInstance().setCarLogoOffsetRegion(offsetCalculator.getOffsetRegion())
            }
        }
    }

    /**
     * The mode is stored before the state check, so it takes effect on the next calculation even
     * when this call is otherwise ignored.
     */
    override fun updateOffsetRegion(leftView: ApiCallHandler?, rightView: ApiCallHandler?, mode: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(tag, "updateOffsetRegion: $mode")
        }
        offsetMode = mode
        if (!getContext().isInState("SimpleGuide")) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(tag, "updateOffsetRegion cur fsm: ${getContext().getCurrentState()} ")
            }
            return
        }

        synchronized(lock) {
            leftViewRef = leftView?.let { WeakReference(it) }
            rightViewRef = rightView?.let { WeakReference(it) }
            regionChanged = true
        }
        
        // 延迟更新偏移区域
        if (!updateScheduled) {
            // The task never clears this flag. After the first call, later calls only set
            // regionChanged and the 1500 ms loop picks them up; the flag is reset only in onExit.
            updateScheduled = true
            LiteWorker.postDelayed(updateRunnable, 200)
        }
    }

    override fun onEnter() {
        super.onEnter()
        stopped = false
        // Margins are sized here so they are ready before the first scheduled run.
        offsetCalculator.updateOffset(getContext().getScreenWidth(), getContext().getScreenHeight())
    }

    override fun onExit() {
        super.onExit()
        // Cancelling removes a queued run, and stopped stops a run already under way from
        // reposting.
        LiteWorker.cancel(updateRunnable)
        stopped = true
        updateScheduled = false
        leftViewRef = null
        rightViewRef = null
    }
    
    override fun getServiceName(): String {
        return "BNCarLogoOffsetRegionService"
    }
}
