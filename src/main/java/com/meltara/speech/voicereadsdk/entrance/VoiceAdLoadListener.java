package com.meltara.speech.voicereadsdk.entrance;

/**
 * The result of loading a voice ad.
 */
public interface VoiceAdLoadListener {

    /**
     * Reports a successful load with the ad's income ratio, its type and the ad count.
     */
    void onAdLoadSuccess(float adIncomeRatio, int adType, int adCount);

    void onAdLoadError(int errorCode, String errorMsg);
}
