package com.meltara.speech.voicereadsdk.bean;

/**
 * Whether the text read aloud matched the slogan (1 or 0), and the audio to play next.
 */
public class MatchContentResultBean {

    /**
     * An int, not a boolean: compare it with 1.
     */
    public int isVoiceCorrect;
    public String audio;
}
