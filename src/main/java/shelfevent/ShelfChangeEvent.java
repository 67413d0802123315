package shelfevent;

/**
 * Bus event: the bookshelf changed (a book was added, or its reading place saved).
 */
public class ShelfChangeEvent {
}
