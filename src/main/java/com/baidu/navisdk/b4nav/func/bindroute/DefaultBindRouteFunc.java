package com.baidu.navisdk.b4nav.func.bindroute;

/**
 * 算路结果绑定
 */
public class DefaultBindRouteFunc extends BindRouteFunc<DrivingModeRepository> {
}
