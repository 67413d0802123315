package app.ads.ks;

import android.app.Activity;

import ads2.FullScreenAdBase;
import api.AdError2;
import api.FullScreenAdParams;

/**
 * Stands in for the "ks" full-screen video adapter: that platform's SDK is not in the app, so a load answers "no ad".
 */
public class KsFullScreenVideoSlot extends FullScreenAdBase {

    public KsFullScreenVideoSlot(Activity activity, String posId, FullScreenAdParams listener) {
        super(activity, posId, listener);
    }

    @Override
    public void onPrepare() {
        // Prepare fails on every call.
        onSjmAdError(new AdError2(99879, "no ad"));
    }

    @Override
    public void onDisplay() {
        // Prepare never succeeds, so display can only report that nothing is loaded.
        reportNotLoaded();
    }
}
