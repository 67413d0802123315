/*
 * Supplies the ad video player as a MediaPlayer wrapper that keeps its settings (url, surface,
 * looping, mute, start position, listener) in fields. Each setter stores its value and also pushes
 * it to the current player if one exists, so settings may come before or after prepare. prepare
 * releases the current player first, builds a new one from the stored settings and prepares it
 * asynchronously. Play, seek and the getters touch the player only once its prepared callback has
 * run; before that they just record intent in playWhenReady and startPosition. Completion and
 * errors reach the listener through playEnd, with 0 meaning a normal end.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * Makes ad video players, built on MediaPlayer.
 */
public class VideoPlayerFactory {

    public static IVideoPlayer newVideoPlayer(Context context) {
        return new MediaVideoPlayer();
    }

    static class MediaVideoPlayer implements IVideoPlayer, TextureView.SurfaceTextureListener {
        private MediaPlayer player;
        private String url;
        private Surface surface;
        private AspectRatioFrameLayout ratioLayout;
        private IAudioListener listener;
        private boolean looping;
        private boolean muted;
        private boolean prepared;
        /**
         * Whether playback should start as soon as the prepared callback runs.
         */
        private boolean playWhenReady;
        /**
         * Milliseconds to seek to when a player becomes prepared; it persists across prepares
         * until restart clears it.
         */
        private int startPosition;

        @Override
        public void setMediaUrl(String url) {
            this.url = url;
        }

        @Override
        public void setVideoTextureView(TextureView view) {
            // Registers first so later availability arrives through the callback. A texture that
            // is already available gets no callback, so it is wrapped here.
            view.setSurfaceTextureListener(this);
            if (view.isAvailable()) {
                setSurface(new Surface(view.getSurfaceTexture()));
            }
        }

        private void setSurface(Surface s) {
            surface = s;
            if (player != null) {
                player.setSurface(s);
            }
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
            ratioLayout = layout;
        }

        @Override
        public void setRepeatMode(int mode) {
            // Any nonzero mode loops, not only 1.
            looping = mode != 0;
            if (player != null) {
                player.setLooping(looping);
            }
        }

        @Override
        public void setDeviceMuted(boolean muted) {
            this.muted = muted;
            if (player != null) {
                float v = muted ? 0f : 1f;
                player.setVolume(v, v);
            }
        }

        @Override
        public boolean isMute() {
            return muted;
        }

        @Override
        public void prepare() {
            // Releases the old player before making a new one. Its late callbacks are then
            // ignored, because end() compares against the current player.
            releasePlayer();
            if (url == null) {
                return;
            }
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            prepared = false;
            try {
                mp.setDataSource(url);
                if (surface != null) {
                    mp.setSurface(surface);
                }
                mp.setLooping(looping);
                // Works only because player was set to mp above, so the stored mute reaches the
                // new player.
                setDeviceMuted(muted);
                mp.setOnPreparedListener(p -> {
                    prepared = true;
                    // Seeks before starting, so playback begins at the stored position.
                    if (startPosition > 0) {
                        p.seekTo(startPosition);
                    }
                    if (playWhenReady) {
                        p.start();
                    }
                    if (listener != null) {
                        listener.playReady();
                    }
                });
                mp.setOnVideoSizeChangedListener((p, w, h) -> {
                    if (ratioLayout != null && w > 0 && h > 0) {
                        ratioLayout.setAspectRatio((float) w / h);
                    }
                });
                mp.setOnInfoListener((p, what, extra) -> {
                    // Buffering is reported only to listeners that are also IVideoListener; plain
                    // audio listeners never see it.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener instanceof IVideoListener) {
                        ((IVideoListener) listener).onPlayBuffering();
                    }
                    return false;
                });
                mp.setOnCompletionListener(p -> end(p, 0));
                mp.setOnErrorListener((p, what, extra) -> {
                    // Maps error code 0 to −1 so it cannot be mistaken for a normal end. Returning
                    // true keeps MediaPlayer from also calling the completion listener.
                    end(p, what == 0 ? -1 : what);
                    return true;
                });
                mp.prepareAsync();
            } catch (Exception e) {
                // mp stays current but never becomes prepared, so later play calls only set
                // playWhenReady.
                end(mp, -1);
            }
        }

        private void end(MediaPlayer mp, int code) {
            // Drops callbacks from any released or replaced player.
            if (mp == player && listener != null) {
                listener.playEnd(code);
            }
        }

        @Override
        public void play() {
            playWhenReady = true;
            // With no player, preparing is enough, because the prepared callback starts playback.
            // With a player still preparing, the flag alone does the same.
            if (player == null) {
                prepare();
            } else if (prepared) {
                player.start();
            }
        }

        @Override
        public boolean pause() {
            // Clears the flag so a prepare still in progress does not start playback.
            playWhenReady = false;
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                return true;
            }
            return false;
        }

        @Override
        public void restart() {
            // Forces a fresh player from position 0, whatever the current state.
            startPosition = 0;
            playWhenReady = true;
            prepare();
        }

        @Override
        public void seekToDefaultPosition(int positionMs) {
            startPosition = positionMs;
            if (player != null && prepared) {
                player.seekTo(positionMs);
            }
        }

        @Override
        public void stop() {
            // Pauses and rewinds to 0 but keeps the player, so play can resume without preparing
            // again.
            pause();
            if (player != null && prepared) {
                player.seekTo(0);
            }
        }

        @Override
        public void release() {
            releasePlayer();
            // Drops the listener so nothing reports after release; a later prepare would play
            // silently to no one.
            listener = null;
        }

        private void releasePlayer() {
            if (player != null) {
                MediaPlayer mp = player;
                // Cleared before release, so any callback that still arrives fails the mp ==
                // player check in end().
                player = null;
                prepared = false;
                mp.release();
            }
        }

        @Override
        public long getDuration() {
            // Reports 0 until the player is prepared.
            return player != null && prepared ? player.getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeAudioListener(IAudioListener listener) {
            // Removes only the listener that is registered, so a stale caller cannot remove its
            // replacement.
            if (this.listener == listener) {
                this.listener = null;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            setSurface(new Surface(texture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Detaches the player from the dying surface. Returning true lets TextureView release
            // the texture.
            setSurface(null);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
