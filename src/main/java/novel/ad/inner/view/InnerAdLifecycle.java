package novel.ad.inner.view;

/**
 * An inner ad view whose animation stops while the page is away and runs again when it is back.
 */
public interface InnerAdLifecycle {
    /**
     * InnerAdContainer calls these on each direct child ad of its two halves.
     */
    void pauseAnimation();

    void resumeAnimation();
}
