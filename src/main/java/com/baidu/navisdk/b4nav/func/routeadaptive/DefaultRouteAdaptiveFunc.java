package com.baidu.navisdk.b4nav.func.routeadaptive;

/**
 * 默认导航页适配功能 与 {@link RouteAdaptiveRepository} 配合使用
 */
public final class DefaultRouteAdaptiveFunc extends RouteAdaptiveFunc<RouteAdaptiveRepository> {
}
