package com.baidu.navisdk.comapi.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.baidu.navisdk.framework.ActivityHolder;

/** Speaks the navigation's voice texts through the device's text-to-speech engine. */
public class TTSPlayerControl {
    private static TextToSpeech tts;

    /**
     * Speaks a text of the voice assistant, replacing what is being spoken. Returns 0 when the
     * text was handed to the engine, -1 otherwise.
     */
    public static synchronized int playXDTTSText(String text, int type) {
        if (tts == null) {
            Context context = ActivityHolder.getInstance().getContext();
            if (context == null) {
                return -1;
            }
            // The engine binds asynchronously, so the first text is spoken once it is ready.
            tts = new TextToSpeech(context, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "xd" + type);
                }
            });
            return 0;
        }
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "xd" + type) == TextToSpeech.SUCCESS ? 0 : -1;
    }
}
