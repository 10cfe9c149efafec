package com.baidu.navisdk.model.datastruct;

/** The route a navigation session follows. */
public class RouteModel {
}
