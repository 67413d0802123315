package com.meltara.speech.voicereadsdk.constant;

/**
 * The voice ad module's own version, sent with its requests and reports.
 */
public final class SDKConstant {

    /**
     * Keep the name and code in step when the module's version changes.
     */
    public static final String SDK_VERSION_NAME = "1.0.0";
    public static final int SDK_VERSION_CODE = 1;

    private SDKConstant() {
    }
}
