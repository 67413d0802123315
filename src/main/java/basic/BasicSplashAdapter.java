package basic;

import android.app.Activity;

import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;

/**
 * Stands in for the own-network splash adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class BasicSplashAdapter extends BaseSplashAdapter {

    public BasicSplashAdapter(Activity activity, SplashAdListener listener, String adSlot, int position) {
        super(activity, listener, adSlot, position);
    }

    @Override
    public void startAd() {
        // Fails at once with code 99879, the same code BeiziSplashAdapter gives, so no load is
        // waited on.
        onAdError(new AdError2(99879, "no ad"));
    }
}
