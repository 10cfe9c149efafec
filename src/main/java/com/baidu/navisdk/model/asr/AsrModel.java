package com.baidu.navisdk.model.asr;

/** The result of one voice-assistant recognition. */
public class AsrModel {
}
