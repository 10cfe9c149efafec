/*
 * Placeholder map listener that the dispatcher's builder replaces with MapTalosListener.
 */
package com.baidu.navisdk.pronavi.talos

import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.talos.playground.container.BMTalosRootContainer

class MapStubListener(context: UiContext) : BMTalosRootContainer.OnEventListener
