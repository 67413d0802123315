package app.ads.ks;

import android.app.Activity;
import android.view.ViewGroup;

import ads2.BannerAdLoader;
import api.AdError2;
import api.AdParams;

/**
 * Stands in for the "ks" feed banner adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class KsFeedAdSlot extends BannerAdLoader {

    public KsFeedAdSlot(Activity activity, String posId, AdParams listener) {
        super(activity, posId, listener);
    }

    public KsFeedAdSlot(Activity activity, String posId, AdParams listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }

    @Override
    public void loadAd() {
        // Every load fails at once, whichever constructor made the slot, so listeners get an error
        // and never a banner.
        onSjmAdError(new AdError2(99879, "no ad"));
    }
}
