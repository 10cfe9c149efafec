/*
 * Exposes only whether the framework is available and an integer state.
 */
package com.baidu.navisdk.framework.interfaces;

/** The navigation framework's common state, offered to the SDK's parts. */
public interface CommonInterface extends NaviInterface {
    boolean isAvailable();

    int getState();
}
