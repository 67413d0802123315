package com.meltara.speech.voicereadsdk.bean;

/**
 * The reward of a voice ad: its name and amount, as the host app sets them.
 */
public class AdReward {

    private String rewardName;
    private float rewardCount;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }

    /** The count without a needless ".0". */
    public String getFormatRewardCount() {
        // For example, 20.0 prints as "20" and 2.5 prints as "2.5". A whole value beyond the long
        // range fails the test and prints in float form.
        return rewardCount == (long) rewardCount ? String.valueOf((long) rewardCount) : String.valueOf(rewardCount);
    }

    /** The count followed by the name, e.g. "20 coins". */
    public String getRewardInfo() {
        // The count and the name are joined with no separator; a null name gives the count alone.
        return getFormatRewardCount() + (rewardName != null ? rewardName : "");
    }
}
