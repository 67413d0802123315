package download;

/**
 * Listens to the book downloaders (online and offline); the reader sets a listener that does nothing
 * while it resets its state.
 */
public interface DownloadListener {
}
