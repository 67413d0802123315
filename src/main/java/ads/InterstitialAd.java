package ads;

import android.app.Activity;

import ad.adapter.InterstitialAdapter;
import ad.view.InterstitialAd2;
import adcore.InterstitialAdListener;

/**
 * The public interstitial ad: loads the position's units in turn and shows the loaded one.
 */
public class InterstitialAd {
    private final InterstitialAd2 ad;

    public InterstitialAd(Activity activity, String adId, InterstitialAdListener listener) {
        // One adapter per object, built here and used by both loadAd and showAd.
        ad = new InterstitialAdapter(activity, adId, listener);
    }

    public void loadAd() {
        ad.play();
    }

    public void showAd() {
        ad.pause();
    }

    public int getEcpm() {
        return ad.getProgress();
    }
}
