/*
 * Lists the steps a session reports; INVALID is the last value, after STOP.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

/** The kinds of event of a voice-assistant session. */
enum class AsrEventType {
    START, LISTEN, RECOGNIZE, PLAY, MUTIPLY_PLAY, MUTIPLY_PLAY_END, RELISTEN, REJECT, FINISH, CANCEL, CANCEL_ALL, STOP,
    INVALID
}
