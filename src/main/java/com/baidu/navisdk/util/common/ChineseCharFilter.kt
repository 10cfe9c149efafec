/*
 * Builds an InputFilter that keeps only characters in U+4E00–U+9FA5 and also drops those listed in
 * DELETE_CHARS. Each rejected character in the inserted span is first swapped one for one with
 * "a", and then every "a" is stripped. Because "a" is itself outside that range, only the rejected
 * characters vanish.
 */
package com.baidu.navisdk.util.common

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

object ChineseCharFilter {
    private const val DELETE_CHARS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"

    fun createFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend -> filterInput(source, start, end, dest, dstart, dend) }
    }

    /**
     * 操作流程摘要：先判断输入是否为空，然后迭代判断输入字符是否为中文。非中文替换为特殊字符a.
     * 采用一换一的策略，始终保持原始字符串长度不变。
     * 逐个判断时排除中文的特殊删字字符，替换为a
     * 逐个判断非中文字符替换挂a之后，将所有a删除
     */
    private fun filterInput(source: CharSequence?, start: Int, end: Int, spanned: Spanned?, dstart: Int, dend: Int): CharSequence {
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        var handledChar = source!!
        for (i in start until end) {
            // replaceRange swaps one char for one, so index i stays aligned with source; for
            // example "x1" becomes "aa" and then "".
            if (isNotChinese(source[i]) || DELETE_CHARS.contains(source[i])) {
                handledChar = handledChar.replaceRange(i, i + 1, "a")
            }
        }
        handledChar = handledChar.replace("a".toRegex(), "")
        return handledChar
    }

    private fun isNotChinese(input: Char): Boolean {
        // Works on single UTF-16 chars, so both halves of a surrogate pair fall outside the range
        // and are removed.
        val pattern = Pattern.compile("[^\u4E00-\u9FA5]")
        val matcher = pattern.matcher(input.toString())
        return matcher.find()
    }
}
