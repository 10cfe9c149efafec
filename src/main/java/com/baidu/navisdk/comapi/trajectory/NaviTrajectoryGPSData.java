package com.baidu.navisdk.comapi.trajectory;

/** One GPS point of a recorded trajectory, filled in by the native engine. */
public class NaviTrajectoryGPSData {
}
