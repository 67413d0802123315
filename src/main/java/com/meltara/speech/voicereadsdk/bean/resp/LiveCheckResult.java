package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer to whether a live ad was watched long enough.
 */
public class LiveCheckResult {

    /**
     * No setters; all three read false or 0 until filled by reflection.
     */
    private boolean result;
    private int needSecond;
    private int showPopup;

    public boolean isResult() {
        return result;
    }

    /** Seconds still to watch. */
    public int getNeedSecond() {
        return needSecond;
    }

    /** 1: show the reward popup. */
    public int getShowPopup() {
        return showPopup;
    }
}
