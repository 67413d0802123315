package ad.sjm;

import android.app.Activity;
import android.view.ViewGroup;

import ads2.BannerAdLoader;
import api.AdError2;
import api.AdParams;

/**
 * Stands in for the own-network banner adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class LoadTypeBannerAdapter extends BannerAdLoader {

    public LoadTypeBannerAdapter(Activity activity, String posId, AdParams listener, int loadType) {
        super(activity, posId, listener);
    }

    public LoadTypeBannerAdapter(Activity activity, String posId, AdParams listener, ViewGroup container, int loadType) {
        super(activity, posId, listener, container);
    }

    @Override
    public void loadAd() {
        // Every load fails at once with code 99879 and no request is made, so this adapter never
        // reports a loaded ad.
        onSjmAdError(new AdError2(99879, "no ad"));
    }
}
