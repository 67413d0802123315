package app.novel.tab;

/**
 * The store pages a gender tab fragment can show.
 */
public enum StoreTabType {
    /**
     * Each value picks one of the four store pages.
     */
    MALE, FEMALE, RANK, SORT
}
