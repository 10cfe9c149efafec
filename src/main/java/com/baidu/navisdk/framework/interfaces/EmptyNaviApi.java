package com.baidu.navisdk.framework.interfaces;

/** The API of a navigation mode that offers nothing. */
public interface EmptyNaviApi extends NaviInterface {
}
