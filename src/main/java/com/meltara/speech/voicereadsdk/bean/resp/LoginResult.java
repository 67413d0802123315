package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The voice-ad server's answer to a sign-in: the token and the channel app it stands for.
 */
public class LoginResult {

    /**
     * No setters; every field is null or false until filled by reflection. The token is kept as
     * text, and this class neither checks nor expires it.
     */
    private String token;
    private boolean newUser;
    private String trackId;
    private String resourceName;
    private String resourceLogo;

    public String getToken() {
        return token;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceLogo() {
        return resourceLogo;
    }
}
