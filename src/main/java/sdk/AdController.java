/*
 * Thin wrapper that builds one ExpressAd and forwards start and track to it. Both calls do nothing
 * if ad has been set to null.
 */
package sdk;

import android.content.Context;

import express.ExpressAd;
import callback.ExpressAdCallback;

public class AdController {

    public ExpressAd ad;

    public AdController(final Context context, final String adId, final ExpressAdCallback callback) {
        ad = new ExpressAd(context, adId, callback);
    }

    public void start() {
        if (ad != null) {
            ad.start();
        }
    }

    public void track(String action, Object data) {
        if (ad != null) {
            ad.track(action, data);
        }
    }
}
