/*
 * Decides whether the navigation bottom bar shows by combining page type, panel position and
 * multi-route search state into showMediator. Every source routes through setShow, which ANDs the
 * request with isShowAllowed. As a result, a source asking to show can still produce false, while
 * a request to hide always produces false.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.model.datastruct.PanelPosition
import com.baidu.navisdk.poisearch.model.PoiSearchModel
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * 导航底部聚合ViewModel
 */
class RGBottomBarViewModel : BaseViewModel() {

    private val pageStateVm by lazy { getUiContext()?.getViewModel(RGPageStateVm::class.java)!! }
    private val positionState by lazy { pageStateVm.getPositionState() }
    private val showMediator by lazy { MediatorLiveData<Boolean>() }
    private val multiRouteVm by lazy { getUiContext()?.getViewModel(MultiRouteTabViewModel::class.java) }

    override fun onAttach(context: UiContext) {
        super.onAttach(context)
        observeSources()
    }

    fun setShow(show: Boolean) {
        showMediator.value = show && isShowAllowed()
    }

    fun getShow(): MediatorLiveData<Boolean> = showMediator

    private fun observeSources() {
        val uiContext = getUiContext() ?: return
        // 只有当前最高优先级是基线，且处于底bar时，最后才允许显示底bar
        val vm = uiContext.getViewModel(RGPageStateVm::class.java)
        if (vm != null) {
            showMediator.addSource(vm.getTypeState()) { type ->
                when (type) {
                    // Type 1 requests showing and type 0 shows only while search is active. Any
                    // other type leaves the current value unchanged.
                    1 -> setShow(true)
                    0 ->
                        // 默认状态下，仅当多路线tab处于搜索状态时才可能显示底bar
                        setShow(multiRouteVm?.isSearchActive() ?: false)
                }
            }
            showMediator.addSource(vm.getPositionState()) {
                // Any position other than BOTTOM hides the bar.
                setShow(it == PanelPosition.BOTTOM)
            }
        }
        // 多路线tab状态变化时，需要重新判定是否可以显示底bar
        multiRouteVm?.let {
            // A search change can only request showing, and only while the panel is at the bottom.
            // Otherwise the value stays unchanged.
            showMediator.addSource(it.search) {
                // 仅当面板处于底部时才显示底bar
                if (vm?.getPositionState()?.value == PanelPosition.BOTTOM) {
                    setShow(true)
                }
            }
        }
    }

    private fun isShowAllowed(): Boolean {
        // Allowed only in the BrowseMap state or while multi-route search is active, and only when
        // no POI search is running and the status component's resultA is not true.
        return (this.getUiContext()?.isInState("BrowseMap") ?: false
                || (multiRouteVm?.isSearchActive() ?: false))
                && !PoiSearchModel.getInstance().isSearching()
                && !isBottomBarStatusValid()
    }

    /**
     * 底bar状态组件返回的resultA结果
     */
    private fun isBottomBarStatusValid(): Boolean {
        // Yields false if the context, component, response or value is missing.
        return (getUiContext()
            ?.getComponentManager()
            ?.getComponent("RGBottomBarStatusComponent")
            ?.request(10105)
            ?.getValue()
                ?.getBoolean("resultA")) ?: false
    }

}
