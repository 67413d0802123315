package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.reader.stub.ReaderMarker;

import app.novel.ui2.Logger;

import adhandler.AdVideoStateHandler;
import adhandler.AdVideoActionHandler;

import ad.video.player.PlayerListener;

import endframe.EndFrameStateProvider;

/**
 * Video player for the in-reader ad. The ad and video event hooks do nothing.
 */
public class VelroRaVvPlayer extends NovelBaseVideoPlayer {

    public VelroRaVvPlayer(Context context) {
        super(context);
    }

    public void onAdEvent(AdVideoActionHandler adVideoActionHandler, AdVideoStateHandler adListener, PlayerListener stateUploader) {
    }

    public void onVideoEvent(EndFrameStateProvider statProvider) {
    }

    /**
     * Pauses when playFlag is false; a true flag ends with startVideo(), so resuming plays again.
     */
    public final void updatePlaybackState(boolean playFlag) {
        getVideoInfo();
        if (!playFlag) {
            pauseVideo();
        }
        getStartPosition();
        getVideoInfo();
        if (playFlag) {
            startVideo();
        }
    }

    /**
     * As updatePlaybackState, a true flag ends with startVideo(); a false one only pauses.
     */
    public void setPlaying(boolean playing) {
        getVideoInfo();
        if (!playing) {
            pauseVideo();
        }
        getStartPosition();
        getVideoInfo();
        if (playing) {
            startVideo();
        }
    }

    public void pausePlayback() {
        updatePlaybackState(false);
    }

    @Override
    public void resumePlayback() {
        updatePlaybackState(true);
    }

    public void onReset() {
    }

    @Override
    public void applyLanding(ReaderMarker landing) {
        // Runs only when video info exists and the start position is positive. getStartPosition()
        // below returns 0, so this block is skipped.
        if (getVideoInfo() != null && getStartPosition() > 0) {
            getVideoInfo();
            pauseVideo();
            getStartPosition();
            getVideoInfo();
        }
    }

    @Override
    public int getStartPosition() {
        // No start time string is available, so this falls back to 0.
        String timepoint = null;
        if (getVideoInfo() != null && !TextUtils.isEmpty(timepoint)) {
            try {
                return Integer.valueOf(timepoint);
            } catch (NumberFormatException e) {
                Logger.debug(e.getMessage());
            }
        }
        return 0;
    }
}
