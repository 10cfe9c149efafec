/*
 * Cycles a list of texts through one BNVisibleListenTextView, switching every duration
 * milliseconds with a fade-out followed by a fade-in. Callers bind the views with updateTextView
 * and supply texts with setContents in either order; contents received while unbound are kept and
 * applied on binding. Rotation runs only while three flags hold together: visible from the view's
 * visibility callback, started from markStarted and markStopped, and screenOn from a screen
 * broadcast receiver that is registered while parentView is attached. Every flag change goes
 * through updateRunning, which posts or cancels cycleTask on LiteWorker, and the fade listeners
 * write the new text.
 */
package com.baidu.navisdk.ui.alphaanim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.baidu.navisdk.ui.widget.BNVisibleListenTextView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

class BNTextViewFadeInOut(private val context: Context) {

    private var textView: BNVisibleListenTextView? = null
    private var parentView: ViewGroup? = null
    /**
     * Rotation period in milliseconds; it is 5 s until setContents supplies another value.
     */
    private var duration = 5 * 1000L
    private val contents = arrayListOf<CharSequence>()

    private var index = 0

    private var started = false
    private var screenOn = true
    private var visible = false
    /**
     * Holds the last result of updateRunning; comparing against it keeps cycleTask from being
     * posted twice.
     */
    private var running = false
    /**
     * True from applyContents until the next changeText, so the first text after new contents
     * appears without a fade.
     */
    private var firstText = true
    /**
     * Guards initTextView so listeners and the AlphaAnimHelper are set up once per binding; stop
     * resets it.
     */
    private var attached = false

    /**
     * 文字渐隐渐显动画辅助
     */
    private var animHelper: AlphaAnimHelper? = null

    /**
     * Each run advances index with wrap-around, fades to that text and reposts itself. For
     * example, with 3 texts, index 2 becomes 0. Once running is false the run does nothing, which
     * ends the chain.
     */
    private val cycleTask: WorkerTask by lazy {
        object : WorkerTask("BNTextViewFadeInOut") {
            override fun run() {
                // 滚动控制
                if (running) {
                    index += 1
                    if (index >= contents.size) {
                        index = 0
                    }
                    changeText(true)
                    LiteWorker.postDelayed(cycleTask, duration)
                }
            }
        }
    }

    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Screen off stops rotation. Unlocking resumes it and passes false, so the current
            // text is set directly instead of faded.
            if (Intent.ACTION_SCREEN_OFF == action) {
                screenOn = false
                scheduleRefresh()
            } else if (Intent.ACTION_USER_PRESENT == action) {
                screenOn = true
                updateRunning(false)
            }
        }
    }

    private val attachListener: View.OnAttachStateChangeListener by lazy {
        object : View.OnAttachStateChangeListener {
            /**
             * Attaching registers the receiver and sets started. Detaching unregisters the
             * receiver and stops rotation.
             */
            override fun onViewAttachedToWindow(v: View) {
                registerScreenReceiver()
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("BNTextViewFadeInOut", ":onViewDetachedFromWindow ")
                }
                unregisterScreenReceiver()
            }
        }
    }

    /**
     * 文本组件的可见性回调
     */
    private val visibleListener: BNVisibleListenTextView.VisibleListener by lazy {
        // Any visibility other than VISIBLE, including INVISIBLE and GONE, pauses rotation.
        object : BNVisibleListenTextView.VisibleListener {
            override fun onVisibilityChanged(view: View, visibility: Int) {
                updateVisible(visibility)
            }
        }
    }

    /**
     * 停止
     */
    fun stop() {
        // Rotation is stopped and cycleTask cancelled while the views are still referenced, and
        // only then are the views unbound. contents and duration are kept for the next
        // updateTextView.
        markStopped()
        attached = false
        textView?.setVisibleListener(null)
        parentView?.removeOnAttachStateChangeListener(attachListener)
        animHelper?.release()
        animHelper = null
        textView = null
        parentView = null
    }

    /**
     * 更新BNVisibleListenTextView等
     */
    fun updateTextView(parentView: ViewGroup, textView: BNVisibleListenTextView) {
        val loggable = LogModule.PRO_NAV.isLoggable()
        // Rebinding the same pair leaves the running rotation untouched.
        if (this.parentView != parentView || this.textView != textView) {
            // 只有parentView或者textView有一个不同，就进行重新初始化
            if (loggable) {
                LogModule.PRO_NAV.e(
                    "BNTextViewFadeInOut",
                    "updateTextView: parentView or textView change"
                )
            }
            stop()
            this.parentView = parentView
            this.textView = textView
            if (contents.isNotEmpty()) {
                // Passes a copy because applyContents clears this.contents before adding its
                // argument; handing it the same list would empty it.
                applyContents(contents.toList(), duration)
            }
        } else {
            if (loggable) {
                LogModule.PRO_NAV.e(
                    "BNTextViewFadeInOut",
                    "updateTextView: parentView or textView not change"
                )
            }
        }
    }

    /**
     * 外部调用更新轮播文字以及轮播周期使用
     */
    fun setContents(contents: List<CharSequence>, duration: Long) {
        // Lists are compared element by element, so identical texts return early and keep the
        // rotation going. A new duration sent with identical texts is not taken.
        if (this.contents == contents) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("BNTextViewFadeInOut", "updateContents: contents is equals")
            }
            return
        }
        applyContents(contents, duration)
    }

    private fun updateVisible(visibility: Int) {
        visible = visibility == View.VISIBLE
        updateRunning(false)
    }

    private fun setTextContent(content: CharSequence) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNTextViewFadeInOut", "setTextContent: $content")
        }
        textView?.text = content
    }

    private fun changeText(animate: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNTextViewFadeInOut", "changeText: $animate")
        }
        // Ends any fade in progress first, so at most one fade runs on the view.
        animHelper?.endAllAnimation()
        val text = currentText()
        val needChange = textView?.text != text
        // When animating, the text is not set here. The hide animation's end starts the show
        // animation, and the show listener writes currentText().
        if (animate && needChange) {
            // 如果文字不一样才触发隐藏/显示动画
            animHelper?.startHideAnimation()
        } else {
            setTextContent(text)
        }
        firstText = false
    }

    private fun currentText(): CharSequence {
        // The modulo keeps index in range, and an empty list yields an empty string.
        return if (contents.isNotEmpty()) {
            // 防护一下
            contents[index % contents.size]
        } else {
            ""
        }
    }

    private fun applyContents(contents: List<CharSequence>, duration: Long) {
        // Stopping first cancels the cycle for the old list before index is reset to 0.
        markStopped()
        this.duration = duration
        animHelper?.endAllAnimation()
        firstText = true
        this.contents.clear()
        this.contents.addAll(contents)
        index = 0
        // Without a bound view the contents are only stored; updateTextView applies them later.
        if (textView == null) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("BNTextViewFadeInOut", "updateContents: mTextView == null")
            }
            return
        }
        // Only more than one text rotates. A single text, or none (which gives an empty string),
        // is set once without animation and without registering listeners.
        if (this.contents.size > 1) {
            initTextView()
            markStarted()
        } else {
            textView?.text = currentText()
        }
    }

    private fun updateRunning(immediate: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNTextViewFadeInOut", "updateRunning: $immediate")
        }
        // 要running首先需要visible为true，started为true，screenOn为true
        val running = visible && started && screenOn
        // 立即
        val immediateReal = immediate && !firstText
        // Acting only on a change means repeated refreshes never post cycleTask twice. For
        // example, visible and started with the screen off gives false, which cancels the task.
        if (running == this.running) {
            // running没有变化不做处理
            return
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNTextViewFadeInOut", "updateRunning running: $running")
        }
        this.running = running
        // On resume the current text is shown again, not advanced. It fades only when the caller
        // passed true, a text was already shown since applyContents, and the text differs from the
        // one displayed.
        if (running) {
            changeText(immediateReal)
            // 启动定时任务
            LiteWorker.postDelayed(cycleTask, duration)
        } else {
            // 取消定时任务
            LiteWorker.cancelTask(cycleTask)
        }
    }

    private fun initTextView() {
        if (attached || textView == null) {
            // 已经初始化了，直接退出
            // 或者 textView为空不初始化
            return
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNTextViewFadeInOut", "init: start")
        }
        attached = true
        parentView?.addOnAttachStateChangeListener(attachListener)
        textView?.setVisibleListener(visibleListener)

        // parentView is non-null here because updateTextView assigns it together with textView,
        // and stop clears both together. visible starts from isShown, which also requires every
        // ancestor to be visible.
        if (textView != null && animHelper == null) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("BNTextViewFadeInOut", "init: create")
            }
            animHelper = AlphaAnimHelper(parentView!!, textView!!)
            setupAnimListeners()
            visible = textView?.isShown ?: false
        }
    }

    private fun setupAnimListeners() {
        // Show start and show end both write currentText(), so the new text is in place as it
        // begins fading in.
        animHelper?.setShowListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("BNTextViewFadeInOut", "textAnimationHelper show end")
                }
                setTextContent(currentText())
            }

            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("BNTextViewFadeInOut", "textAnimationHelper show start")
                }
                setTextContent(currentText())
            }
        })
        animHelper?.setHideListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("BNTextViewFadeInOut", "textAnimationHelper hide end")
                }
                // The end of the hide triggers the fade-in, which completes the swap.
                animHelper?.startShowAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("BNTextViewFadeInOut", "textAnimationHelper hide start")
                }
            }
        })
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // 屏幕亮屏广播（已解锁）
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // From API 33 a flag is passed; RECEIVER_NOT_EXPORTED limits delivery to system broadcasts
        // and the app's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
        // Marking started here lets rotation resume after reattaching, once the view also reports
        // itself visible.
        markStarted()
    }

    private fun unregisterScreenReceiver() {
        // Clearing visible makes the refresh below stop rotation until a new visibility callback
        // arrives.
        visible = false
        // unregisterReceiver throws if the receiver is not registered; the error is only logged.
        try {
            context.unregisterReceiver(screenReceiver)
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("BNTextViewFadeInOut", "receiver not registed: error = ${e.message}")
            }
        }
        scheduleRefresh()
    }

    private fun markStarted() {
        started = true
        scheduleRefresh()
    }

    private fun markStopped() {
        started = false
        scheduleRefresh()
    }

    /**
     * Passes true, so rotation started or resumed through here fades to its text, unless the
     * current contents have not been shown yet.
     */
    private fun scheduleRefresh() {
        updateRunning(true)
    }
}
