/*
 * Shows into a ViewGroup, reports getEcpm, and checks and handles permission results.
 */
package ad.view;

import android.view.ViewGroup;

public interface SplashAdHost {
    int getEcpm();

    void markReady();

    boolean onRequestPermissionsResult(int requestCode, int[] grantResults);

    boolean checkPermissions();

    void show(ViewGroup viewGroup);
}
