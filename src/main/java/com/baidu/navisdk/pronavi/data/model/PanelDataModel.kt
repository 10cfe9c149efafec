package com.baidu.navisdk.pronavi.data.model

/** The data of the voice assistant's panel. */
class PanelDataModel {
    /** How the voice button looks: its images and colours for the current voice. */
    class VoicePacket
}
