package adapi;

import api.AdError2;

/**
 * Told when a content-list ad fails.
 */
public interface AdListener2 {
    /**
     * The only event; success and other steps are not passed here.
     */
    void onSjmAdError(AdError2 error);
}
