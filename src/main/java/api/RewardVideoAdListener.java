package api;

import error.AdError;

/**
 * Events of a DSP reward video.
 */
public interface RewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    /**
     * The reward carries a trade id; errors arrive through onAdError.
     */
    void onReward(String tradeId);

    void onAdClose();

    void onAdError(AdError error);
}
