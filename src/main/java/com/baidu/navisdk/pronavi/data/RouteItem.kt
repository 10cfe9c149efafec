package com.baidu.navisdk.pronavi.data

/** One of the routes offered during navigation. */
class RouteItem
