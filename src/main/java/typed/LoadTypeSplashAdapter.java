package typed;

import android.app.Activity;

import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;

/**
 * Stands in for the own-network splash adapter with a load type: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class LoadTypeSplashAdapter extends BaseSplashAdapter {

    /**
     * loadType is accepted and not used.
     */
    public LoadTypeSplashAdapter(Activity activity, SplashAdListener listener, String adSlot, int position, int loadType) {
        super(activity, listener, adSlot, position);
    }

    @Override
    public void startAd() {
        // Fails at once with code 99879 and never shows an ad.
        onAdError(new AdError2(99879, "no ad"));
    }
}
