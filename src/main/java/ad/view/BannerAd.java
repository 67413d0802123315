/*
 * Handle that loads an ad, takes int state updates and receives its container ViewGroup.
 */
package ad.view;

import android.view.ViewGroup;

public interface BannerAd {
    void loadAd();

    void onStateChanged(int refreshInterval);

    void setContainer(ViewGroup viewGroup);
}
