package com.meltara.speech.voicereadsdk.bean;

/**
 * Texts of the dialog shown while a task screenshot waits for its check.
 */
public class ScreenshotWait {

    /**
     * No setters: all three texts stay null unless filled by reflection.
     */
    private String title;

    private String tipsOne;

    private String tipsTwo;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }
}
