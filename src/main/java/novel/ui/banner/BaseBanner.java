package novel.ui.banner;

/**
 * A banner told when the ad video it opened is closed.
 */
public interface BaseBanner {
    /**
     * Called after the ad video this banner opened is closed.
     */
    void onVideoClosed();
}
