/*
 * HdNaviMarker whose setHidden discards its argument; ArController calls it during teardown.
 */
package com.baidu.navisdk.ui.routeguide.ar

import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviMarker

class ArNoOpPanel : HdNaviMarker {

    fun setHidden(isHidden: Boolean) {
        // 屏蔽外部隐藏和展示自己的能力
    }

    companion object
}
