/*
 * Adds a TTS listener to the shared registry just before a really start and removes it on early
 * stop.
 */
package com.baidu.navisdk.b4nav.func.virtualhuman;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.comapi.tts.TtsListenerRegistry;

/**
 * 虚拟人功能
 */
public final class VirtualHumanFunc extends CoreFunc<BaseRepository> {

    /**
     * One instance per func, so removeListener is given the same object that addListener received.
     */
    private VirtualHumanTtsListener ttsListener = new VirtualHumanTtsListener();

    @Override
    protected void onEarlyStop(boolean magicStop) {
        super.onEarlyStop(magicStop);
        TtsListenerRegistry.Companion.getInstance().removeListener(ttsListener);
    }

    @Override
    public String getName() {
        return "VirtualHuman";
    }

    @Override
    protected void onPreReallyStart() {
        super.onPreReallyStart();
        TtsListenerRegistry.Companion.getInstance().addListener(ttsListener);
    }
}
