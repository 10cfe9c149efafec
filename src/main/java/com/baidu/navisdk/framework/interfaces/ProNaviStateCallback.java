package com.baidu.navisdk.framework.interfaces;

/** Told about the professional navigation's state. */
public interface ProNaviStateCallback extends NaviCallback {
}
