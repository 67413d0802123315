package adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.NativeExpressAdapter;
import ad.view.NativeExpressAd2;
import api.AdSize2;
import api.NativeExpressAdListener;

/**
 * The public native express ad: loads the position's ad into the container at the asked size.
 */
public class NativeExpressAd {
    private final NativeExpressAd2 ad;

    public NativeExpressAd(Activity activity, String adId, NativeExpressAdListener listener, ViewGroup container) {
        // The container is fixed at construction and cannot be changed later.
        ad = new NativeExpressAdapter(activity, adId, listener, container);
    }

    public void setAdSize(AdSize2 size) {
        // The size goes to the adapter unchanged; nothing here checks it for null.
        ad.bindData(size);
    }

    public void loadAd() {
        ad.release();
    }
}
