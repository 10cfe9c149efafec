package com.baidu.navisdk.comapi.trajectory;

/** The recording state of a trajectory, filled in by the native engine. */
public class NaviTrajectoryStatusInfo {
}
