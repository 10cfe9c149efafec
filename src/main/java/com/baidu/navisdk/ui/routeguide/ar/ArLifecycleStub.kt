/*
 * MultiNaviMarker whose show does nothing; ArController calls show during teardown.
 */
package com.baidu.navisdk.ui.routeguide.ar

import com.baidu.navisdk.framework.interfaces.pronavi.multinavi.MultiNaviMarker

class ArLifecycleStub : MultiNaviMarker {

    fun show() {
    }

    companion object
}
