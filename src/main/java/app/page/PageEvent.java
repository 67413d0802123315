package app.page;

/**
 * Follows the lifecycle of a page shown in the in-app browser; handed to the browser hook.
 */
public interface PageEvent {
    /** The page is ready. */
    void onReady();
}
