package app.reader.render;

/**
 * Told when the reader has opened a book; callers so far pass none.
 */
public interface OpenCallback {
}
