package api;

/**
 * Events of a splash ad.
 */
public interface SplashAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdTickOver();

    void onSjmAdDismissed();

    void onSjmAdLoadTimeOut();

    void onSjmAdError(AdError2 error);
}
