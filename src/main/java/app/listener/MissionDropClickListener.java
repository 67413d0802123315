/*
 * Handles giving up on the keep-experience prompt. It reports the drop click, then quits the
 * reward through the shared quit helper with a tip that names the lost reward.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import widget.RewardQuitHelper;

import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class MissionDropClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionDropClickListener(SpeechVoiceMultipleRewardMissionContinueActivity speechVoiceMultipleRewardMissionContinueActivity) {
        this.activity = speechVoiceMultipleRewardMissionContinueActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("keepexperience_ask_drop_click");
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.activity.pageInfo;
        // The page's giveUpQuitTip is used once page info has loaded, otherwise a built-in
        // template. Either way, every ${rewardName} placeholder is replaced with the reward info
        // text before the helper gets it with the page's quit callback.
        RewardQuitHelper.Holder.INSTANCE.quit(this.activity, this.activity.adData.getTagId(), (experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包").replace("${rewardName}", this.activity.adReward.getRewardInfo()), this.activity.quitCallback);
    }
}
