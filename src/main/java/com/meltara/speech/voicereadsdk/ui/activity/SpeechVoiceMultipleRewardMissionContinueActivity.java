package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.ad.action.AdPageManager;
import app.ad.action.LandingNavigator;

/**
 * Asks whether to go on with an unfinished multi-reward task: continue, drop it, or quit.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends AdPlaceholderActivity {

    public IAdData adData;
    public AdReward adReward;
    public ExperienceAdvertPageInfo pageInfo;
    public Mission mission;
    /** The reward given up when the task is dropped. */
    public AdReward rewardData;
    public Runnable quitCallback;

    public static void continueMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        LandingNavigator.openLanding(activity, null, activity.overPage, activity.adData.convertSingleAdDetail());
        activity.finish();
    }

    public static void quitMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        if (activity.quitCallback != null) {
            activity.quitCallback.run();
        }
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    /** The unfinished task: how often the user closed it, how often that is allowed, and the tip. */
    public static class Mission {
        public String tagId;
        public int closeTimes;
        public int closeMaxTimes;
        public String closeTips;

        public String getTagId() {
            return tagId;
        }

        public int getCloseTimes() {
            return closeTimes;
        }

        public int getCloseMaxTimes() {
            return closeMaxTimes;
        }

        public String getCloseTips() {
            return closeTips;
        }
    }
}
