/*
 * Routes incoming broadcast intents by their action string. The started and stopped actions turn
 * HiCarManager on or off and set HiCar mode on RouteGuideManager to match. The quit and go actions
 * end or start navigation, and the card-remove action ends navigation only for the card
 * HiCarManager holds. A null intent or any other action does nothing.
 */
package com.baidu.navisdk.ui.hicar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.NaviFramework;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.util.NaviUiUtils;
import com.baidu.navisdk.util.statistic.userop.UserOPController;

public class HiCarBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.huawei.hicar.ACTION_HICAR_STARTED".equals(action)) {
            HiCarManager.getInstance(context).start();
            RouteGuideManager.getInstance().setHiCarMode(true);
        } else if ("com.huawei.hicar.ACTION_HICAR_STOPPED".equals(action)) {
            // The manager is stopped and then released, and HiCar mode is cleared on the route
            // guide only after both calls.
            HiCarManager.getInstance(context).stop();
            HiCarManager.getInstance(context).release();
            RouteGuideManager.getInstance().setHiCarMode(false);
        } else if ("com.baidu.BaiduMap.QUIT_NAVI".equals(action)) {
            RouteGuideManager.getInstance().quitNavi();
        } else if ("com.baidu.BaiduMap.GO_NAVI".equals(action)) {
            // When navigation is disabled the handler returns early, so no user-operation
            // statistic is recorded either.
            if (NaviUiUtils.isNaviDisabled()) {
                return;
            }
            UserOPController.getInstance().add("3.x.4");
            NaviFramework.startNavi(1);
        } else if ("com.huawei.hicar.ACTION_CARD_REMOVE".equals(action)) {
            // A missing extra reads as -1, which matches only if HiCarManager also reports -1.
            int cardId = intent.getIntExtra("cardId", -1);
            if (HiCarManager.getInstance(context).getCardId() != cardId) return;
            // Speech is flagged off and stopped before navigation quits, so guidance voice is
            // silenced first.
            TTSPlayerControl.setStopVoiceOutput(true);
            TTSPlayerControl.stopVoiceTTSOutput();
            RouteGuideManager.getInstance().quitNavi();
        }

    }
}
