package adlistener;

/**
 * Events of an in-feed ad card.
 */
public interface InnerAdListener {
    void onAdClick();

    void onTitleClick();

    void onImageClick();

    void onSignMoreClick();

    void onPause();

    void onResume();

    /** Milliseconds between refreshes of the card's state. */
    default int getRefreshInterval() {
        // The default is 3000 ms, a refresh every three seconds, unless an implementation
        // overrides it.
        return 3000;
    }

    /** The card's download, open and sign-close taps; listeners without those buttons skip them. */
    default void onDownloadClick() {
    }

    default void onOpenClick() {
    }

    default void onSignClose() {
    }
}
