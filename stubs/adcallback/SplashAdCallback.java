// Stand-in for an outside ad SDK's splash listener (renamed): the loaded ad, its failure, and the
// shown ad's taps and close.
package adcallback;

import com.shu.priory.config.AdError;

public interface SplashAdCallback {
    void onAdLoaded(Object ad);

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onAdSkip();

    void onAdDismiss2();

    void onCancel();

    void onConfirm();

    void onPause();
}
