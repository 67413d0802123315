// Stands in for the host's video player behind the novel adapter layer, on the platform MediaPlayer.
package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;

import app.reader.stub.ReaderMarker;
import app.videokernel.KernelConfig;

public class NovelBaseVideoPlayer {
    protected final Context context;
    protected final KernelConfig kernelConfig;
    private final MediaPlayer player = new MediaPlayer();
    private String videoUrl;
    private boolean prepared;

    public NovelBaseVideoPlayer(Context context) {
        this(context, null, null);
    }

    public NovelBaseVideoPlayer(Context context, KernelConfig kernelConfig, String playerId) {
        this.context = context;
        this.kernelConfig = kernelConfig;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getStartPosition() > 0) {
                mp.seekTo(getStartPosition());
            }
            onVideoPrepared();
        });
    }

    /** The platform player needs no audio set-up before playing. */
    public static void prepareAudio() {
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /** The URL being played, or null before one is set. */
    public String getVideoInfo() {
        return videoUrl;
    }

    /** Prepares the current URL asynchronously; onVideoPrepared follows. */
    public void prepareVideo() {
        if (videoUrl == null) {
            return;
        }
        try {
            prepared = false;
            player.reset();
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (Exception e) {
            prepared = false;
        }
    }

    public void startVideo() {
        if (prepared) {
            player.start();
        }
    }

    public void pauseVideo() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Length in milliseconds, 0 before the video is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Current position in milliseconds. */
    public int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public void setVoiceEnabled(boolean enabled) {
        float volume = enabled ? 1f : 0f;
        player.setVolume(volume, volume);
    }

    /** Where playback starts, in milliseconds. */
    public int getStartPosition() {
        return 0;
    }

    public void onVideoPrepared() {
    }

    public void resumePlayback() {
        startVideo();
    }

    public void applyLanding(ReaderMarker landing) {
    }

    public void bindMarker(ReaderMarker marker) {
    }
}
