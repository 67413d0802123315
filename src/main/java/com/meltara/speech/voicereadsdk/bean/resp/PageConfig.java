package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Server switches for the pages of one voice ad.
 */
public class PageConfig implements Parcelable {

    /** 1: show the novice guide. */
    public int noviceGuidance;
    /** 1: open landing pages in the web page. */
    public int useWebLanding;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public boolean useServiceReadSuccessAudio;
    /**
     * Starts as an empty object, so a JSON answer without this field still leaves it non-null. An
     * explicit null in the JSON replaces it.
     */
    public SpotVoice spotVoice = new SpotVoice();
    /**
     * This has no default, so it is null when the server sends no volume offer.
     */
    public VolumeAdjusting volumeAdjusting;
    /** 1: show the slide guide on a browsed page. */
    public int showSlideGuide;
    /** Referer the WeChat pay page needs in the ad's web page. */
    public String tenpayReferer;

    /**
     * Returns the raw int, not a boolean; 1 means show.
     */
    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }

    /** Travels in an Intent as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes as one JSON string, so every field must be one Gson can write and
        // read back. Static and transient fields do not travel.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageConfig> CREATOR = new Creator<PageConfig>() {
        @Override
        public PageConfig createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PageConfig.class);
        }

        @Override
        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };
}
