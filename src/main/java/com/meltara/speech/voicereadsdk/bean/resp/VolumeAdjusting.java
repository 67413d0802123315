package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's offer to raise the volume before an ad plays: texts, the rate in percent, shown or not.
 */
public class VolumeAdjusting {

    public String title;
    public String tip;
    public String btn;
    public String cancelBtn;
    /**
     * A percentage, e.g. 60 for 60%.
     */
    public int clientVolumeRate;
    /**
     * Kept as an int flag with no getter; read the field directly.
     */
    public int isShow;

    /**
     * This is the only constructor. Gson builds instances without a no-arg constructor by skipping
     * constructors, so nothing here runs on parse.
     */
    public VolumeAdjusting(String title, String tip, String btn, String cancelBtn, int clientVolumeRate, int isShow) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
        this.clientVolumeRate = clientVolumeRate;
        this.isShow = isShow;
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

    public int getClientVolumeRate() {
        return clientVolumeRate;
    }
}
