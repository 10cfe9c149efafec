/*
 * Supplies rectangles to keep clear; callers read them, then call consume.
 */
package com.baidu.navisdk.b4nav.func.routeadaptive;

import android.graphics.Rect;

import java.util.List;

/**
 * 提供需要避让的矩形区域
 */
public interface AvoidRectSource {

    List<Rect> getRects();

    void consume();
}
