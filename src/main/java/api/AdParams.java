package api;

import n6.AdListener;

/**
 * Events of a banner ad.
 */
public interface AdParams extends AdListener {
    /**
     * The close event is what banners add to AdListener.
     */
    void onSjmAdClosed();
}
