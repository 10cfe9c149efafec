package com.baidu.navisdk.b4nav.func.virtualhuman;

import com.baidu.navisdk.comapi.tts.TtsListener;

/**
 * TTS 回调监听器
 */
public final class VirtualHumanTtsListener implements TtsListener {
}
