package adcore;

import n6.AdListener;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialAdListener extends AdListener {
    /**
     * Adds the close event to those of AdListener.
     */
    void onSjmAdClosed();
}
