package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The ad an experience page shows, read the same way whether it came as a single ad or as a
 * multi-reward ad.
 */
public interface IAdData {

    String getAdId();

    String getLogId();

    String getTagId();

    String getAdName();

    String getPackageName();

    int getAdvertType();

    /** The revenue of the ad, from which the reward is worked out. */
    float getIcpm();

    String getInstallTips();

    String getDownloadTipsText();

    String getDownloadTipsTextKeyWords();

    /**
     * Null means there is no guide; the experience page then never opens it on its own.
     */
    GuideTip getGuideTip();

    SingleAdDetailResult.RewardConfig getRewardConfig();

    IncreaseRewardConfig getIncreaseRewardConfig();

    boolean isExpand();

    boolean isExperience();

    boolean isH5Download();

    boolean isScreenshotTask();

    /**
     * Used wherever a SingleAdDetailResult is needed: intent extras, downloads and the download
     * hint.
     */
    SingleAdDetailResult convertSingleAdDetail();

    /** Where and how the "how to get the reward" guide opens. */
    class GuideTip {
        /** "2" opens the guide as a web page, anything else as the native page. */
        private String guideShowModel;
        private String guideH5Url;
        private String mainEntrance;
        private String sideEntrance;

        public String getGuideShowModel() {
            return guideShowModel;
        }

        public String getGuideH5Url() {
            return guideH5Url;
        }

        public String getMainEntrance() {
            return mainEntrance;
        }

        public String getSideEntrance() {
            return sideEntrance;
        }
    }
}
