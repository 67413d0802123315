package bookdb;

import app.book.BaseBookInfo;

/**
 * A book of the shelf table, with the site it comes from.
 */
public class ShelfBook extends BaseBookInfo {
    /**
     * Null until the book's site is filled in.
     */
    public String siteId;
}
