package scroll;

/**
 * Scroll events of a web page.
 */
public abstract class ScrollCallback {
    /**
     * Comparing newScrollY with oldScrollY gives the scroll direction.
     */
    public abstract void onScrollChanged(int newScrollY, int vpHeight, int oldScrollY, int maxScrollY);

    public abstract void onScrollEnd(int scrollY);
}
