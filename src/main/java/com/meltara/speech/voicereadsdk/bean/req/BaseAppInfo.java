/*
 * Describes the ad a report is about, by its ad, log and tag ids and the page it came from. The
 * factory copies the ids from a SingleAdDetailResult; the page is set separately.
 */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The ad an app report is about, and the page it came from.
 */
public class BaseAppInfo {

    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;

    /**
     * Copies only the three ids; fromPage stays null until setFromPage is called. A null detail
     * throws NullPointerException.
     */
    public static BaseAppInfo createFromSingleAdDetail(SingleAdDetailResult detail) {
        BaseAppInfo info = new BaseAppInfo();
        info.adId = detail.adId;
        info.logId = detail.logId;
        info.tagId = detail.tagId;
        return info;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
