package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/**
 * The ad audio player: plays one url (http, file or asset:///) at a time.
 */
public interface IAudioStrategy {

    void init(Context context);

    /**
     * Replaces whatever is playing. The result comes through the listener set with
     * setAudioListener.
     */
    void play(String url);

    void pause();

    void replay();

    void stop();

    void release(Context context);

    long getDuration();

    long getCurrentPosition();

    String getCurrentPlayUrl();

    void setAudioListener(IAudioListener listener);
}
