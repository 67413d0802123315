/*
 * Handles each message-poll reply for a LiveVideoActivity by updating its pollActive flag and
 * scheduling the next poll.
 */
package com.meltara.speech.page;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

import api.callback.HttpCallback;

public class PollCallback extends HttpCallback<LiveVideoDataInfo> {

    private final LiveVideoActivity activity;

    public PollCallback(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Only a failure caused by IOException clears pollActive; any other error keeps it set.
        // Polling continues either way.
        LiveVideoActivity.setPollActive(activity, !(error.getCause() instanceof IOException));
        activity.schedulePoll();
    }

    @Override
    public void onSuccess(LiveVideoDataInfo liveVideoDataInfo) {
        LiveVideoActivity.setPollActive(activity, true);
        // The server's interval replaces the current one before the next poll is scheduled.
        activity.pollInterval = liveVideoDataInfo.getImPollMilliseconds();
        activity.showLiveInfo(liveVideoDataInfo);
        activity.schedulePoll();
    }
}
