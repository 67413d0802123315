package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Entrance of the voice-read ad SDK.
 */
public class SpeechVoiceSdk {

    public static void init(Context context, VoiceConfig config) {
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        manager.ensureContext(context);
        manager.setVoiceConfig(config);
    }

    public static SpeechVoiceManager getAdManger() {
        return SpeechVoiceManager.getVoiceManager();
    }
}
