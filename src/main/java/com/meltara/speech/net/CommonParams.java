/*
 * Builds a new map of identifying request parameters from the voice manager's current config and
 * ad slot on each call to getInstance. A key is added only when its source is present: with no
 * config appId is left out, and with no slot the three user and resource keys are left out.
 */
package com.meltara.speech.net;

import java.util.HashMap;
import java.util.Map;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/**
 * The parameters every voice-ad request carries: the app and the slot asking.
 */
public class CommonParams {

    public final Map<String, Object> params = new HashMap<>();

    /** Built afresh from the SDK's current config and slot. */
    public static CommonParams getInstance() {
        CommonParams common = new CommonParams();
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        VoiceConfig config = manager.getVoiceConfig();
        if (config != null) {
            common.params.put("appId", config.getAppId());
        }
        AdSlot slot = manager.getAdSlot();
        if (slot != null) {
            common.params.put("userId", slot.getUserId());
            // A null media user id is sent as "0", so the key is present whenever a slot is set.
            common.params.put("mediaUserId", slot.getMediaUserId() != null ? slot.getMediaUserId() : "0");
            common.params.put("resourceId", slot.getResourceId());
        }
        return common;
    }
}
