/*
 * Adapts a SingleAdDetailResult to the IAdData view, mostly by passing its fields straight
 * through. The advert type is parsed from text, and the install tips come from the nested goods
 * object when there is one. Getters whose values the result does not carry return fixed null or
 * false.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * A single ad read as IAdData; what the ad's result does not carry reads as empty.
 */
public class SingleAdDataProxy implements IAdData {
    /**
     * Public and final; the proxy reads this object on every call, so later changes to its fields
     * show through the getters.
     */
    public final SingleAdDetailResult adDetailResult;

    public SingleAdDataProxy(SingleAdDetailResult adDetailResult) {
        this.adDetailResult = adDetailResult;
    }

    public String getAdId() { return adDetailResult.adId; }

    public String getLogId() { return adDetailResult.logId; }

    public String getTagId() { return adDetailResult.tagId; }

    public String getAdName() { return adDetailResult.adName; }

    public String getPackageName() { return adDetailResult.packageName; }

    /**
     * Parses the text type, so "3" gives 3; a null, empty or non-numeric value throws
     * NumberFormatException inside Integer.parseInt and yields 0.
     */
    public int getAdvertType() {
        try {
            return Integer.parseInt(adDetailResult.advertType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getIcpm() { return adDetailResult.icpmOne; }

    public String getInstallTips() {
        // Without advertGoods there are no install tips, so this returns null instead of failing
        // on the missing object.
        return adDetailResult.advertGoods == null ? null : adDetailResult.advertGoods.unInstallTips;
    }

    public String getDownloadTipsText() { return adDetailResult.downloadTipsText; }

    public String getDownloadTipsTextKeyWords() { return null; }

    public GuideTip getGuideTip() { return adDetailResult.guideTip; }

    public SingleAdDetailResult.RewardConfig getRewardConfig() { return adDetailResult.rewardConfig; }

    /**
     * Always null here, whatever the wrapped result holds.
     */
    public IncreaseRewardConfig getIncreaseRewardConfig() { return null; }

    public boolean isExpand() { return false; }

    public boolean isExperience() { return false; }

    public boolean isH5Download() { return false; }

    public boolean isScreenshotTask() { return adDetailResult.screenshotTask; }

    /**
     * Returns the wrapped object itself, not a copy, so changes made by the caller also change
     * what this proxy reports.
     */
    public SingleAdDetailResult convertSingleAdDetail() { return adDetailResult; }
}
