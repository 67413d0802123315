package callback;

import api.AdError2;

/**
 * Events of a voice ad; the listener may set the reward for an ad's price.
 */
public interface VoiceAdCallback {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClose();

    /**
     * The error comes as AdError2, not the express ads' AdError.
     */
    void onSjmAdError(AdError2 error);

    void onSjmAdReward(int cpm, int reward, boolean rewardValid);

    /** The reward for the price (0 or less: the default reward). */
    float getRewardAmount(int cpmReward, int rewardAmount);
}
