package com.baidu.navisdk.comapi.trajectory;

/** A recorded navigation trajectory, filled in by the native engine. */
public class NaviTrajectory {
}
