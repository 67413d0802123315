package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One step of the reward progress shown on the red packet landing page.
 */
public class OverPageRewardList {

    /**
     * Null when the answer carries no message for this step.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
