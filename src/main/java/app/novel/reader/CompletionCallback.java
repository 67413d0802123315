/*
 * Callback with one no-argument onDone method, called to signal that work has finished.
 */
package app.novel.reader;

public interface CompletionCallback {
    void onDone();
}
