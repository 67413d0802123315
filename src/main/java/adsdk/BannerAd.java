package adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.BannerAdAdapter;
import api.AdParams;

/**
 * The public banner ad: shows the position's banner in the container, refreshed every interval.
 */
public class BannerAd {
    private final ad.view.BannerAd ad;

    public BannerAd(Activity activity, String adId, AdParams listener) {
        // The fourth adapter argument is always null from this class.
        ad = new BannerAdAdapter(activity, adId, listener, null);
    }

    public void setContainer(ViewGroup container) {
        ad.setContainer(container);
    }

    /** Seconds between refreshes; 0 for none. */
    public void setInterval(int seconds) {
        // The seconds go to the adapter unchanged; no range is checked here.
        ad.onStateChanged(seconds);
    }

    public void loadAd() {
        ad.loadAd();
    }
}
