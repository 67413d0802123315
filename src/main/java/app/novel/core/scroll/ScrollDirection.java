package app.novel.core.scroll;

/**
 * Where the home's top bar scrolls the current page.
 */
public enum ScrollDirection {
    /**
     * The only value, so a switch over it needs one case.
     */
    TOP
}
