package hooks;

/**
 * Receives the answer of an asynchronous check, for example a Boolean.
 */
public interface ResultCallback {
    /**
     * The result's type depends on the check; the receiver must cast it.
     */
    void onResult(Object result);
}
