package callback;

import com.shu.priory.config.AdError;

/**
 * What an express ad tells its view: loaded (with the ad) or failed, each event it raises, and
 * the user's answer to the download confirmation.
 */
public interface ExpressAdCallback {
    void onAdLoaded(Object ad);

    void onAdFailed(AdError error);

    void onAdEvent(int event, int extra, String message);

    void onCancel();

    void onConfirm();

    /**
     * Defaults do nothing, so listeners implement only the events they need.
     */
    default void onExpressShown() {
    }

    default void onDownloadDialogShow() {
    }
}
