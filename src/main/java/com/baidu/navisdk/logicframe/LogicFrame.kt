/*
 * Runs a page lifecycle for child services and funcs kept in two maps keyed by funcName. start
 * posts a PageBean, listens for PageBean events, runs onStart, moves the Lifecycle to ON_START and
 * then starts the engine step. That step runs a staged start (pre, really, post) from a LiteWorker
 * task or from the engine init callback. Each stage runs the frame's hook, then the same stage on
 * every service and then every func, and passes on only while running, not early-stopped and not
 * intercepted. A PageBean for another page, or stop, early-stops the frame and its children once
 * per start.
 */
package com.baidu.navisdk.logicframe

import androidx.lifecycle.Lifecycle
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.framework.func.Func
import com.baidu.navisdk.framework.interfaces.EngineListener
import com.baidu.navisdk.framework.interfaces.StartListener
import com.baidu.navisdk.framework.interfaces.StopListener
import com.baidu.navisdk.framework.message.MessageCenter
import com.baidu.navisdk.framework.message.bean.PageBean
import com.baidu.navisdk.module.init.InitManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

/**
 * 说明：[LogicFrame]逻辑框架类
 */
open class LogicFrame<C : LogicContext>(context: C) : Func<C>(context) {
    /**
     * Services keyed by funcName; addService also hands each one the funcs map so services can
     * reach funcs.
     */
    private val services = LogicMap<C>()
    private val funcs = LogicMap<C>()
    /**
     * Listener lists are guarded by their own monitors; the notify methods copy them under the
     * lock and call listeners outside it, so a listener that edits a list during a callback
     * doesn't disturb the loop.
     */
    private val startListeners = ArrayList<StartListener>()
    private val stopListeners = ArrayList<StopListener>()

    /**
     * 停止状态，true: 已经停止；false: 没有停止
     */
    @Volatile
    private var earlyStopped = false

    /**
     * 真正启动Runnable
     */
    private val reallyStartTask = object : WorkerTask("BNWorkerCenter-onReallyStart") {
        // State is rechecked when the queued task runs, because stop or a page switch may happen
        // between submit and run; earlyStop also asks LiteWorker to cancel the task.
        override fun run() {
            if (isRunning && !earlyStopped && !interceptPreReallyStart()) {
                preReallyStart()
            }
        }
    }

    /**
     * 引擎监听
     */
    private val engineListener: EngineListener = object : EngineListener {
        // Failure only shows a toast; the staged start is not triggered from this path.
        override fun initFailed(errorCode: Int) {
            val logModule = LogModule.COMMON
            if (logModule.isDebugEnabled()) {
                logModule.debug(TAG, "engineInitFail!")
            }
            context.showToast("导航正在初始化，请稍后重试！")
        }

        override fun initStart() {
            val logModule = LogModule.COMMON
            if (logModule.isDebugEnabled()) {
                logModule.debug(TAG, "engineInitStart!")
                context.showDebugToast("导航开始初始化！")
            }
        }

        // Starts the stages directly on the callback with the same checks as the queued task; the
        // success argument is not read.
        override fun initSuccess(success: Boolean) {
            val logModule = LogModule.COMMON
            if (logModule.isDebugEnabled()) {
                logModule.debug(TAG, "engineInitSuccess!")
                context.showDebugToast("导航初始化成功！")
            }
            if (isRunning && !earlyStopped && !interceptPreReallyStart()) {
                preReallyStart()
            }
        }
    }

    /**
     * 引擎已初始化则提交真正启动任务，否则等待引擎初始化回调
     */
    private fun startEngine() {
        // If the engine is already initialized, the staged start is queued on LiteWorker;
        // otherwise engineListener is registered and its initSuccess starts the stages.
        if (InitManager.isEngineInitialized()) {
            LiteWorker.submit(reallyStartTask, 10002)
        } else {
            addEngineListener(engineListener)
        }
    }

    /**
     * 注册消息监听
     */
    private fun registerMessageListener() {
        MessageCenter.getInstance().register(messageListener, PageBean::class.java)
    }

    /**
     * 注销消息监听
     */
    private fun unregisterMessageListener() {
        MessageCenter.getInstance().unregister(messageListener)
    }

    /**
     * 消息监听
     */
    private val messageListener: MessageCenter.MessageListener = object : MessageCenter.MessageListener {
        override fun onEvent(event: Any) {
            handleEvent(event)
        }
    }

    protected open fun addEngineListener(listener: EngineListener) {
        EngineCenter.addListener(getContext().getAndroidContext(), listener)
    }

    /**
     * 处理基本PageBean事件
     *
     * @param object 事件数据
     */
    private fun handleEvent(`object`: Any) {
        // start posts PageBean(this), so each frame listening for PageBean learns which page
        // started. A frame that sees another page, compared by reference, early-stops with force
        // true, while a bean naming itself is ignored.
        if (`object` is PageBean) {
            val logModule = LogModule.COMMON
            if (logModule.isDebugEnabled()) {
                logModule.debug(TAG, "handleEvent::SwitchToOtherPageBean --> page = " + `object`.getPage() + "}")
            }
            val page = `object`.getPage()
            if (page !== this) {
                // earlyStop，不会走destroy()流程，只是停止该流程
                earlyStopOnce(true)
            }
        }
    }

    override fun getFuncName(): String {
        return "LogicFrame"
    }

    /**
     * 获取指定标识的LogicService
     *
     * @param tag 标识符
     * @return T 服务类实例
     */
    fun <T : LogicService<C>> findService(tag: String): T {
        // The cast to T is unchecked, so asking for the wrong type under a tag fails where the
        // caller uses the result rather than here.
        return services.get(tag) as T
    }

    /**
     * 提供可以通过tag获取LogicFunc的方法
     *
     * @param tag 用于标识Func的唯一标识
     * @return 返回指定标识的Func
     */
    fun <T : LogicFunc<C>> findFunc(tag: String): T {
        return funcs.get(tag) as T
    }

    /**
     * 添加服务到Func，便于通过[.findService]快速查找获取
     *
     * @param service 待添加的服务
     */
    fun addService(service: LogicService<C>?) {
        // A null service is ignored. setFuncs runs before the put, so the service already holds
        // the funcs map when it is registered under its funcName.
        if (service == null) {
            return
        }
        service.setFuncs(funcs)
        val key = service.funcName
        services.put(key, service)
    }

    /**
     * 添加Func到Func，便于通过[.findFunc]快速查找获取
     *
     * @param func 待添加的Func
     */
    fun addFunc(func: LogicFunc<C>?) {
        if (func == null) {
            return
        }
        val key = func.funcName
        funcs.put(key, func)
    }

    override fun create() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onCreate")
        }
        super.create()
    }

    override fun start() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onStart")
        }
        // start may be called without create; create then runs first so the start steps follow it.
        if (!isCreated) {
            create()
        }
        // 1.置换PageBean
        MessageCenter.getInstance().post(PageBean(this))
        // 2.开始启动流程
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: start --> isStart = $isRunning")
        }
        // Later start calls while already running only repost the PageBean. isRunning is set
        // before startEngine because the queued task and initSuccess both check it; in the reverse
        // order, a ready engine's task could find the frame not running and skip the stages.
        if (!isRunning) {
            if (logModule.isTraceEnabled()) {
                traceStart("Lifecycle", "onStart")
            }
            // Cleared on every fresh start, so the stage checks can pass again after an earlier
            // stop or page switch.
            earlyStopped = false
            // 2.1.register message listener
            registerMessageListener()
            // 2.2.call onStart() method
            onStart()
            // 2.3.update state to LifecycleRegistry
            handleLifecycleEvent(Lifecycle.Event.ON_START)
            // 2.4.already started func service，for previously initialized
            isRunning = true
            if (logModule.isTraceEnabled()) {
                traceEnd("Lifecycle", "onStart")
            }
            // 2.5.start engine once & must be last step, for previously initialized
            startEngine()
        }
    }

    /**
     * @see Func.stop
     */
    final override fun stop() {
        // Pauses first if resumed. Then, only when running, it early-stops before dispatching
        // ON_STOP, so children run their early-stop hooks before their own stop callbacks.
        val logModule = LogModule.COMMON
        if (logModule.isTraceEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onStop")
        }
        if (isResumed) {
            pause()
        }
        // If a page switch already early-stopped this start with force true, this call does
        // nothing.
        if (isRunning) {
            // 只earlyStop一次，start时重置
            earlyStopOnce(false)
            if (logModule.isInfoEnabled()) {
                logModule.info(TAG, "$TAG::Lifecycle: stopFunc!")
            }
            if (logModule.isTraceEnabled()) {
                traceStart("Lifecycle", "onStop")
            }
            // 1.update state to LifecycleRegistry
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            // 2.1.call onStop() method
            onStop()
            // 2.2.unregister message listener
            unregisterMessageListener()
            // 2.3.not started all services
            isRunning = false
            if (logModule.isTraceEnabled()) {
                getContext().traceEnd(TAG, "Lifecycle", "onStop")
            }
        }
    }

    /**
     * Double-checked on the volatile flag under this frame's monitor, so a page event and stop on
     * different threads run earlyStop once. The flag is set only after earlyStop returns, so if it
     * throws, a later call tries again.
     */
    private fun earlyStopOnce(force: Boolean) {
        if (!earlyStopped) {
            synchronized(this) {
                if (!earlyStopped) {
                    earlyStop(force)
                    earlyStopped = true
                }
            }
        }
    }

    private fun earlyStop(force: Boolean) {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onEarlyStop")
        }
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: earlyStop!")
        }
        if (logModule.isTraceEnabled()) {
            traceStart("Lifecycle", "onEarlyStop")
        }
        // The cancel of a queued staged start comes first. Children then stop before the frame's
        // own hook and the stop listeners.
        LiteWorker.cancel(reallyStartTask)
        earlyStopChildren(force)
        onEarlyStop(force)
        notifyStopListeners(force)
        if (logModule.isTraceEnabled()) {
            getContext().traceEnd(TAG, "Lifecycle", "onEarlyStop")
        }
    }

    /**
     * child func service earlyStop执行
     */
    private fun earlyStopChildren(force: Boolean) {
        // Services go first, then funcs. Only the raw type is checked, and the cast to
        // LogicContext is unchecked. A LogicFunc child ignores the call if it has already
        // early-stopped.
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                (value as LogicService<LogicContext>).earlyStop(force)
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                (value as LogicFunc<LogicContext>).earlyStop(force)
            }
        }
    }

    /**
     * The force value is not passed on; each listener just gets onStopped.
     */
    private fun notifyStopListeners(force: Boolean) {
        val list: List<StopListener>
        synchronized(stopListeners) { list = ArrayList(stopListeners) }
        for (listener in list) {
            listener.onStopped()
        }
    }

    protected open fun onEarlyStop(force: Boolean) {}

    /**
     * 将子Service和Func注册到生命周期
     */
    override fun onCreate() {
        // Attaches every child present when onCreate runs as an observer, so ON_START, ON_STOP and
        // the other events reach them; children added afterwards are not attached here.
        for ((_, value) in services.getAll()) {
            getLifecycle().addObserver(value)
        }
        for ((_, value) in funcs.getAll()) {
            getLifecycle().addObserver(value)
        }
    }

    /**
     * Listener lists are emptied under their locks, children are detached before the maps are
     * cleared, and the context is released last.
     */
    override fun onDestroy() {
        synchronized(startListeners) { startListeners.clear() }
        synchronized(stopListeners) { stopListeners.clear() }
        for ((_, value) in services.getAll()) {
            getLifecycle().removeObserver(value)
        }
        for ((_, value) in funcs.getAll()) {
            getLifecycle().removeObserver(value)
        }
        funcs.clear()
        services.clear()
        getContext().release()
    }

    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}

    override fun pause() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onPause")
        }
        super.pause()
    }

    override fun resume() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onResume")
        }
        super.resume()
    }

    /**
     * The frame's hook runs before the children's. The check before reallyStart is repeated
     * because hooks take time: for example, a PageBean for another page arriving during
     * onPreReallyStart sets earlyStopped, and then the really and post stages are skipped.
     */
    private fun preReallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onPreReallyStart")
        }
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: preReallyStart!")
        }
        if (logModule.isTraceEnabled()) {
            traceStart("Lifecycle", "onPreReallyStart")
        }
        onPreReallyStart()
        preReallyStartChildren()
        if (logModule.isTraceEnabled()) {
            getContext().traceEnd(TAG, "Lifecycle", "onPreReallyStart")
        }
        if (isRunning && !earlyStopped && !interceptReallyStart()) {
            reallyStart()
        }
    }

    /**
     * child func service preReallyStart执行
     */
    private fun preReallyStartChildren() {
        // Each LogicFunc runs its stage only while it is itself running; start dispatches ON_START
        // before startEngine, so children have already been started by then.
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                (value as LogicService<C >).preReallyStart()
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                (value as LogicFunc<C >).preReallyStart()
            }
        }
    }

    /**
     * Returning true ends the chain before any stage runs for this start; the next chance is
     * another start after a stop.
     */
    protected open fun shouldInterceptPreReallyStart(): Boolean {
        return false
    }

    protected open fun onPreReallyStart() {}

    private fun reallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onReallyStart")
        }
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: reallyStart!")
        }
        if (logModule.isTraceEnabled()) {
            traceStart("Lifecycle", "onReallyStart")
        }
        onReallyStart()
        reallyStartChildren()
        if (logModule.isTraceEnabled()) {
            getContext().traceEnd(TAG, "Lifecycle", "onReallyStart")
        }
        if (isRunning && !earlyStopped && !interceptPostReallyStart()) {
            postReallyStart()
        }
    }

    /**
     * child func service reallyStart执行
     */
    private fun reallyStartChildren() {
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                (value as LogicService<C >).reallyStart()
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                (value as LogicFunc<C >).reallyStart()
            }
        }
    }

    /**
     * Returning true lets the pre stage finish but skips the really and post stages for this
     * start.
     */
    protected open fun shouldInterceptReallyStart(): Boolean {
        return false
    }

    protected open fun onReallyStart() {}

    /**
     * Runs with no further check: the frame hook, then the children, then the start listeners
     * last.
     */
    private fun postReallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isDebugEnabled()) {
            logModule.printLifecycle("$TAG::Lifecycle::onPostReallyStart")
        }
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: postReallyStart!")
        }
        if (logModule.isTraceEnabled()) {
            traceStart("Lifecycle", "onPostReallyStart")
        }
        onPostReallyStart()
        postReallyStartChildren()
        notifyPostReallyStart()
        if (logModule.isTraceEnabled()) {
            getContext().traceEnd(TAG, "Lifecycle", "onPostReallyStart")
        }
    }

    /**
     * child func service postReallyStart执行
     */
    private fun postReallyStartChildren() {
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                (value as LogicService<C >).postReallyStart()
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                (value as LogicFunc<C >).postReallyStart()
            }
        }
    }

    /**
     * Returning true keeps the pre and really stages but skips post, so start listeners are not
     * notified.
     */
    protected open fun shouldInterceptPostReallyStart(): Boolean {
        return false
    }

    private fun notifyPostReallyStart() {
        val list: List<StartListener>
        synchronized(startListeners) { list = ArrayList(startListeners) }
        for (listener in list) {
            listener.onStarted()
        }
    }

    protected open fun onPostReallyStart() {}
    /**
     * The three intercept wrappers only log the subclass's answer and return it unchanged.
     */
    private fun interceptPreReallyStart(): Boolean {
        val result = shouldInterceptPreReallyStart()
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "interceptPreReallyStart --> isInterceptPreReallyStart = $result")
        }
        return result
    }

    private fun interceptReallyStart(): Boolean {
        val result = shouldInterceptReallyStart()
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "interceptReallyStart --> isInterceptReallyStart = $result")
        }
        return result
    }

    private fun interceptPostReallyStart(): Boolean {
        val result = shouldInterceptPostReallyStart()
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "interceptPostReallyStart --> isInterceptPostReallyStart = $result")
        }
        return result
    }
}
