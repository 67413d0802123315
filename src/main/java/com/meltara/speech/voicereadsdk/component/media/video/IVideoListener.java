package com.meltara.speech.voicereadsdk.component.media.video;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/**
 * Callbacks of the ad video player; adds buffering to the audio callbacks.
 */
public interface IVideoListener extends IAudioListener {

    /**
     * Called when the player starts buffering. Only listeners of this type receive it.
     */
    void onPlayBuffering();
}
