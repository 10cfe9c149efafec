package com.baidu.navisdk.model.datastruct;

/** A point of a route plan: start, via point or destination. */
public class RoutePlanNode {
}
