package com.meltara.speech.voicereadsdk.constant;

/**
 * Error codes and switches of the voice-read ad SDK.
 */
public class VoiceConstant {

    public static final int RECORD_ERROR = 7002;
    public static final int NET_ERROR_CODE = 9000;
    public static final String NET_ERROR_MSG = "Network error, please try again";
    /**
     * Used both when the load brings no ad and when showVoiceAd finds none.
     */
    public static final int NO_AD_DETAIL = 9001;

    /** Whether request parameters are sent unencrypted. */
    public static boolean needPlaintext = false;
}
