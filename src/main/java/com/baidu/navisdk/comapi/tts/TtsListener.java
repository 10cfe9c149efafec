package com.baidu.navisdk.comapi.tts;

/** Told about the speech output's progress. */
public interface TtsListener {
}
