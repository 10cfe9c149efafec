/*
 * Holds the current voice command type in one shared instance that is created on the first
 * getInstance call. The type starts as INVALID and changes only when setVoiceType stores a new
 * value.
 */
package com.baidu.navisdk.lightnavi.asr;

import com.baidu.navisdk.util.common.LogModule;

/**
 * Description:语音处理命令
 */
public class AsrCommandManager {
    private static AsrCommandManager sInstance;
    /**
     * INVALID until the first setVoiceType call, so a fresh manager holds no real command.
     */
    private  VoiceCommandType voiceType = VoiceCommandType.INVALID;

    public static AsrCommandManager getInstance() {
        if (sInstance == null) {
            sInstance = new AsrCommandManager();
        }
        return sInstance;
    }

    /**
     * 设置当前语音指令类型
     *
     * @param curVoiceType
     *    指令类型
     */
    public void setVoiceType(VoiceCommandType curVoiceType) {
        LogModule.ASR.e("XDVoice", "setCalByVoice() curVoiceType is" + curVoiceType);
        // Overwrites any earlier type without checks, so a null argument is stored as it is.
        voiceType = curVoiceType;
    }

    public enum VoiceCommandType {

        INVALID,

        PREFER,

        ADD_VIA,

        ETA_QUERY,

        MODIFY_DES,

        DELETE_ALL_VIA
    }
}
