package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The overlay guide of the screenshot task: the text and audio of its second step.
 */
public class ScreenshotMantleGuide {

    public String stepTwoText;
    public String stepTwoAudio;

    public String getStepTwoText() {
        return stepTwoText;
    }

    public String getStepTwoAudio() {
        return stepTwoAudio;
    }
}
