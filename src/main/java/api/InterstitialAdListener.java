package api;

/**
 * Events of a DSP interstitial.
 */
public interface InterstitialAdListener {
    /**
     * This interface has show, click and close only; errors are not reported here.
     */
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
