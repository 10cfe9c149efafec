/*
 * Exposes the guide panel's total height read from the page's RouteGuideModel, and forwards new
 * heights to the route-guide service looked up in onCreate.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import androidx.lifecycle.LiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.logic.service.guidepanel.GuidePanelService
import com.baidu.navisdk.pronavi.logic.service.guidepanel.RGRouteGuideService

/**
 * RG 引导面板总高度
 */
class RouteGuideHeightViewModel : BaseViewModel() {

    private var guidePanelService: GuidePanelService? = null

    /**
     * First access needs both the page UI and its RouteGuideModel; if either is null, the !!
     * throws NullPointerException.
     */
    private val totalHeightHolder: LiveData<Int> by lazy {
        getPageUi()!!.getDataModel(RouteGuideModel::class.java)!!.guidePanelModeLiveData
    }
    val totalHeightLiveData get() = totalHeightHolder
    fun getTotalHeight(): Int {
        // Returns 1 while no height has been published.
        return totalHeightLiveData.value ?: 1
    }

    fun updateTotalHeight(height: Int) {
        // Does nothing before onCreate, or when no service was found under that name.
        guidePanelService?.updateRGTotalViewHeight(height)
    }

    override fun onCreate() {
        super.onCreate()
        // A null lookup stays null, but a service of another type makes this cast throw
        // ClassCastException.
        guidePanelService = getPageUi()?.getService("RGRouteGuideService") as RGRouteGuideService?
    }
}
