package api;

import n6.AdListener;

/**
 * Events of a splash ad.
 */
public interface SplashAdListener extends AdListener {
    /**
     * Tick over, dismissal and load timeout are splash-only events, on top of AdListener's.
     */
    void onSjmAdTickOver();

    void onSjmAdDismissed();

    void onSjmAdLoadTimeOut();
}
