package api;

/**
 * Events of a native express ad.
 */
public interface NativeExpressAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(AdError2 error);
}
