package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * A multi-reward ad as the server gives it: the app's title and icon, the button text and the
 * third tip line.
 */
public class MultipleRewardAdResult implements Serializable {

    /**
     * Serializable with no serialVersionUID, so changing these fields breaks reading copies saved
     * before the change.
     */
    private String adTitle;
    private String iconUrl;
    private String btnText;
    private String tipsThree;

    public String getAdTitle() {
        return adTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getTipsThree() {
        return tipsThree;
    }
}
