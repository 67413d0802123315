package app.velrora;

/**
 * Told when a free-ad page request could not be started (code 0).
 */
public interface ErrorCallback {
    /**
     * Only a code is passed; no message or exception comes with it.
     */
    void onError(int code);
}
