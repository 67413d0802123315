package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The ids that every event report of the current voice ad carries.
 */
public class ReportDependData implements Parcelable, Serializable {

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

    /** Travels in an Intent or a saved state as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportDependData> CREATOR = new Creator<ReportDependData>() {
        @Override
        public ReportDependData createFromParcel(Parcel in) {
            return (ReportDependData) in.readSerializable();
        }

        @Override
        public ReportDependData[] newArray(int size) {
            return new ReportDependData[size];
        }
    };
}
