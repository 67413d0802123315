/*
 * One event report, filled field by field through setters or directly through the public fields,
 * which hold the same values. Every value, the time included, is kept as a string.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * One event report of the voice ad: the event, when and from where, and the ad it concerns.
 */
public class ReportInfo {

    public String trackId;
    public String eventId;
    public String fromPlatform;
    public String version;
    public String eventTime;
    /**
     * Kept as a single string; its content is whatever the caller passes.
     */
    public String privateParams;
    /**
     * These three ids have the same names as those ReportDependData carries for the current voice
     * ad.
     */
    public String adId;
    public String sloganId;
    public String voiceId;

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFromPlatform(String fromPlatform) {
        this.fromPlatform = fromPlatform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setPrivateParams(String privateParams) {
        this.privateParams = privateParams;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }
}
