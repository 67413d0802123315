package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's count of the user's interactions with an ad against those needed.
 */
public class InteractCheckResult {

    private boolean advertIsSuccess;
    /**
     * For example, userTimes 2 and needTimes 3 means one interaction is still missing;
     * advertIsSuccess is given by the server, not worked out here.
     */
    private int userTimes;
    private int needTimes;

    public boolean isAdvertIsSuccess() {
        return advertIsSuccess;
    }

    public int getUserTimes() {
        return userTimes;
    }

    public int getNeedTimes() {
        return needTimes;
    }
}
