package com.baidu.navisdk.framework.interfaces.commute;

import com.baidu.navisdk.framework.interfaces.NaviInterface;

/**
 * @Description: 通勤相关接口
 */
public interface CommuteNaviApi extends NaviInterface, CommuteBaseApi {

}
