package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.component.remote.VoiceReadRemoteKernel;

/**
 * Entrance of the voice-read ad SDK.
 */
public class SpeechVoiceSdk {

    /**
     * The context and config are set on the manager before the remote kernel starts, so both are
     * in place when it runs.
     */
    public static void init(Context context, VoiceConfig config) {
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        manager.ensureContext(context);
        manager.setVoiceConfig(config);
        // Outside the main process the SDK's state reaches its pages through the remote service.
        VoiceReadRemoteKernel.getInstance().ensureRemoteInit(context);
    }

    /**
     * Returns the same shared manager that init configured.
     */
    public static SpeechVoiceManager getAdManger() {
        return SpeechVoiceManager.getVoiceManager();
    }
}
