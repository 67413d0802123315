package ad.yx;

import android.app.Activity;

import adcore.InterstitialAdListener;
import ads2.BaseInterstitialAd;
import api.AdError2;

/**
 * Stands in for the "yx" interstitial adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class YxInterstitialAd extends BaseInterstitialAd {

    public YxInterstitialAd(Activity activity, String posId, InterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    public void load() {
        // Every load fails at once with code 99879 and no request is made.
        onSjmAdError(new AdError2(99879, "no ad"));
    }

    @Override
    public void show() {
        // Nothing is ever loaded, so show always reports not-loaded.
        reportNotLoaded();
    }
}
