package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer on a finished landing page: 1 when the reading reward is given.
 */
public class LandingSuccess {

    /**
     * Any value other than 1, including the default 0, gives no reading reward.
     */
    private int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }
}
