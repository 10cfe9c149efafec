package com.baidu.navisdk.framework.interfaces.pronavi;

/** Adjusts the route through its via points during navigation. */
public interface ViaRouteAdjuster {
}
