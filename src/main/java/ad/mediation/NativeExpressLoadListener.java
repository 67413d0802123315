/*
 * Sits between one native express adapter and the group. onSjmAdLoaded and onSjmAdError hand the
 * adapter set through setLoadedAd to the group's AdCallback, and close, click and show go on to
 * the caller's listener. getSelf() is what the adapter receives in its constructor.
 */
package ad.mediation;

import ad.adapter.AdCallback;
import api.AdError2;
import api.NativeExpressAdListener;
import ads2.BaseAdapter2;

public class NativeExpressLoadListener implements NativeExpressAdListener {
    public AdCallback callback;
    public BaseAdapter2 loadedAd;
    public NativeExpressAdListener listener;
    public NativeExpressAdListener self;

    public NativeExpressAdListener getSelf() {
        return this.self;
    }

    public NativeExpressLoadListener(AdCallback adCallback, NativeExpressAdListener adListener) {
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
     * Only the adapter is passed on, and the error object is discarded. The adapter is null until
     * setLoadedAd runs.
     */
    @Override
    public void onSjmAdError(AdError2 adError) {
        this.callback.onComplete(this.loadedAd);
    }

    @Override
    public void onSjmAdLoaded() {
        this.callback.onEvent(this.loadedAd);
    }

    public void setLoadedAd(BaseAdapter2 adapter) {
        this.loadedAd = adapter;
    }
}
