package ad.listener;

import api.AdError2;

/**
 * Events of a novel content page.
 */
public interface NovelListener {
    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdError(AdError2 error);

    void onTimeReported(long time);

    /** Only listeners that show the countdown need it. */
    default void onCountdown(long countdown) {
    }
}
