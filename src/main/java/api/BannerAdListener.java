package api;

/**
 * Events of a DSP banner.
 */
public interface BannerAdListener {
    /**
     * This interface has three events only, with no load or error callback.
     */
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
