package callback;

import api.AdError2;

/**
 * Events of a voice ad.
 */
public interface VoiceAdCallback {
    void onSjmAdLoad();

    void onSjmAdShow();

    void onSjmAdClose();

    void onSjmAdError(AdError2 error);

    void onSjmAdSuccess(int reward, int stepNum, boolean isMultipleReward);
}
