/*
 * Talos root container listener registered under the ugc key, with an empty companion object.
 */
package com.baidu.navisdk.pronavi.talos

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.talos.playground.container.BMTalosRootContainer

class UgcListener(context: UiContext) : BMTalosRootContainer.OnEventListener {

    companion object {

    }
}
