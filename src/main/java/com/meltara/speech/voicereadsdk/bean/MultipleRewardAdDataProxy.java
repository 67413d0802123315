/*
 * Adapts a MultipleRewardAdResult to the IAdData view that experience pages read. Only the name
 * and the download tips text come from the wrapped result; ids, package, type and revenue read as
 * null, 0 or false. convertSingleAdDetail builds a fresh SingleAdDetailResult from the title and
 * icon.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * A multi-reward ad read as IAdData; it carries only its title and icon, the rest reads as empty.
 */
public class MultipleRewardAdDataProxy implements IAdData {
    /**
     * Public and final, so callers can reach the wrapped result directly, but the proxy always
     * points at the same one.
     */
    public final MultipleRewardAdResult multipleRewardAdResult;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult multipleRewardAdResult) {
        this.multipleRewardAdResult = multipleRewardAdResult;
    }

    /**
     * The ad, log and tag ids are null, so anything built from them through this proxy carries no
     * ids.
     */
    public String getAdId() { return null; }

    public String getLogId() { return null; }

    public String getTagId() { return null; }

    public String getAdName() { return multipleRewardAdResult.getAdTitle(); }

    public String getPackageName() { return null; }

    public int getAdvertType() { return 0; }

    public float getIcpm() { return 0; }

    public String getInstallTips() { return null; }

    /**
     * The result's button text serves as the download tips text.
     */
    public String getDownloadTipsText() { return multipleRewardAdResult.getBtnText(); }

    public String getDownloadTipsTextKeyWords() { return null; }

    public GuideTip getGuideTip() { return null; }

    public SingleAdDetailResult.RewardConfig getRewardConfig() { return null; }

    public IncreaseRewardConfig getIncreaseRewardConfig() { return null; }

    public boolean isExpand() { return false; }

    public boolean isExperience() { return false; }

    public boolean isH5Download() { return false; }

    public boolean isScreenshotTask() { return false; }

    /**
     * Builds a new object on every call, with only adName and iconUrl set; every other field keeps
     * its default, and changes to it do not reach the wrapped result.
     */
    public SingleAdDetailResult convertSingleAdDetail() {
        SingleAdDetailResult result = new SingleAdDetailResult();
        result.adName = multipleRewardAdResult.getAdTitle();
        result.iconUrl = multipleRewardAdResult.getIconUrl();
        return result;
    }
}
