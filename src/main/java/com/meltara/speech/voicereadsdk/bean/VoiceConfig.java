/*
 * Holds the host app's id, secret and two switches, filled only through the Builder because the
 * class has no setters or public constructor.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The host app's settings for the voice-read ad SDK.
 */
public class VoiceConfig {

    private String appId;
    private String appSecret;
    /**
     * Both switches stay false unless the Builder sets them.
     */
    private boolean debug;
    private boolean showToast;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public static class Builder {
        /**
         * One config is created with the Builder and filled in place by each setter call.
         */
        private final VoiceConfig config = new VoiceConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            config.showToast = showToast;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy: calling a setter after build changes the
         * config already handed out, and two build calls return the same object.
         */
        public VoiceConfig build() {
            return config;
        }
    }
}
