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
    int getRefreshInterval();

    void onDownloadClick();

    void onOpenClick();

    void onSignClose();
}
