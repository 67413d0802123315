package readercallback;

/**
 * Told when the reader's banner of a kind is shown or closed.
 */
public interface BannerCallback {
    /**
     * viewType names which kind of banner was shown or closed.
     */
    void onBannerShow(String viewType);

    void onBannerClose(String viewType);
}
