/*
 * Wraps a GuideSubView in a RelativeLayout so it can be shown as a bucket item, with its
 * visibility decided by the panel mode and a switch read through the api center. observeViewModel
 * attaches panelModeObserver to the panel-mode LiveData, which feeds updateGuidePanelMode. That
 * method stores the mode and can request a visibility refresh. computeVisibility then returns
 * VISIBLE only when the stored mode is 1 and the switch call answers true. guideSubView stays null
 * until createView runs, and onDestroy releases it.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideHeightViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem
import com.baidu.navisdk.ui.routeguide.mapmode.subview.GuideSubView
import com.baidu.navisdk.util.common.LogModule

/**
 * 车道线控件
 */
class LaneLineItem(
    uiContext: UiContext?,
    bucketItem: BucketItem?,
    lifecycleOwner: LifecycleOwner?
) : BaseBucketItem(uiContext, bucketItem, lifecycleOwner) {

    companion object {
        private const val TAG = "LaneLineItem"
    }

    // 关联的 GuideSubView 实例
    private var guideSubView: GuideSubView? = null

    // 导航面板模式
    private var panelMode: Int = 1

    // 观察者定义
    private val panelModeObserver: Observer<Int> = Observer { updateGuidePanelMode(it) }

    // 更新导航面板模式，模式不为 1 时刷新可见性
    private fun updateGuidePanelMode(mode: Int) {
        // Logs at error level, and only when the PRO_NAV module has logging enabled.
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateGuidePanelMode: $mode")
        }
        // A repeated value is ignored, and only a change to a mode other than 1 triggers
        // refreshVisible; a change back to 1 just updates the field until some other refresh
        // recomputes visibility.
        if (panelMode != mode) {
            panelMode = mode
            if (mode != 1) {
                refreshVisible()
            }
        }
    }

    /**
     * 获取当前是否展示车道线开关状态
     *
     * @return true: 开关打开 false:开关关闭
     */
    private fun isLaneLineEnabled(): Boolean {
        val laneLineValue = businessContext?.apiCenter()?.withComponent("RGNormalLaneLineComponent")?.withApi(10001)?.call()
        // A null anywhere in the call chain yields false, so the item is hidden whenever the
        // switch cannot be read.
        return laneLineValue?.getBoolean("resultA") ?: false
    }

    // 创建车道线控件的视图
    override fun createView(
        parentView: ViewGroup,
        index: Int,
        context: Context,
        attachToRoot: Boolean
    ): View {
        // 创建一个包装视图容器
        val containerView = RelativeLayout(context)

        // 初始化 GuideSubView 用于管理车道线逻辑
        guideSubView = GuideSubView(businessContext.androidContext(), null, businessContext.subViewCallback(), 102)

        // 若子视图已有父视图，则隐藏父视图并从中移除
        guideSubView?.let { subView ->
            if (subView.contentView().parent != null) {
                (subView.contentView().parent as View).visibility = View.GONE
                (subView.contentView().parent as ViewGroup).removeView(subView.contentView())
            }

            // 初始化子视图
            subView.initView()
            // Setup runs after the content view has been detached from any earlier parent, whose
            // visibility is set to GONE first; adding a view that still has a parent would throw
            // in addView.
            subView.updateView()

            // 设置车道线子视图的布局参数
            val laneLineParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Centres the lane-line view horizontally inside a container that fills its
                // parent.
                addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            }

            // 设置容器视图布局参数
            containerView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // 将子视图添加到容器中
            containerView.addView(subView.contentView(), laneLineParams)
        }

        return containerView
    }

    /**
     * 控件展示逻辑：
     * 仅在面板模式为 1 且车道线开关打开时展示
     */
    override fun computeVisibility(index: Int): Int {
        // 隐藏 GuideSubView 的附属视图
        guideSubView?.extraView()?.visibility = View.GONE

        // 面板模式不为 1 时不显示
        if (panelMode != 1) {
            // extraView has already been set to GONE above, so every call leaves it hidden
            // whatever is returned.
            return View.GONE
        }

        // 获取车道线开关值
        return if (isLaneLineEnabled()) {
            // For example, mode 2 returns GONE without querying the switch, and mode 1 with the
            // switch off also gives GONE.
            View.VISIBLE
        } else {
            View.GONE // 开关关闭
        }
    }

    override fun isAlwaysVisible(): Boolean {
        return true
    }

    // 销毁时释放资源
    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs before the sub view is destroyed; the field is not cleared, so
        // getGuideSubView still returns the destroyed instance afterwards.
        guideSubView?.destroy()  // 销毁 GuideSubView
    }

    /**
     * 订阅 VM 事件
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Without a lifecycleOwner no observer is registered, and panelMode stays at its initial
        // value of 1.
        lifecycleOwner?.let { owner ->
            businessContext.getViewModel(RouteGuideHeightViewModel::class.java)
                ?.techCurrentPanelModeLiveData
                ?.observe(owner, panelModeObserver)
        }
    }

    /**
     * 取消事件订阅
     */
    override fun unobserveViewModel() {
        super.unobserveViewModel()
        // Removal does not need the owner, and LiveData ignores removing an observer that was
        // never added.
        businessContext.getViewModel(RouteGuideHeightViewModel::class.java)
            ?.techCurrentPanelModeLiveData
            ?.removeObserver(panelModeObserver)
    }

    fun getGuideSubView(): GuideSubView? {
        // Returns null until createView has run.
        return guideSubView
    }

}
