package callbacks;

/**
 * Called when a page may finish.
 */
public interface FinishCallback {
    /**
     * Takes no arguments, so the implementer must hold the page itself.
     */
    void onFinish();
}
