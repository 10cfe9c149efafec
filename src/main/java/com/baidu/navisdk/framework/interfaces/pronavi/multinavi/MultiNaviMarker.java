package com.baidu.navisdk.framework.interfaces.pronavi.multinavi;

import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviMarker;

/**
 * @Description: 多点位高精标记接口
 */
public interface MultiNaviMarker extends HdNaviMarker {

}
