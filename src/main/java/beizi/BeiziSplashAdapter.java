package beizi;

import android.app.Activity;

import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;

/**
 * Stands in for the "beizi" splash adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class BeiziSplashAdapter extends BaseSplashAdapter {

    public BeiziSplashAdapter(Activity activity, SplashAdListener listener, String adSlot, int position) {
        super(activity, listener, adSlot, position);
    }

    @Override
    public void startAd() {
        // Fails at once with code 99879, as BasicSplashAdapter does, so no load is waited on.
        onAdError(new AdError2(99879, "no ad"));
    }
}
