package com.meltara.speech.voicereadsdk.bean;

/**
 * Result of checking a task screenshot, by error type.
 */
public class ScreenshotVerify {

    /**
     * Has no setter or constructor, so it reads 0 unless filled by reflection.
     */
    private int errorType;

    public int getErrorType() {
        return errorType;
    }
}
