/*
 * Wires speech recognition into a navigation session through static state. start binds a reusable
 * session to the UI context and registers it and a result facade with the shared recognizer. It
 * then installs a speech-output callback, attaches the instruction controller, hands the
 * recognizer to the route-guide manager and subscribes to wake-up events. stop reverses these
 * steps: it clears the listeners, releases the recognizer, resets the route-guide manager, closes
 * the session and unsubscribes. A separate suspended flag, set from outside, lets a later power
 * event with code 4102 leave power-save mode when the network is connected.
 */
package com.baidu.navisdk.ui.routeguide.asr;

import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.asr.AsrTtsManager;
import com.baidu.navisdk.asr.interfaces.AsrEventListener;
import com.baidu.navisdk.asr.interfaces.AsrResultListener;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.ActivityHolder;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.WakeUpEvent;
import com.baidu.navisdk.module.asr.AsrModuleFacade;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.asr.instruction.AsrInstructionController;
import com.baidu.navisdk.util.common.NetUtils;

import java.util.HashSet;

public class AsrNavManager {

    /**
     * AsrSession 单例
     */
    private static AsrSession asrSession;

    /**
     * 省电模式暂停标志
     */
    private static boolean powerSaveSuspended = false;

    /**
     * 唤醒事件监听器
     */
    private static MessageCenter.MessageListener eventListener = new MessageCenter.MessageListener() {
        @Override
        public void onEvent(Object event) {
            // Only wake-up events whose wakeUp flag is set turn power save on. Other events and a
            // false flag are ignored, so this listener never turns power save off.
            if (event instanceof WakeUpEvent) {
                WakeUpEvent wakeUpEvent = (WakeUpEvent) event;
                if (wakeUpEvent.wakeUp) {
                    RGAsrManager.getInstance().setPowerSave(1, true);
                }
            }
        }
    };


    /**
     * 处理省电模式相关事件
     *
     * @param eventCode 事件码
     */
    public static void onPowerEvent(int eventCode) {
        // Only code 4102 acts, and only while the suspended flag is set. The flag is cleared even
        // without a network, in which case power-save mode stays as it was and is not retried
        // until the flag is set again.
        if (eventCode == 4102) {
            if (powerSaveSuspended) {
                if (NetUtils.isConnected(ActivityHolder.getInstance().getContext())) {
                    BNCommSettingManager.getInstance().setPowerSaveMode(0);
                }
                powerSaveSuspended = false;
            }
        }
    }

    /**
     * 导航启动时调用，初始化语音识别
     *
     * @param uiContext 当前导航 UI 环境
     */
    public static void start(UiContext uiContext) {
        // 创建或复用 AsrSession
        if (asrSession == null) {
            // The session is created once and kept across stop, so a later start rebinds and
            // reopens the same instance.
            asrSession = new AsrSession();
        }
        asrSession.bindUiContext(uiContext);
        asrSession.open();

        AsrManager.getInstance().setEventListener(asrSession);

        // 初始化 AsrManager
        AsrManager.getInstance().setResultListener(AsrModuleFacade.INSTANCE);
        AsrModuleFacade.INSTANCE.setMode("0");
        AsrManager.getInstance().setModelProvider(AsrNavModelProvider.getInstance());
        AsrTtsManager.setTtsCallback(new AsrTtsManager.TtsCallback() {
            @Override
            public void speak(String value) {
                TTSPlayerControl.playXDTTSText(value, 1);
            }

            @Override
            public boolean isTtsEnabled() {
                int voiceMode = BNCommSettingManager.getInstance().getVoiceMode();
                // Voice mode 2 is the only value for which speech output counts as enabled.
                return 2 == voiceMode;
            }

            @Override
            public void stopTTS() {
                TTSPlayerControl.stopVoiceTTSOutput();
            }
        });
        // 创建并连接 AsrInstructionController
        if (VehicleManager.getInstance().hasAsrInstruction()) {
            AsrInstructionController.attach(uiContext, newWordSet());
        } else {
            AsrInstructionController.attach(uiContext);
        }

        // 设置 AsrManager 给导航使用
        RGAsrManager.getInstance().setAsrManager(AsrManager.getInstance());

        // 省电开关
        if (BNSettingManager.getAsrCloseWakeUpPowerSave()) {
            // When this setting is on, power save is switched on at start with the same call the
            // wake-up listener makes.
            RGAsrManager.getInstance().
                    setPowerSave(1, true);
        }
        // 注册唤醒事件监听
        MessageCenter.getInstance().register(eventListener, WakeUpEvent.class);
    }

    /**
     * 导航退出时调用，释放资源
     */
    public static void stop() {
        // Teardown follows start in reverse: recognizer listeners first, then release, route-guide
        // reset, session close, TTS callback and wake-up subscription.
        AsrManager.getInstance().setEventListener((AsrEventListener) null);
        AsrManager.getInstance().setResultListener((AsrResultListener) null);
        AsrManager.getInstance().release();
        RGAsrManager.getInstance().reset();

        // Covers stop being called before any start, when no session exists yet; the reference
        // itself is kept for reuse.
        if (asrSession != null) {
            asrSession.close();
        }

        AsrTtsManager.clearTtsCallback();
        // 注销唤醒事件监听
        MessageCenter.getInstance().unregister(eventListener);
    }

    /**
     * 设置省电模式暂停标志
     *
     * @param suspended true 表示暂停
     */
    public static void setPowerSaveSuspended(boolean suspended) {
        // Read only by onPowerEvent, which clears it after handling code 4102.
        powerSaveSuspended = suspended;
    }

    /**
     * 创建一个新的空 HashSet
     *
     * @return HashSet<String>
     */
    public static HashSet<String> newWordSet() {
        // Each call returns a fresh mutable set, so no two callers share one.
        return new HashSet<>();
    }
}
