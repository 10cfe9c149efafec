/*
 * Shows a MockGuideView when SpeedConverter reports enabled, and resets RouteDemoController when
 * guidance reaches its destination or an indoor park. The view is created in onCreate inside the
 * container taken from the parent view, follows orientation and night-mode changes, and is
 * released in onDestroy.
 */
package com.baidu.navisdk.pronavi.ui.mock

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.pronavi.data.vm.RouteDemoController
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MockGuideView
import com.baidu.navisdk.util.common.SpeedConverter

/**
 * 模拟导航控制
 */
class RGMockGuideComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    private var mockGuideView: MockGuideView? = null

    /**
     * Only onCreate is listed as an event name.
     */
    override fun getEventNames() = arrayOf("onCreate")

    override fun onCreate() {
        super.onCreate()
        updateMockGuideView()
    }

    /**
     * When enabled, an existing view is reused and shown again; when disabled the reference is
     * only cleared, so later callbacks skip the view.
     */
    private fun updateMockGuideView() {
        if (SpeedConverter.isEnabled()) {
            if (mockGuideView == null) {
                mockGuideView = MockGuideView(context, container, false)
            }
            mockGuideView?.show()
        } else {
            mockGuideView = null
        }
    }

    override fun createContainer(id: Int, parent: View?): ViewGroup? {
        // The parent, if it is a ViewGroup, becomes the container that MockGuideView is built in;
        // the base method's result is returned.
        container = parent as? ViewGroup
        return super.createContainer(id, parent)
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        // A null configuration falls back to portrait orientation.
        mockGuideView?.setContainer(container, configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onNightModeChanged(isNight: Boolean) {
        super.onNightModeChanged(isNight)
        mockGuideView?.setNightMode(isNight)
    }

    override fun onStateEvent(fromState: String?, event: String?, bundle: Bundle?) {
        super.onStateEvent(fromState, event, bundle)
        when (event) {
            // 到达终点或进入室内停车场时重置模拟导航
            "ArriveDest", "IndoorPark" -> context.getViewModel(RouteDemoController::class.java)?.reset()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mockGuideView?.release()
        // Cleared so the released view is not used again.
        mockGuideView = null
    }

    override fun getComponentName() = "RGMockGuideComponent"
}
