/*
 * Holds the ad, slogan and voice ids for event reports and passes them between components as a
 * Parcelable. The whole object is written to the parcel as one JSON string and read back with Gson
 * in CREATOR, so the parcel format follows the field names.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The ids that every event report of the current voice ad carries.
 */
public class ReportDependData implements Parcelable {

    /**
     * The class has no setters or constructor arguments, so these ids are set only by
     * deserialization, such as the Gson read in CREATOR.
     */
    private String adId;
    private String sloganId;
    private String voiceId;

    public String getAdId() {
        return adId;
    }

    public String getSloganId() {
        return sloganId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    /** Travels in an Intent as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportDependData> CREATOR = new Creator<ReportDependData>() {
        @Override
        public ReportDependData createFromParcel(Parcel in) {
            // Must read the single string that writeToParcel wrote; writing anything else before
            // or after it would shift what is read here.
            return new Gson().fromJson(in.readString(), ReportDependData.class);
        }

        @Override
        public ReportDependData[] newArray(int size) {
            return new ReportDependData[size];
        }
    };
}
