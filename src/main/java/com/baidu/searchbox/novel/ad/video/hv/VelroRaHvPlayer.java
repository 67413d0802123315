/*
 * A video player built on NovelBaseVideoPlayer. A fresh start prepares the video, and a resume
 * skips preparation. playAndRelease follows the same steps and then releases the player. The start
 * position comes from getStartPosition, which returns 0 unless a number is parsed.
 */
package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.reader.stub.ReaderMarker;

import app.novel.ui2.Logger;

import advideo.AdPlayerListener;
import advideo.AdVideoData;

import adplay.AdPlayParams;

public class VelroRaHvPlayer extends NovelBaseVideoPlayer {

    public VelroRaHvPlayer(Context context) {
        super(context);
    }

    @Override
    public void bindMarker(ReaderMarker adloginlistener) {
        // Returns early when there is no player or the start position is 0 or below; otherwise it
        // prepares the video.
        if (getPlayer() == null || getStartPosition() <= 0) {
            return;
        }
        getPlayer();
        prepareVideo();
        getStartPosition();
        getPlayer();
    }

    @Override
    public void resumePlayback() {
        // Resume goes through doPlayback with true, so prepareVideo is not called again.
        doPlayback(true);
    }

    public void startPlayback() {
        doPlayback(false);
    }

    /**
     * resume is true for resume and false for start. Only a fresh start calls prepareVideo.
     */
    public final void doPlayback(boolean resume) {
        getPlayer();
        if (!resume) {
            prepareVideo();
        }
        getStartPosition();
        getPlayer();
    }

    @Override
    public int getStartPosition() {
        int intValue = 0;
        if (getPlayer() != null && !TextUtils.isEmpty(null)) {
            try {
                // A value that is not a number is logged and leaves the result at 0.
                intValue = Integer.valueOf(null).intValue();
            } catch (NumberFormatException e) {
                Logger.error(e.getMessage());
            }
        }
        return intValue;
    }

    public void setPlayListener(AdPlayerListener playListener) {
    }

    public void setAdListener(AdVideoData adVideoData, AdPlayParams playParams) {
    }

    /**
     * Same steps as doPlayback, with releasePlayer run at the end, after the start position is
     * read.
     */
    public void playAndRelease(boolean resume) {
        getPlayer();
        if (!resume) {
            prepareVideo();
        }
        getStartPosition();
        getPlayer();
        releasePlayer();
    }
}
