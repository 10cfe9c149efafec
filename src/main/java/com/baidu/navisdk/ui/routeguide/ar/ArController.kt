/*
 * Tears down AR navigation when multi-navigation starts, and answers selector queries from
 * screen-derived sizes and a state code. onMultiNaviStart runs onDestroy(true), which cancels a
 * running animator and disables the placeholder. It then stops and destroys the AR module, shows
 * and drops the lifecycle holder, and hands the panel holder the route guide's hidden flag.
 * Finally it resets state to 0, mirrors that into the HD controller, clears the cached lists and
 * finishes the stat item. isSelectionEnabled reads the same state, so after a teardown it reports
 * false.
 */
package com.baidu.navisdk.ui.routeguide.ar

import android.animation.AnimatorSet
import android.view.ViewGroup
import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviMarker
import com.baidu.navisdk.framework.interfaces.pronavi.hd.RGHDUiSwitchParams
import com.baidu.navisdk.framework.interfaces.pronavi.multinavi.MultiNaviSelector
import com.baidu.navisdk.module.ar.ArNaviObserver
import com.baidu.navisdk.module.pronavi.abs.ProNaviModule
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.ProNaviStatItem

class ArController : MultiNaviSelector, ProNaviModule {

    /**
     * onDestroy resets this to 0 and copies it into the HD controller's uiState.
     */
    private var state = 0
    private var container: ViewGroup? = null
    private var panelData: ArPlaceholder? = null
    private var cachedItems: ArrayList<Any?>? = null
    private var hdItems: ArrayList<HdNaviMarker>? = null
    private var arModule: ArNaviObserver? = null
    private var pendingItems: ArrayList<Any?>? = null
    private var animatorSet: AnimatorSet? = null
    private var panelHolder: ArNoOpPanel? = null
    private var multiNaviHolder: ArLifecycleStub? = null

    /**
     * One third of the screen size, using integer division and computed once at construction; for
     * example, 1000 gives 333. portraitSize uses the same expression, so both are equal.
     */
    private val landscapeSize = ProNaviUtil.getScreenSize() / 3
    private val portraitSize = ProNaviUtil.getScreenSize() / 3

    private val lazyMultiNaviController by lazy {
        object {}
    }

    /**
     * NONE mode does no locking, so concurrent first access can build more than one instance; each
     * instance copies both sizes into an ArRouteGuideMode.
     */
    private val lazyHdController: RGHDUiSwitchParams by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        ArRouteGuideMode().apply {
            this.portraitSize = this@ArController.portraitSize
            this.landscapeSize = this@ArController.landscapeSize
        }
    }
    private val hook = object {}

    /**
     * fromDestroy only gates the animator cancel; every other step runs either way.
     */
    private fun onDestroy(fromDestroy: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "onDestroy: $fromDestroy")
        }
        if (fromDestroy) {
            cancelAnimator()
        }
        panelData?.disabled()
        // The module is stopped and destroyed before the reference is cleared. The later
        // releaseModule call then sees null and does nothing.
        releaseModule()
        arModule = null
        multiNaviHolder?.show()
        multiNaviHolder = null
        // ArNoOpPanel.setHidden ignores the flag, so this call has no visible effect on that
        // panel.
        panelHolder?.setHidden(RouteGuideController.getInstance().isPanelHidden())
        panelHolder = null
        releaseModule()
        state = 0
        // Reading lazyHdController here creates it if it was never accessed, so every teardown
        // leaves an ArRouteGuideMode whose uiState is 0.
        lazyHdController.uiState = state
        clearCaches()
        pendingItems?.clear()
        container = null
        // Commits the collected stats first, then resets and clears them.
        finishStats()
    }

    private fun cancelAnimator() {
        // Only a running set is cancelled and released; a set that is not running is left as it
        // is.
        if (animatorSet != null && animatorSet!!.isRunning) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "cancelAnimator: ")
            }
            animatorSet!!.cancel()
            animatorSet = null
        }
    }

    private fun clearCaches() {
        cachedItems?.clear()
        hdItems?.clear()
    }

    private fun releaseModule() {
        stopArModule()
        arModule?.destroy()
        arModule = null
    }

    private fun finishStats() {
        ProNaviStatItem.getInstance().commitStat()
        ProNaviStatItem.getInstance().resetStat()
        ProNaviStatItem.getInstance().clearStat()
    }

    private fun stopArModule() {
        arModule?.stop()
    }

    /**
     * Returns landscapeSize or portraitSize, each one third of the screen size.
     */
    override fun getSelectedIndex(isLandscape: Boolean): Int {
        return if (isLandscape) {
            landscapeSize
        } else {
            portraitSize
        }
    }

    override fun getHdNaviController(): RGHDUiSwitchParams {
        return lazyHdController
    }

    // 0 和 -1 都表示未进入AR
    override fun isSelectionEnabled(): Boolean {
        // Any other code, for example 1, enables selection.
        return state != 0 && state != -1
    }

    /**
     * Passing true makes the teardown also cancel the animator.
     */
    override fun onMultiNaviStart() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "destroy")
        }
        onDestroy(true)
    }

    /**
     * Does nothing; within this class, teardown happens only through onMultiNaviStart.
     */
    override fun release() {
    }

    companion object {
        private const val TAG = "BNArController"
    }
}
