package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The server's reminder to install an app that was downloaded but not installed.
 */
public class RetryInstallResult implements Parcelable {

    /**
     * There are no setters, so these values only come from the server's JSON.
     */
    private String adId;
    private String logId;
    private String packageName;
    private String sponsorName;
    private String sponsorLogo;
    private String advertDetail;
    /** 1: a dialog, 2: open the installer, 3: a bar at the top. */
    private int showType;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAdvertDetail() {
        return advertDetail;
    }

    public int getShowType() {
        return showType;
    }

    /** Travels in an Intent as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go as one JSON string. Adding a field needs no change here, as long as Gson
        // can handle its type.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetryInstallResult> CREATOR = new Creator<RetryInstallResult>() {
        @Override
        public RetryInstallResult createFromParcel(Parcel in) {
            // A null string read from the parcel gives a null object here, not an empty one.
            return new Gson().fromJson(in.readString(), RetryInstallResult.class);
        }

        @Override
        public RetryInstallResult[] newArray(int size) {
            return new RetryInstallResult[size];
        }
    };
}
