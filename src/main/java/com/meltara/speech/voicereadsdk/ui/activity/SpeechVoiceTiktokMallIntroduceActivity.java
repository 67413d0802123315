/*
 * Plays the goods video of a shop ad inside a MallVideoView built in code. onCreate fills the
 * view's three name slots and description slots, creates the player through getVideoPlayer, binds
 * it to the view's texture and ratio frame and starts playback. When the goods landing page
 * returns with request code 976, RESULT_OK adds the position reached to accumulatedPlayTime and
 * replays the video, and any other result closes all ad pages. onDestroy cancels the progress
 * poller and then releases the player.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meltara.speech.live.MallVideoView;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;

import app.ad.action.AdPageManager;
import app.ad.action.CountDownTimer2;

/**
 * The shop-video introduce page: plays the shop's video and polls its progress toward the reward.
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends BaseAdActivity {

    public IVideoPlayer videoPlayer;
    public final CountDownTimer2 progressPoller = new CountDownTimer2(200L);
    /** Play time (ms) of the earlier rounds, before a replay. */
    public long accumulatedPlayTime;
    public boolean fromReplay;
    public MallVideoView mallVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mallVideoView = new MallVideoView(this, null);
        mallVideoView.adDetail = adDetail;
        setContentView(mallVideoView);
        mallVideoView.goodsNameView.setText(adDetail.adName);
        mallVideoView.goodsName2View.setText(adDetail.adName);
        mallVideoView.goodsName3View.setText(adDetail.adName);
        mallVideoView.goodsDescView.setText(adDetail.adContent);
        mallVideoView.goodsIntroduceView.setText(adDetail.adContent);
        mallVideoView.goodsIntroduce3View.setText(adDetail.adContent);
        // getVideoPlayer must be called first here; the lines below use the videoPlayer field
        // directly.
        getVideoPlayer().setMediaUrl(adDetail.advertGoods.videoUrl);
        videoPlayer.setVideoTextureView(mallVideoView.playerView);
        videoPlayer.attachRatioFrameLayout(mallVideoView.ratioFrame);
        mallVideoView.showContent();
        mallVideoView.startPlayback();
        videoPlayer.play();
    }

    /** Back from the goods landing: its replay plays the video again, counting on from the rounds before; otherwise the ad is done. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass.
        if (requestCode != 976) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // For example, rounds that end at 15000 ms and then 12000 ms make 27000 before the
            // next replay.
            accumulatedPlayTime += videoPlayer.getCurrentPosition();
            fromReplay = true;
            mallVideoView.showContent();
            mallVideoView.startPlayback();
            videoPlayer.restart();
        } else {
            // Any result other than RESULT_OK, including back leaving the default, ends the ad.
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
        }
    }

    public IVideoPlayer getVideoPlayer() {
        if (videoPlayer == null) {
            // Created on the first call only; later calls return the same player.
            videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        }
        return videoPlayer;
    }

    public CountDownTimer2 getProgressPoller() {
        return progressPoller;
    }

    @Override
    public void onDestroy() {
        // Stops the poller before the player is released.
        progressPoller.cancel();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
