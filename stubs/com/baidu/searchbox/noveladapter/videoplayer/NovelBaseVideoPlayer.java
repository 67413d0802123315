// Stands in for the host's video player behind the novel adapter layer, on the platform MediaPlayer.
package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.reader.stub.ReaderMarker;
import app.videokernel.KernelConfig;

public class NovelBaseVideoPlayer {
    protected final Context context;
    protected final KernelConfig kernelConfig;
    private final MediaPlayer player = new MediaPlayer();
    private String videoUrl;
    private boolean prepared;
    private boolean paused;
    private boolean completed;
    private boolean autoPlay;
    private SurfaceView contentView;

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
            if (autoPlay) {
                startVideo();
            }
        });
        player.setOnCompletionListener(mp -> {
            completed = true;
            if (playerListener != null) {
                playerListener.onEnd();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            if (playerListener != null) {
                playerListener.onError(what, extra);
            }
            return true;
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
            paused = false;
            completed = false;
        }
    }

    public void pauseVideo() {
        if (prepared && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Plays the current video: at once when prepared, else once it is. */
    public void start() {
        autoPlay = true;
        if (prepared) {
            startVideo();
        } else {
            prepareVideo();
        }
    }

    public void pause() {
        pauseVideo();
    }

    /** The flag tells a user pause from another; both pause alike here. */
    public void pause(boolean byUser) {
        pauseVideo();
    }

    public void resume() {
        startVideo();
    }

    public void interruptPlay() {
        pauseVideo();
    }

    public void stop() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
        paused = false;
    }

    public void release() {
        stop();
        player.release();
    }

    public void releasePlayer() {
        release();
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void seekTo(int positionMs) {
        if (prepared) {
            player.seekTo(positionMs);
        }
    }

    public void setMuted(boolean mute) {
        setVoiceEnabled(!mute);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The surface fills its container whatever the mode. */
    public void setVideoScaleMode(int mode) {
    }

    /** The surface the video is drawn on. */
    public View getContentView() {
        if (contentView == null) {
            contentView = new SurfaceView(context);
            contentView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    player.setDisplay(null);
                }
            });
        }
        return contentView;
    }

    /** Moves the video surface into the container. */
    public void attachTo(ViewGroup container) {
        View view = getContentView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attachToContainer(ViewGroup container) {
        attachTo(container);
    }

    /** Sets the video to play (its address; none for null); start() prepares and plays it. */
    public void setVideoData(ReaderMarker data) {
        videoUrl = data != null ? data.url : null;
        bindMarker(data);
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

    /** Sets the URL to play and prepares it. */
    public void setVideoUrl(String url) {
        videoUrl = url;
        prepareVideo();
    }

    /** Told when the video plays to its end or fails. */
    public interface PlaybackListener {
        void onEnd();

        void onError(int what, int extra);
    }

    private PlaybackListener playerListener;

    public void setPlayerListener(PlaybackListener listener) {
        playerListener = listener;
    }
}
