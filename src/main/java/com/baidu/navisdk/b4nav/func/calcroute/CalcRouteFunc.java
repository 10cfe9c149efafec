package com.baidu.navisdk.b4nav.func.calcroute;

/** The route-calculation func of the navigation session; services find it by its name "CalcRouteFunc". */
public class CalcRouteFunc {
}
