package com.baidu.navisdk.framework.interfaces;

/** Observes the professional navigation. */
public interface ProNaviObserver {
}
