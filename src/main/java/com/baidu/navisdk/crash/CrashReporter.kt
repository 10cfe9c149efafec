/*
 * Decides the fate of an uncaught exception. The shared instance asks CrashRuleStore whether a
 * configured rule matches the thread or stack trace. On a hit it reports the rule id to a weakly
 * held callback and swallows the exception; otherwise it rethrows the exception wrapped in a
 * RuntimeException. init gives the store its preferences so rules can be loaded and saved.
 */
package com.baidu.navisdk.crash

import android.content.Context
import com.baidu.navisdk.interfaces.StringPairCallback
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 未捕获异常拦截，命中规则时回调上报
 */
class CrashReporter private constructor() {
    private val ruleStore = CrashRuleStore()

    /**
     * Held weakly, so once the callback is garbage collected, hits still suppress the exception
     * but are no longer reported.
     */
    private var listener: WeakReference<StringPairCallback>? = null

    fun init(context: Context?, callback: StringPairCallback?) {
        ruleStore.setContext(context)
        this.listener = callback?.let {
            WeakReference(it)
        }
    }

    fun reportUncaught(t: Thread, throwable: Throwable) {
        // 是否需要抛出异常
        var shouldThrow = true

        try {
            val (throwing, id) = ruleStore.matchException(t, throwable)
            // If the callback throws after a match, the error is printed and the exception is
            // still swallowed, because shouldThrow is already false.
            shouldThrow = throwing

            if (!shouldThrow) {
                listener?.get()?.onResult("30.0.30.1735", id.toString())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            if (shouldThrow) {
                // Thrown from finally, after any catch has run; the original throwable becomes the
                // cause.
                throw RuntimeException(throwable)
            }
        }
    }

    fun updateRules(json: JSONObject?) {
        ruleStore.updateRules(json)
    }

    companion object {
        val instance: CrashReporter by lazy {
            CrashReporter()
        }
    }
}
