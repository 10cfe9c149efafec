package com.baidu.navisdk.framework.interfaces.pronavi;

/** Told about the items of the professional navigation view, by item type. */
public interface ProNaviItemListener {
}
