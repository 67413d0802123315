package api;

import n6.AdListener;

/**
 * Events of a native express ad.
 */
public interface NativeExpressAdListener extends AdListener {
    /**
     * Adds the close event to AdListener's callbacks for express ads.
     */
    void onSjmAdClosed();
}
