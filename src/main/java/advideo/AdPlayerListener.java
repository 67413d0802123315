package advideo;

/**
 * Taps on the end frame of a chapter-end video ad.
 */
public abstract class AdPlayerListener {
    /** Whether the end frame offers the next page. */
    public boolean showNextPage;

    /**
     * Each tappable part of the end frame has its own callback, and all four must be implemented.
     */
    public abstract void onIconClick();

    public abstract void onNameClick();

    public abstract void onNextPageClick();

    public abstract void onLayerClick();
}
