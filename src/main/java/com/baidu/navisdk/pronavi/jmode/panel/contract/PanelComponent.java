/*
 * Contract for a panel piece. createView builds its view from a Context. The host then drives
 * show, hide, refresh, offset, title text, pause/resume and release, restores saved state from a
 * Bundle, and forwards clicks, voice callbacks and ASR events to it.
 */
package com.baidu.navisdk.pronavi.jmode.panel.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceListener;
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrEvent;

public interface PanelComponent {

    public View createView(Context context);

    public void show();

    public void hide();

    public void release();

    public void refresh();

    public void setOffset(int offset);

    public void restoreState(Bundle savedInstanceState);

    public void setOnClickListener(View.OnClickListener listener);

    public void setVoiceListener(VoiceListener voiceListener);

    public void onAsrEvent(AsrEvent event);

    public void setText(String title);

    public void onPause();

    public void onResume();
}
