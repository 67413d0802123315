package handler;

import app.novel.shelf3.BookShelfManager;

/**
 * Watches the shelf on behalf of its manager.
 */
public class BookShelfObserver {
    /**
     * Holds the manager strongly for as long as this observer lives.
     */
    public final BookShelfManager manager;

    public BookShelfObserver(BookShelfManager manager) {
        this.manager = manager;
    }
}
