/*
 * Input filter for a decimal field. It accepts only digits and points and rejects a leading point,
 * anything but a point after a lone 0, a second point, a third digit appended after the point, and
 * values above Integer.MAX_VALUE.
 */
package com.syrevan.snail.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String src = source.toString();
        String dst = dest.toString();
        // 删除等特殊字符，直接返回
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        Matcher numberMatcher = numberPattern.matcher(source);
        boolean containsPoint = dst.contains(".");
        boolean isNumber = numberMatcher.matches();

        if (containsPoint) {
            if (!isNumber) {
                return "";
            } else if (".".equals(source.toString())) {
                return "";
            } else if (dend - dst.indexOf(".") > 2) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            // 只允许.和数字
            if (!isNumber) {
                return "";
            } else if (".".equals(source.toString()) && TextUtils.isEmpty(dst)) {
                // 不允许.开头
                return "";
            } else if (!".".equals(source.toString()) && "0".equals(dst)) {
                // 0 后面只允许输入.
                return "";
            }
        }

        // src is appended to dst whatever the cursor position, so pasting "1.5" into "1.2" gives
        // an unparsable "1.21.5" and is refused.
        String input = dst + src;
        double value;
        try {
            value = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return "";
        }
        // 2147483647 整型最大值
        double max = Integer.MAX_VALUE;
        if (value > max) {
            return dest.subSequence(dstart, dend);
        }
        // Returning null accepts src as the replacement for whatever the edit covered.
        return null;
    }
}
