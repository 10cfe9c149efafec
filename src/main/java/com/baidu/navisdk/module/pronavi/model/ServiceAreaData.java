package com.baidu.navisdk.module.pronavi.model;

/** A service area on the route ahead, as the professional navigation shows it. */
public class ServiceAreaData {
}
