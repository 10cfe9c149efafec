package com.baidu.navisdk.framework.interfaces;

/** Marks an interface of the navigation framework's API. */
public interface NaviInterface {
}
