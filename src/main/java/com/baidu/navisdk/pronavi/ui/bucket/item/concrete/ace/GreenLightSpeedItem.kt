/*
 * Builds and drives a green-light speed panel in the route guidance UI, showing a suggested speed
 * and a countdown. Between onStart and onStop it observes two LiveData streams on
 * GreenLightSpeedViewModel, one for visibility and one for panel data, plus the AceBubble stream
 * for speed and countdown. The observers store what they receive in fields, so createView can
 * replay it onto a freshly built view. getVisibility combines the shouldShow flag with route, yaw,
 * multi-route and green-wave state to decide whether the panel appears.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.ace

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.AceViewModel
import com.baidu.navisdk.pronavi.data.vm.GreenLightSpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig
import com.baidu.navisdk.pronavi.widget.GreenLightSpeedView
import com.baidu.navisdk.ui.routeguide.ace.AceBubble
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class GreenLightSpeedItem(
  uiContext: UiContext,
  data: BucketItemConfig,
  owner: LifecycleOwner
) : com.baidu.navisdk.pronavi.ui.bucket.item.BucketItem(uiContext, data, owner) {

  companion object {
    const val TAG = "RGACE3DLightSpeedItem"
  }

  /**
   * 绿波车速面板view
   */
  private var lightSpeedView: GreenLightSpeedView? = null

  /**
   * 当前绿波车速
   */
  private var speed: Int = 0

  /**
   * 当前绿波倒计时
   */
  private var countdown: Int = 0

  /**
   * Resolved on first access, so the view model is looked up only when onStart or createView first
   * needs it.
   */
  private val viewModel by lazy { uiContext.getViewModel(GreenLightSpeedViewModel::class.java) }
  /**
   * Written only by the visibility observer and read by getVisibility; it starts false, so the
   * panel stays GONE until the view model emits true.
   */
  private var shouldShow = false

  private val panelDataObserver = Observer<GreenLightSpeedViewModel.PanelData?> {
    updatePanelData(it)
  }

  private val visibilityObserver = Observer<Boolean> {
    refreshVisibility(it)
  }

  private val greenWaveObserver = Observer<AceBubble> {
    updateGreenLightSpeed(it)
  }

  /**
   * A null panel is ignored and the previous data stays on screen; if no view exists yet,
   * createView applies the view model's current panelData later.
   */
  private fun updatePanelData(panel: GreenLightSpeedViewModel.PanelData?) {
    LogModule.PRO_NAV.d(TAG) { "updatePanelData: $panel" }
    panel?.let {
      lightSpeedView?.setPanelData(it)
    }
  }

  /**
   * The values are stored even when no view exists yet, so createView can show them once the view
   * is built.
   */
  private fun updateGreenLightSpeed(aceBubble: AceBubble) {
    LogModule.PRO_NAV.d(TAG) { "updateGreenLightSpeed: $aceBubble" }
    speed = aceBubble.speed
    countdown = aceBubble.countdown
    updateSpeedView()
  }

  private fun refreshVisibility(visible: Boolean) {
    LogModule.PRO_NAV.d(TAG) { "refreshVisibility: ${shouldShow} -> ${visible}" }
    shouldShow = visible
    // A show request for an item that is already visible is skipped; every hide request, and a
    // show request while hidden, goes through refreshVisible.
    if (visible && isVisible()) return
    refreshVisible()
  }

  private fun getViewModel(): GreenLightSpeedViewModel? {
    return viewModel
  }

  private fun updateSpeedView() {
    // Both values must be nonzero; for example, speed 40 with countdown 0 leaves the view showing
    // whatever it showed before.
    if (speed != 0 && countdown != 0) {
      lightSpeedView?.setGreenLightSpeed(speed, countdown)
    }
  }

  override fun createView(
    parentView: ViewGroup,
    orientation: Int,
    context: Context,
    isShow: Boolean
  ): View {
    // Each call replaces the stored view, so later updates go only to the newest instance.
    lightSpeedView = GreenLightSpeedView(context, orientation)
    lightSpeedView?.layoutParams = if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      // 竖屏
      ViewGroup.MarginLayoutParams(
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_width),
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_height)
      )
    } else {
      // 横屏
      ViewGroup.MarginLayoutParams(
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_width_land),
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_height_land)
      )
    }
    // Observers may have fired before this view existed, so the cached panel data, speed and
    // countdown are applied here.
    updatePanelData(getViewModel()?.panelData)
    updateSpeedView()
    return lightSpeedView!!
  }

  override fun getViewOffset(orientation: Int, rotation: Int): Int {
    // The offset is (speed view size - panel width) / 2 + padding + start margin, using integer
    // division; for example, size 100, width 75, padding 12 and margin 8 give 12 + 12 + 8 = 32.
    // Landscape uses the landscape width.
    val viewOffset = if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
      (JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_view_size) -
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_width)) / 2 +
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) +
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_margin_start)
    } else {
      (JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_view_size) -
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_ace_3d_green_light_speed_width_land)) / 2 +
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) +
        JarUtils.getResources()
          .getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_margin_start)
    }
    return viewOffset
  }

  /**
   * The checks run in order and the first match wins; after all the hiding conditions, the panel
   * is VISIBLE only if one of the named elements is showing, and GONE otherwise.
   */
  override fun getVisibility(orientation: Int): Int = when {
    !RouteGuideManager.getInstance().hasCalcRouteOk() -> {// 算路未成功时不显示
      LogModule.PRO_NAV.d("RGACE3DLightSpeedItem") { "visibility: not hasCalcRouteOk" }
      View.GONE
    }
    RouteGuideModel.getInstance().isYawing() -> {// 正在偏航时不显示
      LogModule.PRO_NAV.d("RGACE3DLightSpeedItem") { "visibility: isYawing" }
      View.GONE
    }
    !shouldShow -> {
      LogModule.PRO_NAV.d("RGACE3DLightSpeedItem") { "visibility: not show" }
      View.GONE
    }
    // Comparing with true treats a null search value as the tab not being shown.
    uiContext?.getViewModel(MultiRouteTabViewModel::class.java)?.search?.value == true -> {// 多路线界面显示时不显示
      LogModule.PRO_NAV.d("RGACE3DLightSpeedItem") { "visibility: is show multi route tab" }
      View.GONE
    }
    BNRouteGuider.getInstance().isCrossRoadGreenWave -> {
      LogModule.PRO_NAV.d("RGACE3DLightSpeedItem") { "visibility: is in CrossRoadGreenWave" }
      View.GONE
    }
    uiContext.isAnyShowing("SimpleGuide", "EnlargeRoadmap", "Voice") -> {
      View.VISIBLE
    }
    else -> View.GONE
  }

  override fun isAvailable(): Boolean = true

  override fun onStart() {
    super.onStart()
    // Observers are registered only when a lifecycle owner exists, and they stop on their own when
    // that owner is destroyed.
    lifecycleOwner?.let { owner ->
      getViewModel()?.let { vm ->
        vm.visibleLiveData.observe(owner, visibilityObserver)
        vm.panelDataLiveData.observe(owner, panelDataObserver)
      }
      uiContext.getModel(AceViewModel::class.java)?.let {
        it.aceBubbleLive?.observe(owner, greenWaveObserver)
      }
    }
  }

  override fun onStop() {
    super.onStop()
    // The same observer instances are removed here, so an onStart after onStop does not register
    // them twice.
    getViewModel()?.let { vm ->
      vm.visibleLiveData.removeObserver(visibilityObserver)
      vm.panelDataLiveData.removeObserver(panelDataObserver)
    }
    uiContext.getModel(AceViewModel::class.java)?.let {
      it.aceBubbleLive?.removeObserver(greenWaveObserver)
    }
  }
}
