/*
 * Names three voice modes; the enum carries no data or behaviour.
 */
package com.baidu.navisdk.pronavi.jmode.asr;

public enum VoiceMode {
    NORMAL,
    YE_YOU_YOU,
    DIGITAL_HUMAN
}
