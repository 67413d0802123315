package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Whether and how an ad shows its app's details.
 */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    /** "sdk" or "h5": where the app's details are shown. */
    public String adAppInfoShowType;
    /** 2: the app's details open as a web page. */
    public int appInfoPageType;
    /**
     * Null unless the data supplies it; nothing here ties it to appInfoPageType.
     */
    public String appInfoPageUrl;
}
