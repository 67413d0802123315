package app.cache2;

/**
 * Receives the result of a chapter or source load the reader asked for: the book's gid, a code
 * (0 loaded, 1 failed, others by request) and what was loaded.
 */
public interface ReaderEventHandler {
    /**
     * What args holds depends on the code and the request.
     */
    void notifyResult(long gid, int code, Object... args);
}
