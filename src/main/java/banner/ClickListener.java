package banner;

/**
 * Told when a reader banner, or its close button, is clicked.
 */
public interface ClickListener {
    /**
     * Only for the close button; taps on the banner body go to onBannerClick.
     */
    void onCloseClick();

    void onBannerClick();
}
