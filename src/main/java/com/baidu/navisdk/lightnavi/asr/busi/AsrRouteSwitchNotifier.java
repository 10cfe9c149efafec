/*
 * Plays the spoken confirmation for a successful route switch and keeps a static flag marking that
 * a route switch happened, which is set and read through static methods.
 */
package com.baidu.navisdk.lightnavi.asr.busi;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.util.UiUtils;

/**
 * 切换路线的成功提示
 */
public class AsrRouteSwitchNotifier {

    /**
     * Static, so one value is shared by all callers in the process; it stays false until
     * setRouteSwitchFlag changes it.
     */
    private static boolean routeSwitchFlag = false;

    public static void playRouteSwitchSuccess() {
        TTSPlayerControl.playXDTTSText(UiUtils.getString(R.string.asr_rg_switch_route_success),
                1);
    }

    /**
     * 设置路线切换的标记
     */
    public static void setRouteSwitchFlag(boolean flag) {
        routeSwitchFlag = flag;
    }

    public static boolean getRouteSwitchFlag() {
        return routeSwitchFlag;
    }
}
