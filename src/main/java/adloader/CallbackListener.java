package adloader;

/**
 * Receives the events of an ad loaded from a web page, by event name.
 */
public interface CallbackListener {
    /**
     * fun is the event name, such as onSjmAdShow; result is empty when the event carries no value.
     */
    void callback(String fun, String result);
}
