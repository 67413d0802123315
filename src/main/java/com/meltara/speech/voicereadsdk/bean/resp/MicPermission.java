/*
 * Holds the four fixed texts of a permission request dialog: the title, the tip, the confirm
 * button and the cancel button, all set once and then only read.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the dialog that asks for a permission.
 */
public class MicPermission {

    private final String title;
    private final String tip;
    private final String btn;
    private final String cancelBtn;

    /**
     * Stores the arguments as given without checks, so a null text stays null and is what its
     * getter returns.
     */
    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }
}
