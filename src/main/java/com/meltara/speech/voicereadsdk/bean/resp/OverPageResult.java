/*
 * Carries the server's description of the page shown after the read step: texts, icons, download
 * settings, timings, tags and the advertised app. The class has no setters, so its fields can only
 * be filled by reflection, such as the Gson parsing in CREATOR. To cross between components it is
 * parcelled as one Gson JSON string, and CREATOR parses that string into a new instance. Each
 * field Gson can handle therefore survives the trip without a hand-written field order in the
 * parcel.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The page that follows the read step (a download, live or landing page): its texts, icons,
 * timings and the raw JSON it came from.
 */
public class OverPageResult implements Parcelable {

    private String rawData;
    private int pageShowModel;
    private String adName;
    private String adIntroduce;
    private String appName;
    private String appIcon;
    private String appTip;
    private String appButton;
    private String buttonMsg;
    private String cancelButton;
    private String downloadButton;
    private String downloadUrl;
    private int downloadMethod;
    private String sponsorLogo;
    private String chetTip;
    private String liveStream;
    /**
     * Starts empty rather than null, and Gson runs this initializer through the no-argument
     * constructor. A reader therefore gets "" when the JSON has no such field.
     */
    private String emojiList = "";
    private List<String> commonWords = new ArrayList<>();
    private List<AdTagDTO> adTags = new ArrayList<>();
    private int showClose;
    private int closeShowTime;
    private int recommendShowTime;
    /**
     * Defaults to 1000 ms when the JSON does not set the interval.
     */
    private int imPollMilliseconds = 1000;
    private long requestTime;
    private AdvertAppInfo advertAppInfo;

    public String getRawData() {
        return rawData;
    }

    public int getPageShowModel() {
        return pageShowModel;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppTip() {
        return appTip;
    }

    public String getAppButton() {
        return appButton;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getDownloadButton() {
        return downloadButton;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getChetTip() {
        return chetTip;
    }

    public String getLiveStream() {
        return liveStream;
    }

    /** Emojis separated by spaces. */
    public String getEmojiList() {
        return emojiList;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public int getShowClose() {
        return showClose;
    }

    /** Seconds. */
    public int getCloseShowTime() {
        return closeShowTime;
    }

    /** Seconds before the install recommendation shows. */
    public int getRecommendShowTime() {
        return recommendShowTime;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    /** Travels in an Intent as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object, nested AdTagDTO and AdvertAppInfo included, as a single Gson
        // JSON string. Any field Gson cannot serialize cannot cross in a parcel.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a string is written and no file descriptors travel in the parcel.
        return 0;
    }

    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel in) {
            // Reads back the one string written by writeToParcel and lets Gson build a fresh
            // object, so writer and reader must stay one string each.
            return new Gson().fromJson(in.readString(), OverPageResult.class);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            return new OverPageResult[size];
        }
    };
}
