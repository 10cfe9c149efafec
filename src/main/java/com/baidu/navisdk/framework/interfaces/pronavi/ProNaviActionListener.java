package com.baidu.navisdk.framework.interfaces.pronavi;

/** Told about the actions the driver takes in the professional navigation view. */
public interface ProNaviActionListener {
}
