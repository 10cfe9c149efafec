/*
 * Logs a null reference with its message and a NullPointerException stack when LogUtil.LOGGABLE is
 * set, but never throws; the reference is returned unchanged.
 */
package com.baidu.navisdk.util.common;

public class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("Preconditions", "checkNotNull --> reference = " + reference + ", errorMessage = " + errorMessage);
                LogUtil.printException(String.valueOf(errorMessage), new NullPointerException(String.valueOf(errorMessage)));
            }
        }
        return reference;
    }
}
