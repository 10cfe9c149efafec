// Stand-in for the TTS SDK's SpeechSynthesizer: keeps the app id and keys it is given; no speech engine.
package com.baidu.tts.client;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private String appId;
    private String apiKey;
    private String secretKey;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }
}
