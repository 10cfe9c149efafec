/*
 * Dialog base that takes input focus so it receives key events, and handles them itself. Every key
 * press is first passed to VoiceMsrManager. Volume up and down go to MapModeController's volume
 * handler with the stream's maximum, and each is logged to UserOpStatistics. Back runs the
 * dialog's default handling. All three are consumed, while other keys are left unhandled.
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.navisdk.carlife.common.CarLifeBaseDialog;
import com.baidu.navisdk.module.vmsr.VoiceMsrManager;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

/**
 * 处理音量键和返回键的对话框基类
 */
public abstract class VolumeKeyDialog extends CarLifeBaseDialog {
    /**
     * If this is null, onKeyDown handles nothing and returns false for every key.
     */
    Activity activity;


    /**
     * FLAG_NOT_FOCUSABLE is cleared so the dialog takes input focus and receives key events.
     */
    public VolumeKeyDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // The window can be null, so the flag is cleared only when one exists.
        Window win = getWindow();
        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( activity == null) {
            return false;
        }
        // Runs for every key, including ones the switch later reports as unhandled.
        VoiceMsrManager.getInstance().onKeyDown(keyCode, event);
        final AudioManager audioManager =
            (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final int Volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int MaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            // Returns true even when no volume handler is set, so the key is consumed either way
            // and the statistic is still recorded.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (MapModeController.getInstance().getVolumeHandler() != null) {
                    MapModeController.getInstance().getVolumeHandler().onVolumeUp(audioManager, MaxVolume);
                }
                UserOpStatistics.getInstance().add("3.ka");

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (MapModeController.getInstance().getVolumeHandler() != null) {
                    MapModeController.getInstance().getVolumeHandler().onVolumeDown(audioManager, MaxVolume);
                }
                UserOpStatistics.getInstance().add("3.kb");
                return true;
            // Delegates to the dialog's default back handling but always reports the key as
            // consumed, whatever super returns.
            case KeyEvent.KEYCODE_BACK:
                super.onKeyDown(keyCode, event);
                return true;
            // False lets other keys fall through to normal dispatch.
            default:
                return false;
        }
    }
}
