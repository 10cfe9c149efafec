package com.baidu.navisdk.module.newguide.settings.voice

/** A voice pack of the voice settings, known by its id. */
data class VoiceItem(val id: String?)
