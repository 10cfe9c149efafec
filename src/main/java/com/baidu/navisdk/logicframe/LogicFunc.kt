/*
 * Base for a child of a LogicFrame. Its lifecycle methods are annotated so the host Lifecycle
 * drives create, start, stop, pause, resume and destroy, while the frame calls earlyStop and the
 * three staged start methods directly. Each staged method runs its hook only while this func is
 * running, checking once before taking lock and again inside it. earlyStop runs its hook once per
 * start, since start clears the flag.
 */
package com.baidu.navisdk.logicframe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.navisdk.framework.func.Func
import com.baidu.navisdk.util.common.LogModule

/**
 * 说明：[LogicFunc]业务实现类
 */
abstract class LogicFunc<C : LogicContext>(context: C) : Func<C>(context) {
    @Volatile
    private var earlyStopped = false

    /**
     * Double-checked under lock; the flag is set after onEarlyStop returns, so a hook that throws
     * leaves it clear.
     */
    fun earlyStop(force: Boolean) {
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: earlyStopFunc --> isEarlyStop = $earlyStopped")
        }
        if (!earlyStopped) {
            synchronized(lock) {
                if (!earlyStopped) {
                    if (logModule.isDebugEnabled()) {
                        traceStart("onEarlyStop")
                    }
                    onEarlyStop(force)
                    earlyStopped = true
                    if (logModule.isDebugEnabled()) {
                        traceEnd("onEarlyStop")
                    }
                }
            }
        }
    }

    protected open fun onEarlyStop(force: Boolean) {}
    /**
     * Skips the hook for a func that is not running, for example one stopped or never started.
     * isRunning is read again after waiting for lock. reallyStart and postReallyStart follow the
     * same pattern.
     */
    fun preReallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: preReallyStartFunc --> isStart = " + isRunning)
        }
        if (isRunning) {
            synchronized(lock) {
                if (isRunning) {
                    if (logModule.isDebugEnabled()) {
                        traceStart("onPreReallyStart")
                    }
                    onPreReallyStart()
                    if (logModule.isDebugEnabled()) {
                        traceEnd("onPreReallyStart")
                    }
                }
            }
        }
    }

    protected open fun onPreReallyStart() {}
    fun reallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: reallyStartFunc --> isStart = " + isRunning)
        }
        if (isRunning) {
            synchronized(lock) {
                if (isRunning) {
                    if (logModule.isDebugEnabled()) {
                        traceStart("onReallyStart")
                    }
                    onReallyStart()
                    if (logModule.isDebugEnabled()) {
                        traceEnd("onReallyStart")
                    }
                }
            }
        }
    }

    protected open fun onReallyStart() {}
    fun postReallyStart() {
        val logModule = LogModule.COMMON
        if (logModule.isInfoEnabled()) {
            logModule.info(TAG, "$TAG::Lifecycle: postReallyStartFunc --> isStart = " + isRunning)
        }
        if (isRunning) {
            synchronized(lock) {
                if (isRunning) {
                    if (logModule.isDebugEnabled()) {
                        traceStart("onPostReallyStart")
                    }
                    onPostReallyStart()
                    if (logModule.isDebugEnabled()) {
                        traceEnd("onPostReallyStart")
                    }
                }
            }
        }
    }

    protected open fun onPostReallyStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public override fun create() {
        super.create()
    }

    /**
     * @see Func.onCreate
     */
    override fun onCreate() {}

    override fun onDestroy() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public override fun destroy() {
        super.destroy()
    }

    /**
     * The flag is cleared after Func.start, so the next earlyStop call, from the frame or from
     * stop, runs its hook again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public override fun start() {
        super.start()
        earlyStopped = false
    }

    /**
     * A func stopped without an earlier early stop still gets onEarlyStop, with force false,
     * before Func.stop; after the frame's own early stop, this check skips it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public override fun stop() {
        if (!earlyStopped) {
            earlyStop(false)
        }
        super.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public override fun pause() {
        super.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public override fun resume() {
        super.resume()
    }
}
