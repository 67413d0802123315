/*
 * Sits between one banner adapter and the caller's listener. Load and error results go to the
 * provider's AdCallback along with the adapter given to setAd, while show, click and close events
 * pass straight to the delegate.
 */
package ad.mediation;

import ad.adapter.AdCallback;
import api.AdError2;
import api.AdParams;
import ads2.BannerAdLoader;

public class BannerAdRelay implements AdParams {

    public AdCallback callback;
    public AdParams delegate;
    public AdParams self = this;
    public BannerAdLoader ad;

    public BannerAdRelay(AdCallback cb, AdParams entry) {
        this.callback = cb;
        this.delegate = entry;
    }

    public AdParams getListener() {
        return self;
    }

    public void setAd(BannerAdLoader ad) {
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
     * The AdError2 is dropped; only the adapter reaches onComplete.
     */
    @Override
    public void onSjmAdError(AdError2 error) {
        callback.onComplete(ad);
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }
}
