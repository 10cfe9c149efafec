package com.baidu.navisdk.framework.interfaces;

/** Marks a callback of the navigation framework's API. */
public interface NaviCallback {
}
