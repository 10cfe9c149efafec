/*
 * Builds and keeps up to date the bottom row of fixed buttons. onInit first fills itemList with id
 * and button-logic pairs, then publishes a matching list of display items. After that it hooks the
 * voice-mode, full-view and multi-route live data. When one of these changes, the icon of item 4
 * or item 1 is rewritten in place and that item is pushed to selectedLiveData. Clicks go by id to
 * the paired logic, unless the checks for id 2 intercept them.
 */
package com.baidu.navisdk.pronavi.icar.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.module.pronavi.model.NaviRouteModel
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviStateStore
import com.baidu.navisdk.pronavi.data.model.VoiceModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteModel
import com.baidu.navisdk.pronavi.icar.ui.buttoncollect.btnlogic.CarNaviButtonLogic
import com.baidu.navisdk.pronavi.icar.ui.fixedbtn.view.FixedButtonItemData
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.BaseButtonLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.ButtonCollectLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.FullViewButtonLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.ToggleButtonLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.VoiceButtonLogic
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule

/**
 * 按钮集合的逻辑处理类
 *
 */
class CarLandBottomFixedBtnViewModel : BaseViewModel() {

    /**
     * Pairs a button id with the logic that handles its click; onClickItem finds the logic through
     * this id.
     */
    data class ItemOriginData(val id: Int, val btnLogic: BaseButtonLogic)

    /**
     * 按钮集合
     */
    private val itemsSource by lazy { ObservableLiveData<ArrayList<FixedButtonItemData>>() }
    /**
     * Read-only view of itemsSource for observers. itemsValue reads the current list directly and
     * is null until initItems has run.
     */
    val itemsLiveData: LiveData<ArrayList<FixedButtonItemData>> by lazy { itemsSource }
    val itemsValue get() = itemsSource.value

    /**
     * 原始按钮集合
     */
    private val itemList = lazy { ArrayList<ItemOriginData>(5) }

    /**
     * Receives the single item whose icon has just changed, after the list was mutated in place.
     */
    private val selectedSource by lazy { MainThreadLiveData<FixedButtonItemData>() }
    val selectedLiveData: LiveData<FixedButtonItemData> by lazy { selectedSource }

    /**
     * initItems runs before any addSource so that callbacks find a filled itemsValue; the update
     * methods skip silently while it is null.
     */
    override fun onInit() {
        super.onInit()
        initItems()
        getUiContext()?.run {
            getStore(VoiceModel::class.java)?.run {
                getVoiceModeLiveData()?.let { source ->
                    itemsSource.addSource(source) {
                        updateNaviPlayItem(it)
                    }
                }
            }
            // Full-view and multi-route changes both recompute item 1's icon; the emitted value
            // itself is ignored.
            getStore(NaviStateStore::class.java)?.run {
                getFullViewLiveData()?.let { source ->
                    itemsSource.addSource(source) {
                        updateFullItemState()
                    }
                }
            }
            getStore(MultiRouteModel::class.java)?.run {
                getMultiRouteLiveData()?.let { source ->
                    itemsSource.addSource(source) {
                        updateFullItemState()
                    }
                }
            }
        }


    }

    /**
     * The click is dropped when it is intercepted, when no item has this id, or when the UI
     * context is null; otherwise the logic's onClick gets the context, the view and null.
     */
    fun onClickItem(id: Int, view: View) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "onClickItem: $id ")
        }
        if (isInterceptClickEvent(id)) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(TAG, "isInterceptClickEvent: $id")
            }
            return
        }

        val btnLogic = itemList.value.find {
            it.id == id
        }?.btnLogic
        val context = getUiContext()
        if (context != null && btnLogic != null) {
            btnLogic.onClick(context, view, null)
        }
    }


    /**
     * Every id gives state 0, so each display item starts with state 0.
     */
    private fun getStateForId(id: Int): Int = when (id) {
        else -> 0
    }

    /**
     * 按钮id对应的图标资源：1全览、2刷新、3上报、4语音，其余为设置
     */
    private fun getIconRes(id: Int): Int = when (id) {
        1 -> getFullModeIcon()
        2 -> R.drawable.nsdk_drawable_common_ic_avoid_traffic_refresh
        3 -> R.drawable.bnav_ic_ugc_report_new
        // Item 4 follows the current voice mode, so its first icon matches whichever mode
        // getVoiceMode3 resolves.
        4 -> getVoiceIconRes(getVoiceMode3())
        else -> R.drawable.bnav_rg_ic_setting
    }

    /**
     * Modes 2 and 3 have their own icons; any other value, such as 0, gets the default open icon.
     */
    private fun getVoiceIconRes(voiceMode: Int): Int {
        return when (voiceMode) {
            2 -> R.drawable.nsdk_drawable_rg_cp_voice_quiet_red
            3 -> R.drawable.nsdk_drawable_rg_cp_voice_warning_off
            else -> R.drawable.nsdk_drawable_rg_cp_voice_open_off
        }
    }

    /**
     * Prefers the live value in VoiceModel. It falls back to the saved setting when the context,
     * the store, the live data or its value is null.
     */
    private fun getVoiceMode3(): Int {
        return getUiContext()?.getStore(VoiceModel::class.java)?.getVoiceModeLiveData()?.value
            ?: BNCommSettingManager.getInstance().voiceMode
    }

    /**
     * Check order matters: if both logics are active, the exit icon is used.
     */
    private fun getFullModeIcon(): Int {
        return if (ButtonCollectLogic.fullViewExit.isActive()) {
            R.drawable.nsdk_drawable_common_ic_fullview_exit
        } else if (FullViewButtonLogic.isActive()) {
            -100
        } else {
            R.drawable.nsdk_drawable_common_ic_fullview_mode
        }
    }

    /**
     * 判断事件是否需要拦截
     */
    private fun isInterceptClickEvent(id: Int): Boolean {
        // 刷新按钮
        if (id == 2) {
            // Only id 2 is ever intercepted. The checks run in order, and the first match blocks
            // the click: feature switch off, online drive route, trajectory restore guide, not
            // navigating, then the via-point rule.
            if (!FunctionSwitch.FUNC_REFRESH.isEnable) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(TAG, "isInterceptClickEvent refresh: not isEnable")
                }
                return true
            }

            val isCurDriveRouteOnline = BNRoutePlaner.getInstance().isCurDriveRouteOnline
            if (isCurDriveRouteOnline) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(TAG, "isInterceptClickEvent refresh: isCurDriveRouteOnline")
                }
                return true
            }

            val isRestoreGuide = RouteGuideManager.getInstance().isTrajectoryRestoreGuide
            if (isRestoreGuide) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(TAG, "isInterceptClickEvent refresh: isTrajectoryRestoreGuide")
                }
                return true
            }

            val uiContext = getUiContext()
            // A null UI context does not block here; only a present context that is not navigating
            // does.
            if (uiContext != null && !uiContext.isNavigating()) {
                return true
            }

            val hasVia = NaviRouteModel.getInstance().hasVia()
            // Passes only when the route has a via point and viaCnt is 0. For example, hasVia true
            // with viaCnt 1 blocks, and hasVia false blocks whatever viaCnt is.
            if (!hasVia || JNIGuidanceControl.getInstance().viaCnt != 0) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(TAG, "isInterceptClickEvent refresh: viaCnt > 0")
                }
                return true
            }
        }

        return false
    }

    /**
     * Ids 0, 1 and 2 are always added, 3 only outside simple mode and 4 only outside minimal mode.
     * The list therefore holds three to five entries, and when item 4 is missing, voice updates
     * find nothing.
     */
    private fun initItems() {

        itemList.value.add(ItemOriginData(0, CarNaviButtonLogic()))
        itemList.value.add(ItemOriginData(1, ButtonCollectLogic()))
        itemList.value.add(
            ItemOriginData(
                2,
                FullViewButtonLogic()
            )
        )
        if (!ProNaviUtil.isSimpleMode()) {
            itemList.value.add(
                ItemOriginData(
                    3,
                    ToggleButtonLogic(true)
                )
            );
        }
        if (!ProNaviUtil.isMinimalMode()) {
            itemList.value.add(
                ItemOriginData(
                    4,
                    VoiceButtonLogic()
                )
            );
        }


        // Display items keep itemList's order, and each icon is resolved at this moment. Later
        // updates mutate these same objects and never replace the list.
        itemsSource.value = ArrayList<FixedButtonItemData>(5).apply {
            itemList.value.forEach {
                add(FixedButtonItemData(it.id, getIconRes(it.id), getStateForId(it.id)))
            }
        }


    }

    /**
     * 更新"全览"item状态
     */
    private fun updateFullItemState() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "updateFullItem")
        }
        // Sets the new icon on the item already in the list, then emits that item; nothing happens
        // while the list is null.
        itemsValue?.apply {
            find { it.id == 1 }?.run {
                this.iconRes = getFullModeIcon()
                selectedSource.value = this
            }
        }
    }

    /**
     * The mode comes straight from the voice source rather than from getVoiceMode3.
     */
    private fun updateNaviPlayItem(VoiceMode: Int) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "updateNaviPlayItem: $VoiceMode")
        }
        itemsValue?.apply {
            find { it.id == 4 }?.run {
                this.iconRes = getVoiceIconRes(VoiceMode)
                selectedSource.value = this
            }
        }
    }

    companion object {
        private const val TAG = "RGICarLandBottomFixedBtnVM"

        /**
         * Reads the page UI that RouteGuideManager currently holds, not this view model's context;
         * returns false when either the page or its MultiRouteModel store is null.
         */
        fun isMultiRouteEnabled(): Boolean {
            val uiContext = RouteGuideManager.getInstance().currentPageUi
            return uiContext?.getStore(MultiRouteModel::class.java)?.isMultiRouteActive ?: false
        }
    }

}
