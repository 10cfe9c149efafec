/*
 * Callback that receives one result as a pair of strings, a left key and a right value.
 */
package com.baidu.navisdk.interfaces;

public interface StringPairCallback {
    void onResult(String keyLeft, String valueRight);
}
