package pager;

/**
 * Set while the reader's pages must be drawn again, e.g. after a theme change.
 */
public abstract class PagerState {
    public static volatile boolean needsRedraw;
}
