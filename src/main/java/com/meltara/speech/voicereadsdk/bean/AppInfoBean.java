package com.meltara.speech.voicereadsdk.bean;

/**
 * An installed app, as reported to the voice-ad server.
 */
public class AppInfoBean {

    private final String packageName;

    /**
     * The package name is kept as given, null included.
     */
    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
