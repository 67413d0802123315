/*
 * Holds the title, tips and button texts of the dialog for a failed screenshot check. It is
 * Serializable because ExperienceAdvertPageInfo, itself Serializable, holds one in a field, and
 * Java serialization needs such fields to be serializable too.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * Texts of the popup shown when a task screenshot failed the check.
 */
public class ScreenshotFail implements Serializable {

    private String title;

    private String tipsOne;

    private String tipsTwo;

    private String btn;

    private String btnWithGuide;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }

    public String getBtn() {
        return btn;
    }

    public String getBtnWithGuide() {
        return btnWithGuide;
    }
}
