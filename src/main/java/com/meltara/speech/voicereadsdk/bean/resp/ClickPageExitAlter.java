package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the popup that asks the user to stay when leaving the red-package page.
 */
public class ClickPageExitAlter {

    /**
     * None of the five texts has a setter, so each reads null unless filled by reflection.
     */
    private String title;

    private String message;

    private String tip;

    private String button;

    private String giveTip;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    public String getButton() {
        return button;
    }

    public String getGiveTip() {
        return giveTip;
    }
}
