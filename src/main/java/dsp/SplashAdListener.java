package dsp;

/**
 * Events of a DSP splash.
 */
public interface SplashAdListener {
    /**
     * One method per splash event; an implementation must provide all five.
     */
    void onAdShow();

    void onAdClick();

    void onAdTickOver();

    void onAdSkip();

    void onAdDismissed();
}
