package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer to whether an advertised app was tried long enough.
 */
public class ExperienceCheckResult {

    /**
     * No setters; all three read false or 0 until filled by reflection.
     */
    private boolean result;
    private int needSecond;
    private int tipsSecond;

    public boolean isResult() {
        return result;
    }

    /** Seconds still to try. */
    public int getNeedSecond() {
        return needSecond;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }
}
