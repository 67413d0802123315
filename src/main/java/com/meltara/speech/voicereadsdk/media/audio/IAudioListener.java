package com.meltara.speech.voicereadsdk.media.audio;

/**
 * Callbacks of the ad audio player.
 */
public interface IAudioListener {

    /** The audio is prepared and starts playing. */
    void playReady();

    /** Playing ended; errorCode is 0 when it ended normally. */
    void playEnd(int errorCode);
}
