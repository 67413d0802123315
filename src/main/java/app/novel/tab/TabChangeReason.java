package app.novel.tab;

/**
 * The top tabs of the book store, in page order.
 */
public enum TabChangeReason {
    /**
     * Keep this order in step with the tabs; it is the page order.
     */
    RECOMMEND, MALE, FEMALE
}
