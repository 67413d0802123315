package app.velrora;

/**
 * Told whether the free-ad purchase went through; the error code is the server's, 0 when the
 * request failed and -1 when the server refused.
 */
public interface PayCallback {
    void onSuccess();

    /**
     * 0 and -1 mean request failure and refusal; any other code comes from the server.
     */
    void onError(int code);
}
