package app.ads.ks;

import android.app.Activity;
import android.view.ViewGroup;

import ads2.BaseAdapter2;
import api.AdError2;
import api.NativeExpressAdListener;

/**
 * Stands in for the "ks" native feed adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class KsNativeFeedAdSlot extends BaseAdapter2 {

    public KsNativeFeedAdSlot(Activity activity, String posId, NativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }

    @Override
    public void load() {
        // Every load fails at once through onSjmAdError, so the listener hears an error and never
        // an ad.
        onSjmAdError(new AdError2(99879, "no ad"));
    }
}
