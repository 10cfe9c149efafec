package com.baidu.navisdk.crash

import android.text.TextUtils

/**
 * Crash 规则
 *
 * 规则说明：
 * 1、log 不为空时，用匹配方式匹配异常堆栈；否则用匹配方式匹配线程名
 *
 * 2、匹配方式：
 * equals：完全相同
 * contains：包含某一个关键字
 * startswith：以特定字符串开头
 */
internal class CrashRule(
    rule: String,
    /**
     * 具体的 log
     */
    val log: String,
    /**
     * 线程名
     */
    val threadName: String,
    /**
     * id
     */
    val id: Int
) {
    /**
     * Matching is exact and case-sensitive against the lowercase enum texts.
     */
    val matchType: MatchType? = if (TextUtils.isEmpty(rule)) null else MatchType.fromText(rule)

    enum class MatchType(val text: String) {
        /**
         * 表示 text 完全相等的时候，才进行捕捉与处理
         * log 与 text 一致时候，该策略才生效
         */
        EQUALS("equals"),

        /**
         * 表示 text 包含相关的时候，才进行捕捉与处理
         * 如果文本中包含此字段，才需要捕捉与处理
         */
        CONTAINS("contains"),

        /**
         * 字符串开头匹配
         */
        STARTSWITH("startswith");

        companion object {
            /**
             * 通过 text 来找到 MatchType
             */
            fun fromText(text: String): MatchType? {
                // An unknown text returns null instead of throwing, so callers must drop such
                // rules.
                return values().firstOrNull {
                    it.text == text
                }
            }
        }
    }
}
