package com.baidu.navisdk.framework.interfaces;

/** Told about the navigation engine's initialisation. */
public interface EngineListener {
}
