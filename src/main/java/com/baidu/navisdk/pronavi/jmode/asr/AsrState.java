/*
 * Declares four ASR states; the enum itself holds no transition logic.
 */
package com.baidu.navisdk.pronavi.jmode.asr;

public enum AsrState {
    HOLDING,
    ONLY_ACTION,
    SHOW_NOTIFICATION,
    IN_ASR
}
