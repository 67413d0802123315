package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * What the host app hears about a shown voice ad.
 */
public interface VoiceAdListener {

    /** Lets the host name and count the reward for the given revenue and reward step. */
    AdReward getRewardInfo(float revenue, AdReward adReward, int rewardAmount, boolean isComplete);

    void onAdShow();

    void onAdClose();

    void onAdError(int errorCode);

    /**
     * VoiceAdRemoteListener has the same calls, so a change here has to be made there too.
     */
    void onRewardVerify(String logId, float revenue, int rewardAmount, boolean isReward);
}
