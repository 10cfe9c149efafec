/*
 * UI component showing vehicle speed: it is created eagerly on the "onCreate" trigger and locates
 * its container by the speed layout id. Once created, it binds its content view as a
 * BNLottieSpeedView to the speed info LiveData of RGJSpeedViewModel. Every emission updates the
 * view, and destroy releases it.
 */
package com.baidu.navisdk.pronavi.jmode.ui.speed

import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.RGSpeedViewModel
import com.baidu.navisdk.pronavi.jmode.vm.RGJSpeedViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.widget.BNLottieSpeedView
import com.baidu.navisdk.util.common.LogModule

/**
 *
 * 车速组件
 */
class RGJSpeedComponent protected constructor() :
    RGUiComponent<UiContext>(null) {

    /** 车速view  */
    private var speedView: BNLottieSpeedView? = null

    override fun getComponentName(): String {
        return "RGSpeedComponent"
    }

    override fun getTriggerEvents(): Array<out String>? {
        return arrayOf("onCreate")
    }

    override fun isLazyInit(): Boolean {
        return false
    }

    /**
     * 获取容器view
     *
     * @param viewType
     * @param contentView
     */
    override fun findContainerView(viewType: Int, contentView: View?): View? {
        // Returns null when there is no content view; viewType is not used.
        return contentView?.findViewById(R.id.bnav_rg_speed_layout)
    }

    override fun onComponentCreate() {
        super.onComponentCreate()
        // The cast requires the content view to be a BNLottieSpeedView, or creation throws.
        speedView = getContentView() as BNLottieSpeedView
        observe(getHostContext().getViewModel(RGJSpeedViewModel::class.java)?.getSpeedInfo())
        {
            updateSpeedInfo(it)
        }
    }

    override fun onComponentDestroy() {
        super.onComponentDestroy()
        speedView?.release()
    }

    /**
     * 刷新车速
     *
     * @param speedInfo
     */
    private fun updateSpeedInfo(speedInfo: RGSpeedViewModel.SpeedInfo) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(logTag, "updateSpeedInfo: $speedInfo")
        }
        // Speed, limit and over-speed flag are passed straight through; nothing is drawn if
        // speedView is null.
        speedView?.updateSpeed(speedInfo.getSpeed(), speedInfo.getLimitSpeed(), speedInfo.isOverSpeed())
    }
}
