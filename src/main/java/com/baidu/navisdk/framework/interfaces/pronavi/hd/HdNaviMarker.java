package com.baidu.navisdk.framework.interfaces.pronavi.hd;

/**
 * @Description: 高精标记接口
 */
public interface HdNaviMarker {

}
