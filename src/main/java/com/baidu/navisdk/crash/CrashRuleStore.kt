/*
 * Keeps the crash-suppression rules both in memory and in SharedPreferences under one key, and
 * matches uncaught exceptions against them. updateRules parses an object holding a rules array,
 * replaces the in-memory list and stores the whole object. getRules reloads from disk when memory
 * is empty, so rules survive restarts once setContext has run. matchException walks a copy of the
 * list, and the first matching rule decides.
 */
package com.baidu.navisdk.crash

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Crash 规则存储与匹配
 */
internal class CrashRuleStore {

    private val rules = ArrayList<CrashRule>()

    private var preferences: SharedPreferences? = null

    /**
     * 解析规则
     */
    private fun parseRules(rulesJson: JSONArray): List<CrashRule> {
        val rules = mutableListOf<CrashRule>()
        for (i in 0 until rulesJson.length()) {
            // Entries that are not JSON objects are skipped instead of failing the parse.
            val ruleObj = rulesJson.optJSONObject(i) ?: continue

            // rule 匹配规则：equals、contains 或 startswith
            val rule = ruleObj.optString("rule", "")
            // 要匹配的 log
            val log = ruleObj.optString("log", "")
            // 线程名
            val threadName = ruleObj.optString("thread", "")
            // id
            val id = ruleObj.optInt("id", 0)

            // A rule needs match text and at least one target. For example, rule contains with log
            // Foo and id 3 is kept, while an entry with only an id is dropped.
            if (rule.isNotEmpty() && (threadName.isNotEmpty() || log.isNotEmpty())) {
                val r = CrashRule(rule, log, threadName, id)

                // Unknown match text such as regex makes fromText return null, so the rule is
                // dropped.
                if (r.matchType != null) {
                    rules.add(r)
                }
            }
        }
        return rules
    }

    /**
     * 清空缓存的异常规则
     */
    @Synchronized
    private fun clearStoredRules() {
        try {
            preferences?.edit()?.remove("exception_rules")?.apply()
        } catch (e: Exception) {
        }
    }

    /**
     * 保存收到的异常规则
     */
    @Synchronized
    private fun saveRules(rulesJson: String) {
        try {
            if (rulesJson.isNotEmpty()) {
                preferences?.edit()?.putString("exception_rules", rulesJson)?.apply()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 获取所有的异常规则
     */
    private fun getRules(): List<CrashRule>? {
        try {
            synchronized(this) {
                if (rules.isEmpty()) {
                    // 内存没缓存，需要看下磁盘有没有缓存
                    loadStoredRules()?.takeIf { it.isNotEmpty() }?.let {
                        updateRules(JSONObject(it), false)
                    }
                }

                // Returns a copy so matchException can iterate while updateRules replaces the
                // list. Null means there are no rules, or that loading failed.
                return if (rules.isEmpty()) null else ArrayList(rules)
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 从磁盘加载数据
     */
    @Synchronized
    private fun loadStoredRules(): String? {
        return try {
            preferences?.getString("exception_rules", null)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * @param Thread t
     * @param Throwable throwable
     * @return Pair<是否要抛出异常, 命中规则的 id>
     */
    fun matchException(t: Thread, throwable: Throwable?): Pair<Boolean, Int> {
        try {
            val stacktrace = Log.getStackTraceString(throwable)

            // 判断是否要忽略异常
            val rules = getRules()
            if (rules != null && rules.isNotEmpty() && !TextUtils.isEmpty(stacktrace)) {
                for (r in rules) {
                    // 首先，根据 matchType 选择最终的比较逻辑，matchType 为 null 说明外部配置错误
                    val matchType = r.matchType ?: continue

                    // A non-empty log takes precedence, so a rule with both a log and a thread is
                    // checked against the stack trace only.
                    if (!TextUtils.isEmpty(r.log)) {
                        // 匹配 log
                        val isMatch = when (matchType) {
                            CrashRule.MatchType.EQUALS -> {
                                stacktrace == r.log
                            }
                            CrashRule.MatchType.CONTAINS -> {
                                stacktrace.contains(r.log)
                            }
                            CrashRule.MatchType.STARTSWITH -> {
                                stacktrace.startsWith(r.log)
                            }
                        }
                        if (isMatch) {
                            // The first hit in list order wins; false tells CrashReporter to
                            // swallow the exception and report this id.
                            return false to r.id
                        }
                    } else if (!TextUtils.isEmpty(r.threadName)) {
                        // 匹配线程名
                        val isMatch = when (matchType) {
                            CrashRule.MatchType.EQUALS -> {
                                t.name == r.threadName
                            }
                            CrashRule.MatchType.CONTAINS -> {
                                t.name.contains(r.threadName)
                            }
                            CrashRule.MatchType.STARTSWITH -> {
                                // For example, a thread named worker-2 matches a startswith rule
                                // for worker.
                                t.name.startsWith(r.threadName)
                            }
                        }
                        if (isMatch) {
                            return false to r.id
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Reached when nothing matched or when matching threw: the exception is rethrown and the
        // id is -1.
        return true to -1
    }

    /**
     * 根据 context 获取 SharedPreferences，方便后续存取
     */
    fun setContext(context: Context?) {
        // A null context leaves preferences null, which turns every later read and write of stored
        // rules into a no-op.
        preferences = context?.getSharedPreferences("bn_exception_rule", Context.MODE_PRIVATE)
    }

    /**
     * 收到 crash 规则更新
     */
    fun updateRules(ruleJson: JSONObject?, store: Boolean = true) {
        if (ruleJson == null) {
            return
        }

        // A missing rules array clears both the stored rules and the in-memory rules.
        val rulesJson = ruleJson.optJSONArray("rules") ?: run {
            clearStoredRules()
            synchronized(this) {
                rules.clear()
            }
            return
        }

        try {
            val rules = parseRules(rulesJson)
            // If every entry was filtered out, both caches are cleared, as for an empty update.
            if (rules.isEmpty()) {
                // 需要清除保存的规则
                clearStoredRules()
                synchronized(this) {
                    this.rules.clear()
                }
            } else {
                synchronized(this) {
                    this.rules.clear()
                    this.rules.addAll(rules)
                }

                // The whole object is saved, not just the array, because getRules parses it back
                // as an object.
                if (store) {
                    // 记得保存到本地磁盘
                    saveRules(ruleJson.toString())
                }
            }
        } catch (t: Throwable) {
            // If parsing fails, the error is printed and the previous in-memory list stays in
            // place.
            t.printStackTrace()
        }
    }
}
