package com.meltara.speech.voicereadsdk.bean;

/**
 * Download progress told to the ad's web page: the app, its package, the percent (as text) and
 * whether it is done.
 */
public class WebDownloadInfoBean {

    public final String appName;
    public final String packageName;
    /**
     * Text, not a number; whatever format the caller passes is exactly what the page receives.
     */
    public final String progress;
    public final boolean complete;

    public WebDownloadInfoBean(String appName, String packageName, String progress, boolean complete) {
        this.appName = appName;
        this.packageName = packageName;
        this.progress = progress;
        this.complete = complete;
    }
}
