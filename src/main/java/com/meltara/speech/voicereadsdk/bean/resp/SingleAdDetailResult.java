package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.IAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * The server's description of one voice ad: ids for reports, the slogan to read, the pages that
 * follow and their texts, the app or goods advertised and the reward.
 */
public class SingleAdDetailResult implements Parcelable {

    /**
     * Most fields are public and filled straight from the server's JSON. Gson leaves omitted ones
     * at 0, false or null.
     */
    public String logId;
    public String openLogId;
    public String tagId;
    public String adId;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String adName;
    public String adContent;
    public String iconUrl;
    public String packageName;
    public String adUrl;
    public String downloadUrl;
    /** "1": download without asking. */
    public String downloadAction;
    /** "1": download through the system. */
    public String downloadMethod;
    public String downloadTipsText;
    public boolean isUrlScheme;
    public boolean isNeedDownloadPause;
    /** The kind of ad page, e.g. "2" download, "3" live, "9" goods. */
    public String advertType;
    public int taskType;
    public int mode;
    public int showType;
    public int sloganType;
    public int readFirst;
    public int readingNoReward;
    public int canChangeAdvert;
    public int livePageShowModel;
    public int hasLinkTask;
    public int hasAutomaticOpen;
    public int hasCloseGetReward;
    public int playFirstShowClose;
    public int playFirstShowCloseTime;
    public boolean introduceFullScreen;
    /** The experience task is proven with a screenshot of the app. */
    public boolean screenshotTask;
    /** Where and how the guide to the reward opens; none without one. */
    public IAdData.GuideTip guideTip;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;
    /**
     * Starts empty, so an omitted list reads as empty rather than null.
     */
    public List<String> packetImgList = new ArrayList<>();
    /** The revenue of one read, for the reward. */
    public float icpmOne;
    /** How many more times the user may read an ad today. */
    public int surplusReadNum;
    public int multipleReward;
    /** Reward amount by reward step. */
    public HashMap<String, Float> rewardMap;
    public RewardConfig rewardConfig;
    /**
     * Non-null by default; an explicit null in the JSON still clears it.
     */
    public AdvertAppInfo advertAppInfo = new AdvertAppInfo();
    /** The draw task of an interactive web ad. */
    public AdvertInteract advertInteract;
    /** How long a browse ad's page is to be browsed. */
    public int browseSeconds;
    public AdvertGoods advertGoods;
    /**
     * Live ads use the goods type too, e.g. for liveLink.
     */
    public AdvertGoods advertLive;
    public AdvertOpen advertOpen;
    public AdvertVideoIntroduce advertVideoIntroduce;
    public AdvertVoiceIntroduce advertVoiceIntroduce;
    public DuplicatesExcludeQuestion duplicatesExcludeQuestion;
    public LandingBackShow landingBackShow;
    public ReadingTips readingTips;
    public VoicePlayTips voicePlayTips;
    /**
     * Non-null by default, like advertAppInfo; single hints inside it may still be null.
     */
    public Text text = new Text();
    /** The ad's multi-reward task as far as the user got with it. */
    public Mission mission;

    /**
     * Only exactly 1 counts. Any other value, including an absent one (0), gives false.
     */
    public boolean isMultipleReward() {
        return multipleReward == 1;
    }

    /** The unfinished task: how often the user closed it, how often that is allowed, and the tip. */
    public static class Mission {
        public String tagId;
        public int closeTimes;
        public int closeMaxTimes;
        public String closeTips;

        public String getTagId() {
            return tagId;
        }

        public int getCloseTimes() {
            return closeTimes;
        }

        public int getCloseMaxTimes() {
            return closeMaxTimes;
        }

        public String getCloseTips() {
            return closeTips;
        }
    }

    public static class RewardConfig {
        public String rewardName;
    }

    public static class AdvertGoods {
        public int pageType;
        public int playType;
        public int landingPlayVideo;
        public int buyBtnAnimatorType;
        public int buyUrlType;
        public String buyUrl;
        public List<String> packageNames;
        public String unInstallTips;
        public String liveLink;
        /** The shop video. */
        public String videoUrl;
        /** Seconds of the shop video after which the jump to the shop shows. */
        public String videoJumpShowTime;

        /**
         * Kept as the server's string. Parse it before use and allow for null or non-numeric text.
         */
        public String getVideoJumpShowTime() {
            return videoJumpShowTime;
        }

        public String getLiveLink() {
            return liveLink;
        }

        public int getPageType() {
            return pageType;
        }

        public int getPlayType() {
            return playType;
        }

        public int getLandingPlayVideo() {
            return landingPlayVideo;
        }

        public int getBuyBtnAnimatorType() {
            return buyBtnAnimatorType;
        }

        public int getBuyUrlType() {
            return buyUrlType;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }
    }

    public static class AdvertOpen {
        public String voiceUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }
    }

    public static class AdvertVideoIntroduce {
        public int showType;

        public int getShowType() {
            return showType;
        }
    }

    public static class AdvertVoiceIntroduce {
        public String audio;
        /** Seconds. */
        public float duration;
        /**
         * Starts empty, so an omitted list reads as empty.
         */
        public List<AdAppIntroduceInfoList> infoList = new ArrayList<>();
    }

    public static class LandingBackShow {
        public boolean isShow;
        public String downloadText;
        public String exitText;
    }

    public static class ReadingTips {
        public String closeTipsTwo;

        public String getCloseTipsTwo() {
            return closeTipsTwo;
        }
    }

    public static class VoicePlayTips {
        public String tips;
        public String tipsBold;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }
    }

    /** The hints shown while reading the slogan. */
    public static class Text {
        public String waiting;
        public String reading;
        public String verify;
        public String success;
        public String failed;
        public String noVoice;
        public String noShortVoice;
        public String voiceRepeat;
    }

    /** Travels in an Intent as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested beans and the reward map travel inside the same string. The whole ad detail is
        // written on every parcel, so a large answer makes a large Intent extra.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel in) {
            // A null string read from the parcel gives a null result. Nested objects come back as
            // new instances.
            return new Gson().fromJson(in.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };
}
