package shelf;

import app.reading.progress.ReadProgress;

/** Handles the tap on the reader's shelf button: the book goes on the shelf, or the shelf opens. */
public interface ShelfActionHandler {
    /**
     * isInBookShelf tells which of the two actions the tap asks for.
     */
    void onShelfAction(boolean isInBookShelf, ReadProgress book);
}
