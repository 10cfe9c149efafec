/*
 * Keeps the mode in one static field shared by the whole process; it is 0 until set.
 */
package com.baidu.navisdk.module.pronavi;

/** The professional navigation module; [naviMode] is the mode it currently runs in. */
public class ProNaviModule {
    public static int naviMode;
}
