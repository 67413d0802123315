package ads;

import android.app.Activity;

import ad.adapter.FullScreenVideoAdAdapter;
import ad.view.FullScreenVideoAd2;
import api.FullScreenAdParams;

/**
 * The public full-screen video ad: loads the position's units in turn and shows the loaded one.
 */
public class FullVideoAd {
    private final FullScreenVideoAd2 ad;

    public FullVideoAd(Activity activity, String adId, FullScreenAdParams listener) {
        // One adapter per object, built here. Loading and showing both act on it, so another ad
        // needs another FullVideoAd.
        ad = new FullScreenVideoAdAdapter(activity, adId, listener);
    }

    public void loadAd() {
        ad.start();
    }

    public void showAd() {
        ad.stop();
    }

    public int getEcpm() {
        return ad.getDuration();
    }
}
