package com.meltara.speech.voicereadsdk.bean;

/**
 * Texts of the popup that asks a new user to stay when leaving the reading task page.
 */
public class ReadingPageExit {

    /**
     * A plain holder: fields are set directly, with no checks, and any may be null.
     */
    public String title;

    public String defaultReward;

    public String tip;

    public String content;

    public String button;

    public String cancelButton;
}
