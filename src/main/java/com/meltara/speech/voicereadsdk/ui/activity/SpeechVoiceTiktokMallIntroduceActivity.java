package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;

import app.ad.action.CountDownTimer2;

/**
 * The shop-video introduce page: plays the shop's video and polls its progress toward the reward.
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends AdPlaceholderActivity {

    public IVideoPlayer videoPlayer;
    public final CountDownTimer2 progressPoller = new CountDownTimer2(200L);
    /** Play time (ms) of the earlier rounds, before a replay. */
    public long accumulatedPlayTime;
    public boolean fromReplay;

    public IVideoPlayer getVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        }
        return videoPlayer;
    }

    public CountDownTimer2 getProgressPoller() {
        return progressPoller;
    }

    @Override
    public void onDestroy() {
        progressPoller.cancel();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
