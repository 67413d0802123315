/*
 * Holds the user and resource ids of an ad request. The nested Builder writes them into a single
 * instance and hands that instance back from build.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * Who asks for a voice ad and for which resource.
 */
public class AdSlot {

    private String userId;
    private String mediaUserId;
    private String resourceId;
    private String nickname;

    public String getUserId() {
        return userId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getNickname() {
        return nickname;
    }

    public static class Builder {
        /**
         * Each call to build returns this same instance, so setters called after build still
         * change a slot already handed out.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            slot.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
