package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The text the server recognised in an uploaded recording.
 */
public class UploadVoice {

    /**
     * Null when the answer carries no such field.
     */
    private String voiceContent;

    public String getVoiceContent() {
        return voiceContent;
    }
}
