package com.baidu.navisdk.comapi.mapcontrol;

/** Observes the navigation map. */
public interface BNMapObserver {
}
