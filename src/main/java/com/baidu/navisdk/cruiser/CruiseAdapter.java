package com.baidu.navisdk.cruiser;

import com.baidu.navisdk.framework.interfaces.cruise.CruiseNaviApi;

/**
 * Cruise接口的空实现
 */
public class CruiseAdapter implements CruiseNaviApi {
}
