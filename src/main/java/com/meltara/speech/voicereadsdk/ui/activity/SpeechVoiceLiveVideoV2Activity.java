package com.meltara.speech.voicereadsdk.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.VideoLiveAdapter;
import com.meltara.speech.live.LiveVideoView;
import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-stream ad page that can switch between lives: each live is a full page of the list
 * (in its page style), each result adds a live, the first one plays.
 */
public class SpeechVoiceLiveVideoV2Activity extends LiveVideoActivityBase {

    public long requestTime;
    public final List<VideoLiveBean> lives = new ArrayList<>();
    public VideoLiveBean current;
    public RecyclerView liveList;
    public VideoLiveAdapter adapter;

    @Override
    public void setupViews() {
        liveList = findViewById(R.id.xlx_voice_rv_live);
        liveList.setLayoutManager(new LinearLayoutManager(this));
        // Each scroll stops on exactly one whole live page.
        new PagerSnapHelper().attachToRecyclerView(liveList);
        adapter = new VideoLiveAdapter(this, lives);
        liveList.setAdapter(adapter);
    }

    /**
     * Appends at the end. Only the first live added starts playing, while current is still null.
     */
    public void addLiveVideo(VideoLiveBean live) {
        lives.add(live);
        adapter.notifyItemInserted(lives.size() - 1);
        if (current == null) {
            showVideoLive(live);
        }
    }

    public void showVideoLive(VideoLiveBean live) {
        current = live;
        // A live not in the list is added first, so indexOf below finds its position.
        if (!lives.contains(live)) {
            lives.add(live);
            adapter.notifyItemInserted(lives.size() - 1);
        }
        videoPlayer.setMediaUrl(live.getOverPageResult().getLiveStream());
        // Once the live's page is laid out, it plays the stream and counts down to the reward.
        liveList.post(() -> {
            RecyclerView.ViewHolder holder = liveList.findViewHolderForAdapterPosition(lives.indexOf(live));
            if (holder != null) {
                LiveVideoView page = ((VideoLiveAdapter.VideoLiveViewHolder) holder).view;
                page.startPlayer(0);
                // requestTime is narrowed to int; a value above Integer.MAX_VALUE wraps.
                page.startLive((int) requestTime);
            }
        });
    }
}
