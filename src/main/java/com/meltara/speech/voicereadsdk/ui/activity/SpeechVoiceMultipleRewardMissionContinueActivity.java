/*
 * Asks whether to carry on with a multi-reward task that was started. On create it wraps the ad
 * detail, works out the reward to show and asks the ad service for the experience page info, which
 * is kept in pageInfo when it arrives. Continue opens the multi-reward landing page with the ad
 * and its over page and closes this page; quit runs quitCallback if one is set and then closes the
 * ad pages.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import java.util.HashMap;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.AdPageManager;
import app.listener.MissionContinueClickListener;
import app.listener.MissionDropClickListener;
import app.listener.MultipleRewardQuitClickListener;

/**
 * Asks whether to go on with an unfinished multi-reward task: continue, drop it, or quit.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseAdActivity {

    public IAdData adData;
    public AdReward adReward;
    public ExperienceAdvertPageInfo pageInfo;
    public SingleAdDetailResult.Mission mission;
    /** The reward given up when the task is dropped. */
    public AdReward rewardData;
    public Runnable quitCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        adData = new SingleAdDataProxy(adDetail);
        mission = adDetail.mission;
        // adReward and rewardData point to the same object. The reward is built from the ad's
        // reward map, reward config and icpmOne, with the fixed arguments 2 and true.
        adReward = rewardData = RewardConverter.getReward(adDetail.rewardMap, adDetail.rewardConfig, adDetail.icpmOne, 2, true);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(adReward.getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new MissionContinueClickListener(this));
        findViewById(R.id.xlx_voice_tv_cancel).setOnClickListener(new MissionDropClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new MultipleRewardQuitClickListener(this));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        // Only success is handled here. Until a response arrives, or if the request fails,
        // pageInfo stays null, so any code that reads it must allow for that.
        client.api.getExperiencePageInfo(client.buildRequestData(params)).enqueue(new HttpCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onSuccess(ExperienceAdvertPageInfo info) {
                pageInfo = info;
            }
        });
    }

    public static void continueMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        // The same ad detail and over page are passed on, so the landing page starts from this
        // task's data; finish then removes this question from the back stack.
        SpeechVoiceMultipleRewardLandingActivity.start(activity, activity.adDetail, activity.overPage);
        activity.finish();
    }

    public static void quitMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        // quitCallback is optional; when it is null, quitting only closes the ad pages.
        if (activity.quitCallback != null) {
            activity.quitCallback.run();
        }
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }
}
