package browser.bridge;

/**
 * Receives the page ready event forwarded by ReadyCallbackAdapter.
 */
public interface ReadyCallback {
    void onReady();
}
