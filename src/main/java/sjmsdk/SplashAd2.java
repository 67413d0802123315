package sjmsdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.SplashAdController;
import ad.view.SplashAdHost;
import api.SplashAdListener;

/**
 * The public splash ad: loads the position's splash, shows it in a container, and asks for the
 * permissions it needs.
 */
public class SplashAd2 {
    private final SplashAdHost ad;

    public SplashAd2(Activity activity, SplashAdListener listener, String adId, int seconds) {
        // seconds goes to the controller unchanged.
        ad = new SplashAdController(activity, listener, adId, seconds);
    }

    public void fetchAdOnly() {
        ad.markReady();
    }

    public void fetchAndShowIn(ViewGroup container) {
        ad.show(container);
    }

    public boolean checkPermissions() {
        return ad.checkPermissions();
    }

    /**
     * Forward the activity's permission result here; the answer is whatever the controller returns
     * for it.
     */
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return ad.onRequestPermissionsResult(requestCode, grantResults);
    }
}
