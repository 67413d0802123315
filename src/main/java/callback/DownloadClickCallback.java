package callback;

/**
 * Told when the download button of an incentive video ad is tapped.
 */
public interface DownloadClickCallback {
    /**
     * Carries no data, so the listener must already know which ad it belongs to.
     */
    void onDownloadClick();
}
