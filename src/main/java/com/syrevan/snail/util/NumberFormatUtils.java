package com.syrevan.snail.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值格式化工具类
 */
public final class NumberFormatUtils {

    /**
     * 格式化数值，n 大于 0 时四舍五入保留 n 位小数；n 小于 0 时负数按 10*|n| 的倍数取整；其余直接取整
     *
     * @param args 格式化参数
     * @param n    保留n位小数
     * @return 格式化后的字符串
     */
    public static String formatScaled(double args, int n) {
        if (n > 0) {
            return BigDecimal.valueOf(args).setScale(n, RoundingMode.HALF_UP).toString();
        }

        int value;

        // With n = -1 a value of -37 becomes -30; with n = 0 it is cut to its integer part.
        if (args < 0 && n < 0) {
            int n10 = Math.abs(10 * n);
            value = (int) (args / n10) * n10;
        } else {
            value = (int) args;
        }

        return Integer.toString(value);
    }

    public static double parseTwoDecimals(String args) {
        return parseDecimal(args, 2);
    }

    public static String formatTwoDecimals(double args) {
        return formatPattern(args, 2);
    }

    /**
     * 解析数值表达式为double类型，解析失败返回0
     *
     * @param args 格式化参数
     * @param n    保留n位小数,n=0表示保留到整数位
     * @return 格式化后的数值
     */
    public static double parseDecimal(String args, int n) {
        StringBuilder pattern = new StringBuilder();
        pattern.append("##0");
        if (n > 0) {
            pattern.append(".");
            for (int i = 0; i < n; i++) {
                pattern.append("0");
            }
        }

        double value = 0.0D;
        try {
            value = new DecimalFormat(pattern.toString()).parse(args).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 格式化数值为n位小数
     *
     * @param args 格式化参数
     * @param n    保留n位小数,n=0表示保留到整数位
     * @return 格式化后的字符串
     */
    public static String formatPattern(double args, int n) {
        StringBuilder pattern = new StringBuilder();
        pattern.append("##0");
        if (n > 0) {
            pattern.append(".");
            for (int i = 0; i < n; i++) {
                pattern.append("0");
            }
        }

        String value = "0";
        try {
            value = new DecimalFormat(pattern.toString()).format(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static double parseDefaultDecimal(String args) {
        return parseDecimal(args, 2);
    }

    public static String formatDefaultDecimal(double args) {
        return formatPattern(args, 2);
    }


}
