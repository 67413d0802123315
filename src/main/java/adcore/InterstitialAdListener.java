package adcore;

import api.AdError2;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(AdError2 error);
}
