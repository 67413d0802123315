package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * The ad video player: plays one url on a TextureView.
 */
public interface IVideoPlayer {

    void setMediaUrl(String url);

    void setVideoTextureView(TextureView view);

    /** The layout takes the video's aspect ratio once it is known. */
    void attachRatioFrameLayout(AspectRatioFrameLayout layout);

    /** 0: play once, 1: repeat. */
    void setRepeatMode(int mode);

    void setDeviceMuted(boolean muted);

    boolean isMute();

    void prepare();

    void play();

    /** Returns whether it was playing. */
    boolean pause();

    /** Plays the url again from its start. */
    void restart();

    /**
     * The position is in milliseconds.
     */
    void seekToDefaultPosition(int positionMs);

    /**
     * Pauses and goes back to the start; the player stays prepared.
     */
    void stop();

    /**
     * Frees the player and drops the listener. A later prepare builds a new player.
     */
    void release();

    /**
     * Milliseconds; 0 until the media is ready.
     */
    long getDuration();

    long getCurrentPosition();

    void setAudioListener(IAudioListener listener);

    void removeAudioListener(IAudioListener listener);
}
