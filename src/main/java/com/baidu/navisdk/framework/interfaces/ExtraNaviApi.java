package com.baidu.navisdk.framework.interfaces;

/** The API for extra navigation features. */
public interface ExtraNaviApi extends NaviInterface {
}
