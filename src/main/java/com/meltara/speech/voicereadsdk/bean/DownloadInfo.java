/*
 * A plain holder for one ad download's fields. Each field is filled only through its setter and is
 * null until set; nothing here checks or derives a value.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * An app download of an ad: what to fetch, where to save it and the ad it belongs to.
 */
public class DownloadInfo {

    private String url;
    private String savePath;
    private String title;
    private String description;
    private String packageName;
    /**
     * The three ad ids are kept as strings, exactly as given.
     */
    private String adId;
    private String logId;
    private String tagId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
