/*
 * Listener placed between one interstitial adapter and the group. Load success and failure go to
 * the group's AdCallback together with the adapter given to setLoadedAd, while close, click and
 * show pass straight to the caller's listener. The group hands getSelf() to the adapter's
 * constructor and calls setLoadedAd before any load starts.
 */
package ad.mediation;

import ad.adapter.AdCallback;
import api.AdError2;
import adcore.InterstitialAdListener;
import ads2.BaseInterstitialAd;

public class InterstitialLoadListener implements InterstitialAdListener {
    public AdCallback callback;
    public BaseInterstitialAd loadedAd;
    public InterstitialAdListener listener;
    public InterstitialAdListener self;

    public InterstitialAdListener getSelf() {
        return this.self;
    }

    public InterstitialLoadListener(AdCallback adCallback, InterstitialAdListener adListener) {
        this.self = this;
        this.callback = adCallback;
        this.listener = adListener;
    }

    @Override
    public void onSjmAdClosed() {
        this.listener.onSjmAdClosed();
    }

    @Override
    public void onSjmAdClicked() {
        this.listener.onSjmAdClicked();
    }

    @Override
    public void onSjmAdShow() {
        this.listener.onSjmAdShow();
    }

    /**
     * The AdError2 is dropped. The callback receives only the adapter, which is null if
     * setLoadedAd has not run.
     */
    @Override
    public void onSjmAdError(AdError2 adError) {
        this.callback.onComplete(this.loadedAd);
    }

    @Override
    public void onSjmAdLoaded() {
        this.callback.onEvent(this.loadedAd);
    }

    public void setLoadedAd(BaseInterstitialAd adapter) {
        this.loadedAd = adapter;
    }
}
