/*
 * Static logging helpers; both have empty bodies and discard their arguments.
 */
package com.baidu.navisdk.module.ar.util;

public class ArLog {
    public static void log(String msg, String str) {
    }

    public static void logException(String msg, IllegalArgumentException e) {
    }
}
