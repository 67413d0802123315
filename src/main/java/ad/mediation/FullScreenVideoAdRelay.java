/*
 * Relays one full-screen adapter's events. Load and error results go to the provider's AdCallback
 * with the adapter set through setAd, and close, show, click and video-complete go to the caller's
 * delegate. This way the provider can count results before the caller hears anything.
 */
package ad.mediation;

import ad.adapter.AdCallback;
import api.AdError2;
import api.FullScreenAdParams;
import ads2.FullScreenAdBase;

public class FullScreenVideoAdRelay implements FullScreenAdParams {

    public AdCallback callback;
    public FullScreenAdParams delegate;
    public FullScreenAdParams self = this;
    public FullScreenAdBase ad;

    public FullScreenVideoAdRelay(AdCallback cb, FullScreenAdParams entry) {
        this.callback = cb;
        this.delegate = entry;
    }

    public FullScreenAdParams getListener() {
        return self;
    }

    public void setAd(FullScreenAdBase ad) {
        this.ad = ad;
    }

    @Override
    public void onSjmAdClosed(){
        delegate.onSjmAdClosed();
    }
    @Override
    public void onSjmAdLoaded() {
        callback.onEvent(ad);
    }

    @Override
    public void onSjmAdShow() {
        delegate.onSjmAdShow();
    }

    /**
     * The AdError2 is ignored, and only the adapter is passed to onComplete for counting.
     */
    @Override
    public void onSjmAdError(AdError2 error) {
        callback.onComplete(ad);
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }

    // swallowed here; the provider reports it once the best ad is chosen
    @Override
    public void onSjmAdVideoCached() {

    }

    /**
     * Forwarded directly, since playback completion concerns only the adapter being shown.
     */
    @Override
    public void onSjmAdVideoComplete() {
        delegate.onSjmAdVideoComplete();
    }
}
