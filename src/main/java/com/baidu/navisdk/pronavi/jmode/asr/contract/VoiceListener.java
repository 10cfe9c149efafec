package com.baidu.navisdk.pronavi.jmode.asr.contract;

/**
 * 语音相关的回调
 **/
public interface VoiceListener {

}
