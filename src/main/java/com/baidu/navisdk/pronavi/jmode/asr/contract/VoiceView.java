/*
 * Contract for a voice button view: the host gets its View, pushes wake-up state and dark-mode
 * changes, and can switch off animation.
 */
package com.baidu.navisdk.pronavi.jmode.asr.contract;

import android.view.View;

import com.baidu.navisdk.pronavi.data.model.PanelDataModel;

public interface VoiceView {

    View getView();

    void updateWakeup(boolean wakeup, PanelDataModel.VoicePacket darkBg);

    void setDarkMode(boolean darkStyle);

    void disableAnimation();

}
