package app.callback;

/**
 * The outcome of a plain HTTP request: the reply's status code, then its body text.
 */
public interface HttpCallback {
    void onMessage(String data);

    /**
     * Reports the status code; the body follows through onMessage.
     */
    void onCode(int code);
}
