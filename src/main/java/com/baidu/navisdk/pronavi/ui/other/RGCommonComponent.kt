/*
 * Drives three navigation prompts from view-model data: a bluetooth prompt, general yellow-bar
 * tips and the local restriction tip. observeViewModels sends each LiveData emission to
 * handleBluetoothTip or handleYellowTip, and tip type 4 branches into handleLocalLimitTip. The
 * shared RouteGuideController.localLimitPanelShowing flag marks the local restriction panel as
 * shown; both hide paths check and clear it first, so the hide message, map element update and
 * notification removal run once per shown panel. The bluetooth receiver field holds a receiver
 * only while the bluetooth prompt is up, and it is released on dismiss or close.
 */
package com.baidu.navisdk.pronavi.ui.other

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.message.MessageCenter
import com.baidu.navisdk.framework.message.bean.NaviMessage
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.data.vm.RgCommonViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.ButtonCollectLogic
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.BluetoothListenerReceiver
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewCallbacks
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import com.baidu.navisdk.yellowtipdata.model.data.TipData
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData

/**
 * 导航态引导黄条信息tip/本地化限行提示/蓝牙开启提示
 */
class RGCommonComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    /**
     * Non-null exactly while a state-change receiver is registered; registerBluetoothReceiver and
     * unregisterBluetoothReceiver use it as the guard against registering or unregistering twice.
     */
    private var bluetoothReceiver: BluetoothListenerReceiver? = null

    override fun getComponentName(): String {
        return "RGCommonComponent"
    }

    override fun observeViewModels() {
        // Both observers use this component as lifecycle owner, and the view model is looked up
        // separately for each; if it is absent, that observer is simply not attached.
        super.observeViewModels()
        // 蓝牙入口相关
        businessContext.getViewModel(RgCommonViewModel::class.java)?.blueToothTipLiveData?.observe(this) {
            handleBluetoothTip(it)
        }
        // 引导黄条相关
        businessContext.getViewModel(RgCommonViewModel::class.java)?.yellowTipLiveData?.observe(this) {
            handleYellowTip(it)
        }
    }

    /**
     * 隐藏开启蓝牙入室的提示
     */
    private fun dismissBluetoothTip() {
        // The receiver is released before notification type 129 is removed, so later bluetooth
        // state broadcasts no longer reach dismissBluetoothTip.
        unregisterBluetoothReceiver()
        NotificationStateManager.getInstance().removeShowingNotification(129)
    }

    /**
     * A non-null info with isShow false dismisses; a null info or isShow true goes on to show, but
     * stops if type 129 is already visible or NotificationStateManager does not allow it.
     */
    private fun handleBluetoothTip(info: RgCommonViewModel.BlueToothTipShowM?) {
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"handleBlueToothTip: $info")
        if(info != null && !info.isShow){
            dismissBluetoothTip()
            return
        }
        val type = 129
        if (NotificationStateManager.getInstance().isNotificationShow(type)){
            if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"showOpenBluetoothNotification: is showed")
            return
        }
        val allow: Boolean = NotificationStateManager.getInstance().allowOperableNotificationShow(type)
        if (!allow) {
            if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"showOpenBluetoothNotification allowOperableNotificationShow return false!")
            return
        }
        // Registered before showing, so turning bluetooth on while the prompt is visible dismisses
        // it through the receiver callback.
        registerBluetoothReceiver()
        // Priority 100, 20000 ms (20 s) auto-hide, no close icon and no sound; only confirm acts,
        // opening bluetooth settings, while cancel and auto-hide do nothing here.
        RouteGuideController.getInstance().newOperableNotification(type).setPriority(100)
            .setIcon(
                JarUtils.getResources().getDrawable(
                    R.drawable.nsdk_notification_indoor_park_bluetooth_icon
                )
            )
            .setMainText(info?.showTip)
            .setTextStyle(2).setAutoHideTime(20000).setShowCloseIcon(false).setPlaySound(false)
            .setConfirmText("去设置").setCancelText("知道了")
            .setActionListener(object : SubviewCallbacks.ActionCallback {
                override fun onAutoHide() {
                }
                override fun onCancel() {
                }
                override fun onConfirm() {
                    RouteGuideUtils.openBluetoothSettings(businessContext.getAndroidContext())
                }
            })
            .show()
        // Stored in whole seconds: for example 12345678 ms becomes 12345.
        BNSettingManager.putBluetoothDialogShowTime(System.currentTimeMillis() / 1000)
    }

    /**
     * Does nothing while a receiver already exists; the new receiver's callback dismisses the
     * prompt only when it reports bluetooth as open.
     */
    private fun registerBluetoothReceiver() {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = BluetoothListenerReceiver { open ->
                if (open) {
                    dismissBluetoothTip()
                }
            }

            val filter = IntentFilter()
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
            // RECEIVER_NOT_EXPORTED is only available from API 33, so older levels fall back to
            // the two-argument overload.
            if (Build.VERSION.SDK_INT >= 33) {
                businessContext.getAndroidContext()?.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                businessContext.getAndroidContext()?.registerReceiver(bluetoothReceiver, filter)
            }
        }
    }

    /**
     * The field is cleared after unregistering so a later register call creates and registers a
     * fresh receiver.
     */
    private fun unregisterBluetoothReceiver() {
        if (bluetoothReceiver != null) {
            businessContext.getAndroidContext().unregisterReceiver(bluetoothReceiver)
            bluetoothReceiver = null
        }
    }

    /**
     * Sends NaviMessage 4 through MessageCenter on a worker after a 300 ms delay rather than
     * immediately.
     */
    private fun postShowLocalLimitMessage(){
        LiteWorker.executeDelayed(object : WorkerTask("BNWorkerCenter-showLocalLimitInfo") {
            override fun run() {
                val message = NaviMessage(4)
                MessageCenter.getInstance().sendMessage(message)
            }
        }, 300)
    }

    /**
     * Sends NaviMessage 6 on a worker without delay; both hide paths call it only after finding
     * the panel flag set.
     */
    private fun postHideLocalLimitMessage(){
        LiteWorker.execute(object : WorkerTask("BNWorkerCenter-hideLocalLimitInfo") {
            override fun run() {
                val message = NaviMessage(6)
                MessageCenter.getInstance().sendMessage(message)
            }
        })
    }


    override fun onClose() {
        super.onClose()
        // Closing the component removes the bluetooth prompt and releases its receiver; the local
        // restriction panel is not touched here.
        dismissBluetoothTip()
    }

    override fun onSceneChanged(scene: String?, subState: String?, bundle: Bundle?) {
        super.onSceneChanged(scene, subState, bundle)
        // 导航态切换到2D或者车头态时隐藏本地化限行
        if (subState == "North2D" || subState == "Car3D") {
            // Other sub-states leave the panel alone, and hideLocalLimitNotification itself does
            // nothing unless the panel flag is set.
            hideLocalLimitNotification()
        }
    }

    /**
     * 处理引导黄条信息的tip
     *
     * @param tipData
     */
    private fun handleYellowTip(tipData: YellowTipData?) {
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"handleYellowTip: $tipData")
        if (tipData == null) return
        val yellowTipInfo = tipData.getTipData()
        if (yellowTipInfo == null) return
        // Type 4 takes the local restriction path; every other type becomes a plain info
        // notification.
        if (yellowTipInfo.getType() == 4) {
            handleLocalLimitTip(yellowTipInfo)
        } else {
            // Cloud config holds seconds; multiplied to milliseconds, so 8 becomes 8000.
            val autoHideTime = CloudConfigManager2.getInstance().config.tipAutoHideSeconds * 1000
            var text: String? = null
            // Non-empty broadcast text wins; otherwise the title is used, and a null or empty
            // title then blocks showing below.
            text = if (yellowTipInfo.getTipsBroadcast() != null && yellowTipInfo.getTipsBroadcast().isNotEmpty()) {
                yellowTipInfo.getTipsBroadcast()
            } else {
                yellowTipInfo.getTitle()
            }
            if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,
                "handleYellowTip: autoHideTime= $autoHideTime, showPanel:${yellowTipInfo.isShowPanel()}, title:${yellowTipInfo.getTitle()}, tipsBroadcast=${yellowTipInfo.getTipsBroadcast()}, text=$text"
            )
            // Needs isShowPanel, non-empty text and NotificationStateManager approval for type
            // 145; notifyInfoTipShown is called only in that case.
            if (yellowTipInfo.isShowPanel() && text != null && text.isNotEmpty() && NotificationStateManager.getInstance().allowOperableNotificationShow(145)) {
                // Replaceable, with countdown, priority 300 and one confirm button; no listener is
                // set, so its closing triggers nothing further here.
                RouteGuideController.getInstance().newOperableNotification(145).setMainText(text).setPriority(300).setConfirmText("知道了").setAutoHideTime(autoHideTime).setShowCountdown(true).setReplaceable(true).show()
                businessContext.getViewModel(RgCommonViewModel::class.java)?.notifyInfoTipShown()
            }
        }
    }

    /**
     * Picks text and auto-hide time as handleYellowTip does, but the notification closes on
     * outside touch, shows a close icon and no countdown, and every way it can close goes to
     * handleLocalNotificationHide.
     */
    private fun handleLocalLimitTip(tipData: TipData){
        val autoHideTime = CloudConfigManager2.getInstance().config.tipAutoHideSeconds * 1000
        var text: String? = null
        text = if (tipData.getTipsBroadcast() != null && tipData.getTipsBroadcast().isNotEmpty()) {
            tipData.getTipsBroadcast()
        } else {
            tipData.getTitle()
        }
        if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"handleLocalLimitTip: autoHideTime= $autoHideTime, showPanel:${tipData.isShowPanel()}," +
                " title:${tipData.getTitle()}, tipsBroadcast=${tipData.getTipsBroadcast()}, text=$text")
        if (tipData.isShowPanel() && text != null && text.isNotEmpty()
            && NotificationStateManager.getInstance().allowOperableNotificationShow(145)
        ) {
            // show returns whether the notification appeared; only when it did are the statistic,
            // the delayed show message, map element 6, the button logic and the shared flag
            // updated.
            val result = RouteGuideController.getInstance().newOperableNotification(145).setMainText(text).setPriority(300)
                .setOutsideTouchable(true).setShowCloseIcon(true).setAutoHideTime(autoHideTime).setConfirmText("知道了").setShowCountdown(false).setReplaceable(true).setActionListener(object: SubviewCallbacks.ActionCallback{
                    override fun onAutoHide() {
                        handleLocalNotificationHide("auto_hide")
                    }
                    override fun onCancel() {
                        handleLocalNotificationHide("cancel")
                    }
                    override fun onConfirm() {
                        handleLocalNotificationHide("confirm")
                    }
                }).setCloseClickListener {//close
                    handleLocalNotificationHide("close_btn")
                }.setDismissListener(RecyclableSubview.DismissCallback{//dismiss
                    handleLocalNotificationHide("dismiss")
                }).show()
            if (LogModule.PRO_NAV.isEnabled()) LogModule.PRO_NAV.log(tag,"handleLocalLimitTip: result = $result")
            if(result){
                UserOpStatistics.getInstance().add("11.0.19.1701")
                postShowLocalLimitMessage()
                setRouteBubbleShow(true)
                val mButtonCollectLogic = ButtonCollectLogic()
                mButtonCollectLogic.onLocalLimitShow(context)
                // Setting the flag arms both hide paths; if several close callbacks fire for one
                // closing, the flag lets only the first do the work.
                RouteGuideController.getInstance().localLimitPanelShowing = true
            }
            // Runs whenever show was attempted, even when it returned false, unlike the steps
            // inside the result check.
            businessContext.getViewModel(RgCommonViewModel::class.java)?.notifyInfoTipShown()
        }
    }

    /**
     * Scene-change hide; clearing the flag before removing notification 145 means any close
     * callback reached during removal returns without repeating the work. Unlike
     * handleLocalNotificationHide it does not call onLocalLimitHide.
     */
    private fun hideLocalLimitNotification(){
        val logicScope = LogModule.PRO_NAV
        if(logicScope.isEnabled()) logicScope.log(tag, "hideLocalLimitNotification: panel_show = ${RouteGuideController.getInstance().localLimitPanelShowing}")
        //是本地化限行通知并且还显示中
        if (RouteGuideController.getInstance().localLimitPanelShowing) {
            RouteGuideController.getInstance().localLimitPanelShowing = false
            NotificationStateManager.getInstance().removeShowingNotification(
                145
            )
            postHideLocalLimitMessage()
            setRouteBubbleShow(false)
        }
    }

    /**
     * 本地化限行提示通知消失处理，各种原因执行同一操作
     *
     * @param reason 原因
     */
    private fun handleLocalNotificationHide(reason: String?){
        val logicScope = LogModule.PRO_NAV
        if(logicScope.isEnabled()) logicScope.log(tag, "handleLocalNotificationHide: reason = $reason")
        // Same steps as hideLocalLimitNotification plus ButtonCollectLogic.onLocalLimitHide on a
        // worker; reason is only logged and does not change behaviour.
        if(RouteGuideController.getInstance().localLimitPanelShowing){
            RouteGuideController.getInstance().localLimitPanelShowing = false
            NotificationStateManager.getInstance().removeShowingNotification(
                145
            )
            postHideLocalLimitMessage()
            setRouteBubbleShow(false)
            LiteWorker.execute(object : WorkerTask("BNWorkerCenter-handleLocalNotificationHide") {
                override fun run() {
                    val mButtonCollectLogic = ButtonCollectLogic()
                    mButtonCollectLogic.onLocalLimitHide(context)
                }
            })
        }

    }

    /**
     * 路线气泡是否显示
     * @param isShow 是否显示。true：显示。false:消失
     */
    private fun setRouteBubbleShow(isShow: Boolean) {
        val logicScope = LogModule.PRO_NAV
        if(logicScope.isEnabled()){
            logicScope.log(tag, "setRouteBubbleShow --> isShow is $isShow")
        }
        // Map element 6 is shown with the local restriction panel and hidden again by either hide
        // path.
        BNMapController.getInstance().setMapElementShow(
            6,
            isShow
        )
    }
}
