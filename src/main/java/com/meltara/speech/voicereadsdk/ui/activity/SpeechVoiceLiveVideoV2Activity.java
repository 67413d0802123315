package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-stream ad page that can switch between lives: each result adds a live, the first one
 * plays.
 */
public class SpeechVoiceLiveVideoV2Activity extends LiveVideoActivityBase {

    public long requestTime;
    public final List<VideoLiveBean> lives = new ArrayList<>();
    public VideoLiveBean current;

    @Override
    public void setupViews() {
    }

    public void addLiveVideo(VideoLiveBean live) {
        lives.add(live);
        if (current == null) {
            showVideoLive(live);
        }
    }

    public void showVideoLive(VideoLiveBean live) {
        current = live;
        if (!lives.contains(live)) {
            lives.add(live);
        }
        videoPlayer.setMediaUrl(live.getOverPageResult().getLiveStream());
        videoPlayer.play();
    }
}
