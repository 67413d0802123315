package com.meltara.speech.voicereadsdk.component;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.Map;

/**
 * Works out the reward a voice ad shows for a reward step.
 */
public final class RewardConverter {

    private RewardConverter() {
    }

    /**
     * The amount is the one the server set for the step in rewardMap (keyed by the step number);
     * without it the host's listener works it out from the revenue. The name is the configured
     * reward name.
     */
    public static AdReward getReward(Map<String, Float> rewardMap, SingleAdDetailResult.RewardConfig rewardConfig, float icpm, int step, boolean multipleReward) {
        // The name is set first, so the listener receives it inside the reward it is given.
        AdReward reward = new AdReward();
        if (rewardConfig != null) {
            reward.setRewardName(rewardConfig.rewardName);
        }
        // Example: rewardMap {"1": 0.5} with step 1 gives 0.5 at once. Step 2 finds no key and
        // falls through to the listener.
        Float amount = rewardMap != null ? rewardMap.get(String.valueOf(step)) : null;
        if (amount != null) {
            reward.setRewardCount(amount);
            return reward;
        }
        VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (listener != null) {
            // A null result keeps the reward that has only the name. With no listener, the count
            // stays unset.
            AdReward result = listener.getRewardInfo(icpm, reward, step, multipleReward);
            if (result != null) {
                reward = result;
            }
        }
        return reward;
    }
}
