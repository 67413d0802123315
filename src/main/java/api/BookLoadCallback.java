package api;

/**
 * Told once the reader holds the book.
 */
public interface BookLoadCallback {
    void onLoaded();
}
