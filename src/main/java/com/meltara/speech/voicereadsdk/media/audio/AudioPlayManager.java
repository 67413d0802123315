/*
 * Plays ad audio through one shared player built on MediaPlayer. Each play releases the previous
 * MediaPlayer and prepares a new one asynchronously; once prepared, it starts playing and calls
 * playReady. Completion reports 0 through playEnd, and an error reports a non-zero code. The field
 * player marks the current MediaPlayer, and callbacks from any other one are dropped, so a stopped
 * or replaced player's late events never reach the listener.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Holds the one ad audio player, built on MediaPlayer.
 */
public class AudioPlayManager {

    private static final String ASSET = "asset:///";
    private static MediaAudioStrategy strategy;

    /**
     * Built on first use; synchronized so two threads cannot each create one.
     */
    public static synchronized IAudioStrategy getAudioStrategy() {
        if (strategy == null) {
            strategy = new MediaAudioStrategy();
        }
        return strategy;
    }

    static class MediaAudioStrategy implements IAudioStrategy {
        private Context context;
        private MediaPlayer player;
        private String url;
        private IAudioListener listener;

        @Override
        public void init(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void play(String url) {
            stop();
            this.url = url;
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            try {
                if (url.startsWith(ASSET)) {
                    Context c = context != null ? context : SpeechVoiceSdk.getAdManger().getContext();
                    AssetFileDescriptor fd = c.getAssets().openFd(url.substring(ASSET.length()));
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                } else {
                    mp.setDataSource(url);
                }
                mp.setOnPreparedListener(p -> {
                    p.start();
                    if (listener != null) {
                        listener.playReady();
                    }
                });
                mp.setOnCompletionListener(p -> end(p, 0));
                mp.setOnErrorListener((p, what, extra) -> {
                    // A what of 0 becomes -1, because 0 means a normal end to the listener;
                    // returning true keeps MediaPlayer from also calling the completion listener.
                    end(p, what == 0 ? -1 : what);
                    return true;
                });
                mp.prepareAsync();
            } catch (Exception e) {
                // A failure in setDataSource or in opening the asset is reported as -1 through the
                // same path, while mp is still current.
                end(mp, -1);
            }
        }

        /**
         * Drops events from a MediaPlayer that is no longer current, e.g. one released by a later
         * play or stop.
         */
        private void end(MediaPlayer mp, int code) {
            if (mp != player) {
                return;
            }
            if (listener != null) {
                listener.playEnd(code);
            }
        }

        @Override
        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void replay() {
            if (player != null) {
                player.start();
            }
        }

        @Override
        public void stop() {
            if (player != null) {
                // player is cleared before release, so end ignores any callback from the released
                // player.
                MediaPlayer mp = player;
                player = null;
                mp.release();
            }
        }

        @Override
        public void release(Context context) {
            // Keeps the context from init; only the player, listener and url are dropped.
            stop();
            listener = null;
            url = null;
        }

        @Override
        public long getDuration() {
            return player != null ? player.getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        @Override
        public String getCurrentPlayUrl() {
            return url;
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }
    }
}
