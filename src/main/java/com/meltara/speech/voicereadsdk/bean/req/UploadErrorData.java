package com.meltara.speech.voicereadsdk.bean.req;

/**
 * An error report of the voice ad: the ad, app, slot and user, the error and where it happened.
 */
public class UploadErrorData {

    public String adId;
    public String appId;
    public String adSlotId;
    public String userId;
    public String mediaUserId;
    public String errorLog;
    /** 1: reading, 2: the host's ad, 3: download. */
    public int type;

    /**
     * Takes every field at once; type is not checked against the three values listed above.
     */
    public UploadErrorData(String adId, String appId, String adSlotId, String userId, String mediaUserId, String errorLog, int type) {
        this.adId = adId;
        this.appId = appId;
        this.adSlotId = adSlotId;
        this.userId = userId;
        this.mediaUserId = mediaUserId;
        this.errorLog = errorLog;
        this.type = type;
    }
}
