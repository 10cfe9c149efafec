package com.baidu.navisdk.framework.interfaces.cruise;

import com.baidu.navisdk.framework.interfaces.NaviInterface;

/**
 * @Description: 巡航相关接口
 */
public interface CruiseNaviApi extends NaviInterface {

}
