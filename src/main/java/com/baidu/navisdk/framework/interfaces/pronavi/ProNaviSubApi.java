package com.baidu.navisdk.framework.interfaces.pronavi;

/**
 * @Description: 扩展 ProNaviController 的接口。
 */
public interface ProNaviSubApi extends ProNaviController {

}
