package n6;

import api.AdError2;

/**
 * The events that every kind of ad reports.
 */
public interface AdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdError(AdError2 error);
}
