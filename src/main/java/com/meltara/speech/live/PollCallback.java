/*
 * Handles each message-fetch result for a LiveVideoView. A success applies the server's poll
 * interval, queues messages and re-enables playback retries. Both paths schedule the next fetch.
 */
package com.meltara.speech.live;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import api.callback.HttpCallback;

import java.io.IOException;

public class PollCallback extends HttpCallback {
    public final LiveVideoView liveVideoView;

    public PollCallback(LiveVideoView liveVideoView) {
        this.liveVideoView = liveVideoView;
    }

    @Override
    public void onSuccess(Object result) {
        LiveVideoDataInfo data = (LiveVideoDataInfo) result;
        LiveVideoView.setCanRetry(this.liveVideoView, true);
        liveVideoView.pollIntervalMs = data.getImPollMilliseconds();
        liveVideoView.onLiveInfo(data);
        liveVideoView.scheduleNextPoll();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Network failures leave playback retries disabled until a poll succeeds again.
        LiveVideoView.setCanRetry(this.liveVideoView, !(error.getCause() instanceof IOException));
        // Polling continues after an error; only released stops it.
        liveVideoView.scheduleNextPoll();
    }
}
