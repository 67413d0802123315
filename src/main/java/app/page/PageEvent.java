package app.page;

/**
 * Follows the lifecycle of a page shown in the in-app browser; handed to the browser hook. Each
 * party hears the events it needs.
 */
public interface PageEvent {
    /** The page is ready. */
    default void onReady() {
    }

    /** The page started something the host hooks (a download). */
    default void onHook() {
    }

    /** The user went back from the page. */
    default void onNavigationBack() {
    }
}
