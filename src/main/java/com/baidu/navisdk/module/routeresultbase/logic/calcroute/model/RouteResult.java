package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

/** The result of a route calculation. */
public class RouteResult {
}
