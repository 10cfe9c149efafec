package com.baidu.navisdk.comapi.trajectory;

/** The mileage of a recorded trajectory, filled in by the native engine. */
public class MileageInfo {
}
