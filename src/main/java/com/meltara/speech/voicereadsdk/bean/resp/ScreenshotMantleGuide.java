package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * The overlay guide of the screenshot task: the text and audio of its two steps.
 */
public class ScreenshotMantleGuide implements Serializable {

    /**
     * The class is Serializable, so any field added must be serializable too. Step one has no
     * getters and is read through these fields.
     */
    public String stepOneText;
    public String stepOneAudio;
    public String stepTwoText;
    public String stepTwoAudio;

    public String getStepTwoText() {
        return stepTwoText;
    }

    public String getStepTwoAudio() {
        return stepTwoAudio;
    }
}
